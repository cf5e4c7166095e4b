/*
 * Gson model filled from the id and name keys. A missing key leaves 0 or null.
 */
package at.ch.gastroorder.core.parser.model.dish;

import com.google.gson.annotations.SerializedName;

/**
 * A dish referenced by id and name only.
 */
public class ParsedDishShort {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
