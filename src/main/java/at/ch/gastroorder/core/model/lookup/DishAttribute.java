/*
 * Link table chdbdishattribute that relates dishes to attributes many-to-many. It stores one row
 * per pairing with a database-generated id.
 */
package at.ch.gastroorder.core.model.lookup;

import at.ch.gastroorder.core.model.attributes.Attribute;
import at.ch.gastroorder.core.model.dish.Dish;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbdishattribute")
public class DishAttribute {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * Both ends are required and store only the referenced id. No unique constraint is declared,
	 * so the same dish and attribute pair can be saved twice.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private Dish mDish;

	@DatabaseField(canBeNull = false, foreign = true)
	private Attribute mAttribute;

	public DishAttribute() {
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public Dish getDish() {
		return mDish;
	}

	public void setDish(Dish dish) {
		this.mDish = dish;
	}

	public Attribute getAttribute() {
		return mAttribute;
	}

	public void setAttribute(Attribute attribute) {
		this.mAttribute = attribute;
	}
}
