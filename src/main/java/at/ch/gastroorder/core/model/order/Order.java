/*
 * Stores one ordered dish in the ORMLite table chdborder, with its optional table, required dish,
 * course, quantity, price, note, creation time and two send flags. Fixings and attribute values
 * are also kept here as plain strings, beside the separate OrderFixing and OrderAttributeValue
 * link rows that point back to an order. getFoodTypeIdent passes through to the dish.
 */
package at.ch.gastroorder.core.model.order;

import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.table.Table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "chdborder")
public class Order implements IOrder {

	/**
	 * The database assigns this id on insert, so it stays 0 until the order has been created.
	 */
	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * The table may be null, and foreignAutoRefresh loads the full table row whenever an order is
	 * read.
	 */
	@DatabaseField(canBeNull = true, foreign = true,  foreignAutoRefresh = true)
	private Table mTable;
	
	/**
	 * New orders get the time they were constructed. A query replaces it with the stored value.
	 */
	@DatabaseField
	private Date mCreated = new Date();
	
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private Dish mDish;
	
	@DatabaseField
	private int mCourse;
	
	/**
	 * This flag is independent of mSentToKitchen, and either can be set without the other.
	 */
	@DatabaseField
	private boolean mSentToServer = false;
	
	@DatabaseField
	private boolean mSentToKitchen = false;
	
	@DatabaseField
	private String mNote = null;
	
	@DatabaseField
	private int mQuantity = 0;
	
	@DatabaseField
	private double mPrice;
	
	@DatabaseField
	private boolean mIsModified;
	
	@DatabaseField
	private String mFixings;
	
	@DatabaseField
	private String mAttributeValues;

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}

	public Dish getDish() {
		return mDish;
	}

	public void setDish(Dish dish) {
		this.mDish = dish;
	}
	
	public boolean isSentToKitchen() {
		return mSentToKitchen;
	}

	public void setSentToKitchen(boolean sentToKitchen) {
		this.mSentToKitchen = sentToKitchen;
	}

	public boolean isSentToServer() {
		return mSentToServer;
	}

	public void setSentToServer(boolean sentToServer) {
		this.mSentToServer = sentToServer;
	}

	public Date getCreated() {
		return mCreated;
	}

	public void setCreated(Date created) {
		this.mCreated = created;
	}

	public Table getTable() {
		return mTable;
	}

	public void setTable(Table table) {
		this.mTable = table;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getNote() {
		return mNote;
	}

	public void setNote(String note) {
		this.mNote = note;
	}

	public double getPrice() {
		return mPrice;
	}

	public void setPrice(double price) {
		this.mPrice = price;
	}

	public int getCourse() {
		return mCourse;
	}

	public void setCourse(int course) {
		this.mCourse = course;
	}

	public boolean isModified() {
		return mIsModified;
	}

	public void setIsModified(boolean isModified) {
		this.mIsModified = isModified;
	}
	
	/**
	 * The amount is added to the current price rather than replacing it. For example, 4.50
	 * followed by addPrice(0.80) gives 5.30, subject to double rounding.
	 */
	public void addPrice(double price){
		mPrice = mPrice + price;
	}

	public String getFixings() {
		return mFixings;
	}

	public void setFixings(String fixings) {
		this.mFixings = fixings;
	}

	public String getAttributeValues() {
		return mAttributeValues;
	}

	public void setAttributeValues(String attributeValues) {
		this.mAttributeValues = attributeValues;
	}

	@Override
	public int getFoodTypeIdent() {
		// This throws a NullPointerException if no dish has been set on an unsaved order.
		return getDish().getFoodType();
	}
}
