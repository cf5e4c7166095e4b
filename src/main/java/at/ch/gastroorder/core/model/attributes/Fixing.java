/*
 * OrmLite entity for one fixing row in table chdbfixing. It holds a name, a price and the owning
 * MenuCard, whose id is stored in the row as a foreign key.
 */
package at.ch.gastroorder.core.model.attributes;

import at.ch.gastroorder.core.model.menucard.MenuCard;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbfixing")
public class Fixing {

	/**
	 * Not generated: the caller assigns the id before insert, and equals compares only this value.
	 */
	@DatabaseField(id = true)
	private int mId;

	@DatabaseField
	private String mName;

	@DatabaseField
	private double mPrice;

	/**
	 * Loading a Fixing also fetches its MenuCard with an extra query.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private MenuCard mMenuCard;

	/**
	 * OrmLite builds the loaded rows through this no-arg constructor.
	 */
	public Fixing() {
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

	public MenuCard getMenuCard() {
		return mMenuCard;
	}

	public void setMenuCard(MenuCard menuCard) {
		this.mMenuCard = menuCard;
	}

	@Override
	public boolean equals(Object obj) {
		// Subclasses also pass instanceof, so any Fixing with the same id is equal, whatever its
		// name, price or menu card.
		if (obj != null && obj instanceof Fixing) {
			Fixing o = (Fixing) obj;
			return (mId == o.getId());
		}
		return false;
	}
}
