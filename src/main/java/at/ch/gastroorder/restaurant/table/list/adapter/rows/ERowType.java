/*
 * Row kinds of the table list; each ordinal serves as a view type.
 */
package at.ch.gastroorder.restaurant.table.list.adapter.rows;

public enum ERowType {
	SEPARATOR_ROW, CATEGORY_ROW, TABLE_ROW,
        TEXT_ROW
}
