/*
 * Common accessors for named items that have two ids and a selection test.
 */
package at.ch.gastroorder.core.model.order.custom;

public interface IBaseValues {
	
	public int getDbId();
	
	public int getId();
	
	public String getName();
	
	public boolean isSelected(int dbId);
}
