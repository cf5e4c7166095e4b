/*
 * Records which attribute value applies to a dish. It stores one row in chdbdishattributevalue per
 * pairing, with an id the database assigns on insert.
 */
package at.ch.gastroorder.core.model.dish;

import at.ch.gastroorder.core.model.attributes.AttributeValue;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbdishattributevalue")
public class DishAttributeValue {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * These are plain foreign fields without auto-refresh, so after a query only the referenced
	 * ids are filled. The dish is required; the value may be null.
	 */
	@DatabaseField(canBeNull = true, foreign = true)
	private AttributeValue mAttributeValue;

	@DatabaseField(canBeNull = false, foreign = true)
	private Dish mDish;

	public DishAttributeValue() {
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public AttributeValue getAttributeValue() {
		return mAttributeValue;
	}

	public void setAttributeValue(AttributeValue attributeValue) {
		this.mAttributeValue = attributeValue;
	}

	public Dish getDish() {
		return mDish;
	}

	public void setDish(Dish dish) {
		this.mDish = dish;
	}
}
