/*
 * Holds one selectable value of an attribute with its name and price, stored in
 * chdbattributevalue. Each value is tied to exactly one owning Attribute.
 */
package at.ch.gastroorder.core.model.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbattributevalue")
public class AttributeValue {

	@DatabaseField(id = true)
	private int mId;

	@DatabaseField
	private String mName;

	@DatabaseField
	private double mPrice;

	/**
	 * Must be set before saving because the column is non-null. Auto-refresh loads the whole
	 * Attribute whenever this value is queried.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private Attribute mAttribute;

	/**
	 * This field has no annotation, so it is never written to or read from the database. A queried
	 * value starts with false until it is set in memory.
	 */
	private boolean mIsDefault;

	public AttributeValue() {
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public double getPrice() {
		return mPrice;
	}

	public void setPrice(double price) {
		mPrice = price;
	}

	public Attribute getAttribute() {
		return mAttribute;
	}

	public void setAttribute(Attribute attribute) {
		this.mAttribute = attribute;
	}

	public boolean isIsDefault() {
		return mIsDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.mIsDefault = isDefault;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof AttributeValue) {
			AttributeValue o = (AttributeValue) obj;
			return (mId == o.getId());
		}
		return false;
	}
}
