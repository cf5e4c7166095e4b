/*
 * Describes an orderable item with its price, quantity, course and food type, persisted in
 * chdbdish and optionally tied to a menu card. Chosen fixings and attribute values are kept here
 * only as stored name strings. The link classes in the lookup package relate a dish to attributes,
 * fixings and categories. Identity is the caller-supplied id, which equals compares.
 */
package at.ch.gastroorder.core.model.dish;

import at.ch.gastroorder.core.model.menucard.MenuCard;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbdish")
public class Dish {

	/**
	 * These values are meant for mCourse, but nothing in this class checks them. A fresh dish has
	 * course 0, which matches none of them.
	 */
	public static final int COURSE_STARTER = 1;
	public static final int COURSE_MAIN = 2;
	public static final int COURSE_DESSERT = 3;

	/**
	 * These values are meant for mFoodType. Like the course, the field defaults to 0 and accepts
	 * any int.
	 */
	public static final int FOOD_TYPE_DISH = 1;
	public static final int FOOD_TYPE_DRINK = 2;
	public static final int FOOD_TYPE_OTHER = 3;

	/**
	 * The id is not generated, so a dish saved without calling setId is stored under this key. Two
	 * such dishes would then share it.
	 */
	@DatabaseField(id = true)
	private int mId = -1;// Default is -1

	@DatabaseField
	private String mName;

	@DatabaseField
	private String mDescription;

	@DatabaseField
	private double mPrice;

	@DatabaseField
	private int mQuantity = 0;// Default is 0

	@DatabaseField
	private String mFixingsNames;

	@DatabaseField
	private String mAttributeValueNames;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private MenuCard mMenucard;

	@DatabaseField
	private int mCourse;

	@DatabaseField
	private int mFoodType;

	/**
	 * Stored independently of mPrice and mQuantity; this class never derives it from them.
	 */
	@DatabaseField
	private double mTotalPrice;

	@DatabaseField
	private boolean mActive;

	@DatabaseField
	private int mPosition;

	public Dish() {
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

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public double getPrice() {
		return mPrice;
	}

	public void setPrice(double price) {
		mPrice = price;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		mQuantity = quantity;
	}

	public String getFixingsNames() {
		return mFixingsNames;
	}

	public void setFixingsNames(String fixingsNames) {
		mFixingsNames = fixingsNames;
	}

	public String getAttributeValueNames() {
		return mAttributeValueNames;
	}

	public void setAttributeValueNames(String attributeValueNames) {
		mAttributeValueNames = attributeValueNames;
	}

	public MenuCard getMenucard() {
		return mMenucard;
	}

	public void setMenucard(MenuCard menucard) {
		this.mMenucard = menucard;
	}

	public int getCourse() {
		return mCourse;
	}

	public void setCourse(int course) {
		this.mCourse = course;
	}

	public int getFoodType() {
		return mFoodType;
	}

	public void setFoodType(int foodType) {
		this.mFoodType = foodType;
	}

	public double getTotalPrice() {
		return mTotalPrice;
	}

	public void setTotalPrice(double totalAmount) {
		this.mTotalPrice = totalAmount;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setActive(boolean active) {
		this.mActive = active;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	/**
	 * Compares ids only. Two new dishes both carry -1 and so are equal, even with different names
	 * and prices.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Dish) {
			Dish o = (Dish) obj;
			return (mId == o.getId());
		}
		return false;
	}
}
