/*
 * Row kinds; each ordinal is an adapter view type, so their order and count matter.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter;

public enum EViewType {
    SEPARATOR_ROW,
    DISH_CATEGORY_ROW,
    MENU_CARD_ROW,
    DISH_ROW,
    CUSTOM_ORDERING_ROW,
    CUSTOM_ORDERING_CREATE_ROW
}
