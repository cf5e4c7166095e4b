/*
 * Names the two row kinds that detail-screen rows report to their adapter.
 */
package at.ch.gastroorder.restaurant.order.detail.adapter;

/**
 * getViewType returns these ordinals, so reordering the constants renumbers the row types.
 */
public enum EViewType {
    SEPARATOR_ROW,
    ORDER_OPTION_ROW
}
