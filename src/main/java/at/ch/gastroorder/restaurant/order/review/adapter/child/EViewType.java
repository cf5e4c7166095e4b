/*
 * Child row view types; each row reports its constant's ordinal.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.child;

public enum EViewType {
    ORDER_ROW,
    CUSTOM_ORDER_ROW;
}
