/*
 * Links a custom ordering to a terminal in the table chdborderingterminal, and either reference
 * may be null.
 */
package at.ch.gastroorder.core.model.order.custom;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdborderingterminal")
public class OrderingTerminal {

	@DatabaseField(generatedId = true)
	private int mId;

	/**
	 * The ordering is not auto-refreshed, so after a query it holds only its id, while the
	 * terminal is loaded in full.
	 */
	@DatabaseField(foreign = true)
	private CustomOrdering mCustomOrdering;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Terminal mTerminal;
	
	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public CustomOrdering getCustomOrdering() {
		return mCustomOrdering;
	}

	public void setCustomOrdering(CustomOrdering customOrdering) {
		this.mCustomOrdering = customOrdering;
	}

	public Terminal getTerminal() {
		return mTerminal;
	}

	public void setTerminal(Terminal terminal) {
		this.mTerminal = terminal;
	}
}
