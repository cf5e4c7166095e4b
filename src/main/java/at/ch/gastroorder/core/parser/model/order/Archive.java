/*
 * One archived bill: its orders, creation value, price, user name and bill id, all filled by Gson
 * from the annotated keys.
 */
package at.ch.gastroorder.core.parser.model.order;

import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Archive {
    @SerializedName("orderings")
    private List<ParsedOrder> mOrders;
    @SerializedName("created")
    private int mCreated;
    @SerializedName("price")
    private ParsedPrice mPrice;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("billId")
    private int mBillId;

    /**
     * Has no annotation, so Gson would look for the key "mArchiveType". Otherwise it stays null
     * until setArchiveType is called, which is the only way the shown code sets it.
     */
    private String mArchiveType;

    public List<ParsedOrder> getOrders() {
        return mOrders;
    }

    public String getUsername() {
        return mUsername;
    }

    public ParsedPrice getPrice() {
        return mPrice;
    }

    public int getCreated() {
        return mCreated;
    }

    public int getBillId() {
        return mBillId;
    }

    public String getArchiveType() {
        return mArchiveType;
    }

    public void setArchiveType(String archiveType) {
        mArchiveType = archiveType;
    }
}
