/*
 * Links one order to one fixing in the table chdborderfixing, and both references are required.
 */
package at.ch.gastroorder.core.model.order;

import at.ch.gastroorder.core.model.attributes.Fixing;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdborderfixing")
public class OrderFixing {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * These references are not auto-refreshed, so after a query getOrder and getFixing hold
	 * objects with only their id filled until they are refreshed through a DAO.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private Order mOrder;

	@DatabaseField(canBeNull = false, foreign = true)
	private Fixing mFixing;
	
	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public Order getOrder() {
		return mOrder;
	}

	public void setOrder(Order order) {
		this.mOrder = order;
	}

	public Fixing getFixing() {
		return mFixing;
	}

	public void setFixing(Fixing fixing) {
		this.mFixing = fixing;
	}
}
