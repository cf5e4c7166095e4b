/*
 * Lets plain and custom orders both report a food-type identifier.
 */
package at.ch.gastroorder.core.model.order;

public interface IOrder {
	public int getFoodTypeIdent();
}
