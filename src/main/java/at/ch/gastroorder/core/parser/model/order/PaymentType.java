/*
 * Gson model of a payment type, filled from the id and name keys. Only the id has a getter.
 */
package at.ch.gastroorder.core.parser.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * A payment type the table can be paid with: 1 cash, 2 credit card, 3 transfer.
 */
public class PaymentType {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }
}
