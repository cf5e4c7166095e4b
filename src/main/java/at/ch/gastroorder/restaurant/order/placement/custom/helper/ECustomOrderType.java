/*
 * Kinds of custom-order field, passed around as ordinal() ints, so the order of the constants
 * matters.
 */
package at.ch.gastroorder.restaurant.order.placement.custom.helper;

public enum ECustomOrderType {
    DESCRIPTION,
    PRICE,
    COURSE,
    FOOD_TYPE,
    TAX,
    TERMINAL
}
