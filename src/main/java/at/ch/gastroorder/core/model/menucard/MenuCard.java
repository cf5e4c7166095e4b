/*
 * Maps a menu card to the ORMLite table chdbmenucard, keyed by an id the server assigns rather
 * than one the database generates. It holds a name, a stored category count and four lazy foreign
 * collections: dish categories, fixings, attributes and dishes. ORMLite fills these on a query and
 * reads from the database only when a collection is iterated.
 */
package at.ch.gastroorder.core.model.menucard;

import at.ch.gastroorder.core.model.attributes.Attribute;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishCategory;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbmenucard")
public class MenuCard {

	/**
	 * Because id = true rather than generatedId, the id must be set before the record is created.
	 * A second card with the same id collides on the primary key.
	 */
	@DatabaseField(id = true)
	private int mServerId;

	@DatabaseField
	private String mName;

	/**
	 * This count is stored in its own column and is not derived from mDishCategories. No code here
	 * keeps the two in step.
	 */
	@DatabaseField
	private int mCategoryCount;
	
	/**
	 * With eager = false the collection runs a query each time it is iterated, so it must be read
	 * while its DAO and connection are usable.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<DishCategory> mDishCategories;
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Fixing> mFixings;
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Attribute> mAttributes;
		
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Dish> mDishes;

	public int getServerId() {
		return mServerId;
	}

	public void setServerId(int serverId) {
		this.mServerId = serverId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public ForeignCollection<DishCategory> getDishCategories() {
		return mDishCategories;
	}

	public ForeignCollection<Fixing> getFixings() {
		return mFixings;
	}

	public void setFixings(ForeignCollection<Fixing> fixings) {
		this.mFixings = fixings;
	}

	public ForeignCollection<Attribute> getAttributes() {
		return mAttributes;
	}

	public void setAttributes(ForeignCollection<Attribute> attributes) {
		this.mAttributes = attributes;
	}

	public void setDishCategories(ForeignCollection<DishCategory> dishCategories) {
		this.mDishCategories = dishCategories;
	}

	public int getCategoryCount() {
		return mCategoryCount;
	}

	public void setCategoryCount(int categoryCount) {
		this.mCategoryCount = categoryCount;
	}

	public ForeignCollection<Dish> getDishes() {
		return mDishes;
	}

	public void setDishes(ForeignCollection<Dish> dishes) {
		this.mDishes = dishes;
	}

	/**
	 * Equality and hash code use only the server id. Name, count and collections are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean retVal = false;
		if (obj != null && obj instanceof MenuCard) {
			MenuCard m = (MenuCard) obj;
			// Two cards whose ids were never set both hold 0, so they compare equal even if their
			// names differ.
			if (mServerId == m.getServerId()) {
				retVal = true;
			}
		}
		return retVal;
	}

	@Override
	public int hashCode() {
		// Returning the id itself keeps equal cards in the same hash bucket, which matches equals.
		return mServerId;
	}
}
