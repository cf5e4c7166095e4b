/*
 * Persists a restaurant table through ORMLite in the database table CHTable and exposes it through
 * ITables. Every field except the checked flag is a stored column. The area is a foreign reference
 * that ORMLite refreshes on load, so getRestaurantArea returns a populated Area rather than only
 * its key.
 */
package at.ch.gastroorder.core.model.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CHTable")
public class Table implements ITables {

    /**
     * Primary key assigned by the caller through setId; id = true, unlike generatedId, means
     * ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private int mId;

    @DatabaseField
    private String mName;

    @DatabaseField
    private String mUserName;

    @DatabaseField
    private String mInvoiceAmount;

    @DatabaseField
    private boolean mIsAssigned;

    @DatabaseField
    private boolean mIsMerged;

    @DatabaseField
    private boolean mIsTemporaryTable;

    /**
     * Stored as the Area's id column; foreignAutoRefresh makes ORMLite query the Area's remaining
     * fields whenever a Table row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Area mRestaurantArea;

    /**
     * Has no DatabaseField annotation, so it is never persisted and is false on every freshly
     * loaded Table.
     */
    private boolean mIsChecked;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public Table() {
    }

    @Override
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    @Override
    public String getInvoiceAmount() {
        return mInvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.mInvoiceAmount = invoiceAmount;
    }

    @Override
    public boolean isAssigned() {
        return mIsAssigned;
    }

    public void setAssigned(boolean isAssigned) {
        this.mIsAssigned = isAssigned;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public Area getRestaurantArea() {
        return mRestaurantArea;
    }

    public void setRestaurantArea(Area restaurantArea) {
        this.mRestaurantArea = restaurantArea;
    }

    public boolean isIsTemporaryTable() {
        return mIsTemporaryTable;
    }

    public void setIsTemporaryTable(boolean isTemporaryTable) {
        this.mIsTemporaryTable = isTemporaryTable;
    }

    public boolean isIsMerged() {
        return mIsMerged;
    }

    public void setIsMerged(boolean isMerged) {
        this.mIsMerged = isMerged;
    }
}
