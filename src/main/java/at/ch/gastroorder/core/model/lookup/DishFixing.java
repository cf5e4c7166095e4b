/*
 * Link rows in chdbdishfixing that attach fixings to dishes, each with an id the database
 * generates on insert.
 */
package at.ch.gastroorder.core.model.lookup;

import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.dish.Dish;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbdishfixing")
public class DishFixing {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * Nullable foreign references without auto-refresh. After a query, only the dish and fixing
	 * ids are populated until the objects are refreshed.
	 */
	@DatabaseField(foreign = true)
	private Dish mDish;

	@DatabaseField(foreign = true)
	private Fixing mFixing;

	public DishFixing() {
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public Dish getDish() {
		return mDish;
	}

	public void setDish(Dish dish) {
		this.mDish = dish;
	}

	public Fixing getFixing() {
		return mFixing;
	}

	public void setFixing(Fixing fixing) {
		this.mFixing = fixing;
	}
}
