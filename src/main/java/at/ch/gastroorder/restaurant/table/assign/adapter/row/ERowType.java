/*
 * Distinguishes separator and table rows; ordinals serve as view-type ids.
 */
package at.ch.gastroorder.restaurant.table.assign.adapter.row;

public enum ERowType {
    SEPARATOR_ROW,
    TABLE_ROW
}
