/*
 * Row kinds; each row reports one ordinal as its view type.
 */
package at.ch.gastroorder.restaurant.order.detail.edit.adapter;

public enum EViewType {

	SEPARATOR_ROW,
	ATTRIBUTE_ROW,
	FIXING_ROW
}
