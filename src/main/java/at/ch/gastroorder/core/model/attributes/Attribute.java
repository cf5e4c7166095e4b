/*
 * Maps a named attribute to the ORMLite table chdbattribute and links it to a menu card and to its
 * set of attribute values. The id is supplied by the caller rather than generated by the database,
 * and equals compares that id alone.
 */
package at.ch.gastroorder.core.model.attributes;

import at.ch.gastroorder.core.model.menucard.MenuCard;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chdbattribute")
public class Attribute {

	@DatabaseField(id = true)
	private int mId;

	@DatabaseField
	private String mName;

	/**
	 * Lazy collection. When the attribute is read through a DAO, ORMLite fills it, and iterating
	 * it queries the AttributeValue rows that point here. On an instance built with new it stays
	 * null until setAttributeValues is called.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<AttributeValue> mAttributeValues;

	/**
	 * Auto-refresh loads the full MenuCard whenever this attribute is queried, not just its id.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private MenuCard mMenuCard;

	public Attribute() {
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

	public ForeignCollection<AttributeValue> getAttributeValues() {
		return mAttributeValues;
	}

	public void setAttributeValues(
			ForeignCollection<AttributeValue> attributeValues) {
		mAttributeValues = attributeValues;
	}

	public MenuCard getMenuCard() {
		return mMenuCard;
	}

	public void setMenuCard(MenuCard menuCard) {
		this.mMenuCard = menuCard;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Attribute) {
			Attribute o = (Attribute) obj;
			return (mId == o.getId());
		}
		return false;
	}
}
