/*
 * Gson model of a fixing with its id, name and a nested ParsedPrice. Instances are compared by
 * name alone.
 */
package at.ch.gastroorder.core.parser.model.dish;

import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import com.google.gson.annotations.SerializedName;

public class ParsedFixing {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("price")
    private ParsedPrice mPrice;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ParsedPrice getPrice() {
        return mPrice;
    }

    /**
     * Two fixings are equal when their names match, as for ParsedAttributeValue. The name on this
     * object must be non-null before comparing with a different instance.
     */
    @Override
    public boolean equals(Object o) {
        // Starts as true, so an object compared with itself is equal without its name being read.
        boolean isEqual = true;
        if (this != o) {
            // getClass is used rather than instanceof, so a subclass instance never equals a
            // ParsedFixing. The id and price play no part: fixings with ids 3 and 7 and the same
            // name are equal.
            if (o == null || getClass() != o.getClass()) {
                isEqual = false;
            } else {
                final ParsedFixing that = (ParsedFixing) o;
                if (!mName.equals(that.getName())) {
                    isEqual = false;
                }
            }
        }
        return isEqual;
    }
}
