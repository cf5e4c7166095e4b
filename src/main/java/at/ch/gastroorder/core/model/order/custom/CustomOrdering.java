/*
 * Stores a free-form order entry in the ORMLite table chdbcustomordering, with description, price,
 * quantity, table id and optional references to course, section and food type. The setters for
 * those three references also store this ordering on the object passed in, so each side points at
 * the other. The terminal list is held only in memory.
 */
package at.ch.gastroorder.core.model.order.custom;

import at.ch.gastroorder.core.model.order.IOrder;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "chdbcustomordering")
public class CustomOrdering implements IOrder {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * The price stays -1 until setPrice is called.
	 */
	@DatabaseField
	private float mPrice = -1;

	@DatabaseField
	private String mDescription;
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Course mCourse;
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Section mSection;
	
	@DatabaseField
	private int mQuantity;
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private FoodType mFoodType;
	
	/**
	 * The table is kept as a plain id, not a foreign reference, so it is never loaded or checked
	 * against a table row.
	 */
	@DatabaseField
	private int mTableId;
	
	/**
	 * This list has no DatabaseField, so it is not saved and is empty again after the ordering is
	 * read back.
	 */
	private ArrayList<Terminal> mTerminals = new ArrayList<Terminal>();

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public FoodType getFoodType() {
		return mFoodType;
	}

	public void setFoodType(FoodType foodType) {
		this.mFoodType = foodType;
		// The back-link is written through the argument, so passing null throws a
		// NullPointerException.
		mFoodType.setCustomOrdering(this);
	}

	public float getPrice() {
		return mPrice;
	}

	public void setPrice(float price) {
		this.mPrice = price;
	}
	
	public Section getSection() {
		return mSection;
	}
	
	public void setSection(Section section) {
		mSection = section;
		// As in setFoodType, a null section throws here.
		mSection.setCustomOrdering(this);
	}

	public ArrayList<Terminal> getTerminals() {
		return mTerminals;
	}

	public void setTerminals(ArrayList<Terminal> terminals) {
		mTerminals = terminals;
	}

	public Course getCourse() {
		return mCourse;
	}

	public void setCourse(Course course) {
		this.mCourse = course;
		// A null course throws here for the same reason.
		this.mCourse.setCustomOrdering(this);
	}

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}

	public int getTableId() {
		return mTableId;
	}

	public void setTableId(int tableId) {
		this.mTableId = tableId;
	}

	@Override
	public int getFoodTypeIdent() {
		// This throws a NullPointerException when no food type is set.
		return getFoodType().getId();
	}
}
