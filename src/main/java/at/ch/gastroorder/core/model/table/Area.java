/*
 * OrmLite entity for a restaurant area in table CHArea. The id and name are stored as columns. The
 * table-number label lives only in memory and has to be set again after each query.
 */
package at.ch.gastroorder.core.model.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CHArea")
public class Area {

    /**
     * With id = true, mId is the primary key and is not generated, so setId must run before a row
     * is created.
     */
    @DatabaseField(id = true)
    private int mId;

    @DatabaseField
    private String mName;

    /**
     * Label with the table counts of the area. Not a column, so it is empty after every load.
     */
    private String mTableNumbers;

    /**
     * OrmLite builds rows through this no-arg constructor.
     */
    public Area() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getTableNumbers() {
        return mTableNumbers;
    }

    /**
     * This setter is the only way the label gets filled, and a value set here is lost when the
     * area is read from the database again.
     */
    public void setTableNumbers(String tableNumbers) {
        this.mTableNumbers = tableNumbers;
    }
}
