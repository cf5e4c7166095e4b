/*
 * Gson model filled from id and name. Unlike the other parsed models it has setters, so code can
 * also build or change an instance by hand.
 */
package at.ch.gastroorder.core.parser.model.table;

import com.google.gson.annotations.SerializedName;

/**
 * A table referenced by id and name only.
 */
public class ParsedShortTable {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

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
}
