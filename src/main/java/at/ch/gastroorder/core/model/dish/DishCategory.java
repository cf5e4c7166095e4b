/*
 * Arranges dish categories into a tree stored in the single table chdbdishcategory, with each row
 * pointing at its parent row and optionally at a menu card. The children collection is the reverse
 * of that parent link and loads lazily. Identity is the server id supplied by the caller, which
 * equals compares.
 */
package at.ch.gastroorder.core.model.dish;

import at.ch.gastroorder.core.model.menucard.MenuCard;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Represents the category of a dish and all its information
 * 
 */
@DatabaseTable(tableName = "chdbdishcategory")
public class DishCategory {

	@DatabaseField(id = true)
	private int mServerId;

	@DatabaseField
	private String mName;

	/**
	 * A stored number set through setDishCount; nothing here counts dishes to keep it current.
	 */
	@DatabaseField
	private int mDishCount;

	@DatabaseField
	private int mPosition;

	@DatabaseField
	private String mColor;

	/**
	 * Null marks a top-level category. Auto-refresh loads the parent when this row is read, then
	 * the parent's own parent in turn, up to ORMLite's foreign refresh depth limit.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private DishCategory mParent;

	/**
	 * Holds the categories whose mParent is this one. Iterating it runs a query, and it is null on
	 * an instance made with new.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<DishCategory> mChildren;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private MenuCard mMenuCard;

	public DishCategory() {
	}

	public DishCategory getParent() {
		return mParent;
	}

	public void setParent(DishCategory parent) {
		this.mParent = parent;
	}

	public ForeignCollection<DishCategory> getChildren() {
		return mChildren;
	}

	public void setChildren(ForeignCollection<DishCategory> children) {
		this.mChildren = children;
	}

	public int getServerId() {
		return mServerId;
	}

	public void setServerId(int mServerId) {
		this.mServerId = mServerId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public MenuCard getMenuCard() {
		return mMenuCard;
	}

	public void setMenuCard(MenuCard menuCard) {
		this.mMenuCard = menuCard;
	}

	public int getDishCount() {
		return mDishCount;
	}

	public void setDishCount(int count) {
		this.mDishCount = count;
	}

	public String getColor() {
		return mColor;
	}

	public void setColor(String mColor) {
		this.mColor = mColor;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof DishCategory) {
			DishCategory o = (DishCategory) obj;
			return (mServerId == o.getServerId());
		}
		return false;
	}
}
