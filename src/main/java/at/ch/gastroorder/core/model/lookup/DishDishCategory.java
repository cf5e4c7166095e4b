/*
 * Places dishes in categories through the link table chdbdishdishcategory. One dish can appear in
 * several categories, and a category can hold many dishes.
 */
package at.ch.gastroorder.core.model.lookup;

import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishCategory;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbdishdishcategory")
public class DishDishCategory {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * Both references may be null and are not auto-refreshed, so a queried row carries only the
	 * ids of its category and dish.
	 */
	@DatabaseField(foreign = true)
	private DishCategory mDishCategory;

	@DatabaseField(foreign = true)
	private Dish mDish;

	public DishDishCategory() {
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public DishCategory getDishCategory() {
		return mDishCategory;
	}

	public void setDishCategory(DishCategory dishCategory) {
		this.mDishCategory = dishCategory;
	}

	public Dish getDish() {
		return mDish;
	}

	public void setDish(Dish dish) {
		this.mDish = dish;
	}
}
