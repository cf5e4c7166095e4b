/*
 * Gson model of one attribute with its id, name and value list. Gson fills the fields by their
 * SerializedName keys, so there are no setters.
 */
package at.ch.gastroorder.core.parser.model.attribute;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParsedAttribute {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("attributeValues")
    private List<ParsedAttributeValue> mAttributeValues;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Null when the JSON has no attributeValues key.
     */
    public List<ParsedAttributeValue> getAttributeValues() {
        return mAttributeValues;
    }
}
