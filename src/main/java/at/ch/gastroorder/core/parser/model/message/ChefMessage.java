/*
 * Gson model of one chef message, filled from the created and message keys.
 */
package at.ch.gastroorder.core.parser.model.message;

import com.google.gson.annotations.SerializedName;

/**
 * One message of the chef. created is a unix timestamp in seconds.
 */
public class ChefMessage {
    @SerializedName("created")
    private int mCreated;

    @SerializedName("message")
    private String mMessage;

    /**
     * Multiply by 1000L before handing it to a millisecond API such as Date, since an int product
     * would overflow.
     */
    public int getCreated() {
        return mCreated;
    }

    public String getMessage() {
        return mMessage;
    }
}
