/*
 * Gson target for a table import response, holding an int lastUpdate value and a list of
 * restaurant areas.
 */
package at.ch.gastroorder.core.parser.model;

import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantArea;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RestaurantTableImport {

    @SerializedName("lastUpdate")
    private int mLastUpdate;

    /**
     * Read from the key result, not tableCategories. A missing key leaves this null, and a missing
     * lastUpdate leaves 0.
     */
    @SerializedName("result")
    private ArrayList<ParsedRestaurantArea> mTableCategories;

    public int getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(int lastUpdate) {
        this.mLastUpdate = lastUpdate;
    }

    public void setTableCategories(ArrayList<ParsedRestaurantArea> tableCategories) {
        this.mTableCategories = tableCategories;
    }

    public ArrayList<ParsedRestaurantArea> getTableCategories() {
        return mTableCategories;
    }
}
