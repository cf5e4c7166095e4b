/*
 * Gson model of one attribute value, with its id, name, price, default flag and belongsTo string,
 * whose equality is defined by name.
 */
package at.ch.gastroorder.core.parser.model.attribute;

import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import com.google.gson.annotations.SerializedName;

public class ParsedAttributeValue {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("price")
    private ParsedPrice mPrice;

    @SerializedName("default")
    private boolean mIsDefault;

    @SerializedName("belongsTo")
    private String mBelongsTo;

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

    public ParsedPrice getPrice() {
        return mPrice;
    }

    public void setPrice(ParsedPrice price) {
        mPrice = price;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public String getBelongsTo() {
        return mBelongsTo;
    }

    public void setBelongsTo(String belongsTo) {
        mBelongsTo = belongsTo;
    }

    /**
     * Equality rests on the name alone. Two values with the same name but a different id, price or
     * default flag count as equal, so list lookups such as contains or indexOf match by name. The
     * same reference is equal at once, and null or a different class gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                isEqual = false;
            } else {
                final ParsedAttributeValue that = (ParsedAttributeValue) o;
                if (!mName.equals(that.getName())) {
                    isEqual = false;
                }
            }
        }
        return isEqual;
    }
}
