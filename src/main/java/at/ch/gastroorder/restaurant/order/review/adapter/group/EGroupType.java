/*
 * Group row types; each group reports its constant's ordinal.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.group;

public enum EGroupType {
    ORDER_GROUP,
    SEPARATOR
}
