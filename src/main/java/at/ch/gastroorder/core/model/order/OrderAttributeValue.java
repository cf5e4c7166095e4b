/*
 * Links one order to one chosen attribute value in the table chdborderattributevalue. Both
 * references are required and are loaded in full when the row is read.
 */
package at.ch.gastroorder.core.model.order;

import at.ch.gastroorder.core.model.attributes.AttributeValue;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdborderattributevalue")
public class OrderAttributeValue {

	@DatabaseField(generatedId = true)
	private int mId;

	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private Order mOrder;

	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private AttributeValue mAttributeValue;
	
	/**
	 * This id is set separately from mAttributeValue. Nothing here checks that it matches that
	 * value's attribute.
	 */
	@DatabaseField
	private int mAttributeId;

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public Order getOrder() {
		return mOrder;
	}

	public void setOrder(Order order) {
		this.mOrder = order;
	}

	public AttributeValue getAttributeValue() {
		return mAttributeValue;
	}

	public void setAttributeValue(AttributeValue attributeValue) {
		this.mAttributeValue = attributeValue;
	}
	
	public int getAttributeId() {
		return mAttributeId;
	}

	public void setAttributeId(int attributeId) {
		mAttributeId = attributeId;
	}
}
