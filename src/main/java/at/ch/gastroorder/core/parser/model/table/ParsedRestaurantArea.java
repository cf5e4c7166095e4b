/*
 * Gson fills the id, the name and the list of ParsedRestaurantTable entries from the matching
 * keys. If the tables key is missing, getTables returns null rather than an empty list.
 */
package at.ch.gastroorder.core.parser.model.table;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class to model a parsed restaurant area with its tables from the JSON response
 */
public class ParsedRestaurantArea {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("tables")
    private List<ParsedRestaurantTable> mTables;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<ParsedRestaurantTable> getTables() {
        return mTables;
    }
}
