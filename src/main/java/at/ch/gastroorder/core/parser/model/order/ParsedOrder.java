/*
 * One ordered dish as parsed from the server, with its table, fixings, attribute values, ordering
 * user, bill id and price. Besides the JSON fields it carries client-side state: selected and
 * processed flags, and a list of grouped ids that callers fill through addGroupedId or
 * setGroupedIds.
 */
package at.ch.gastroorder.core.parser.model.order;

import at.ch.gastroorder.core.parser.model.attribute.ParsedAttributeValue;
import at.ch.gastroorder.core.parser.model.dish.ParsedDishShort;
import at.ch.gastroorder.core.parser.model.dish.ParsedFixing;
import at.ch.gastroorder.core.parser.model.login.User;
import at.ch.gastroorder.core.parser.model.price.ParsedPrice;
import at.ch.gastroorder.core.parser.model.table.ParsedShortTable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParsedOrder {
    @SerializedName("id")
    private int mId;
    @SerializedName("table")
    private ParsedShortTable mTable;
    @SerializedName("dish")
    private ParsedDishShort mDish;
    /**
     * Starts as an empty list, so an order parsed without this key or built in code still returns
     * a list. A JSON null for the key makes Gson store null over it.
     */
    @SerializedName("fixings")
    private List<ParsedFixing> mFixings = new ArrayList<>();
    @SerializedName("attributeValues")
    private List<ParsedAttributeValue> mAttributeValues = new ArrayList<>();
    @SerializedName("user")
    private User mUser;
    @SerializedName("created")
    private int mCreated;
    @SerializedName("billId")
    private int mBillId;
    @SerializedName("price")
    private ParsedPrice mPrice;
    /**
     * Neither annotated nor transient, so Gson also maps it under the key "isSelected". It
     * defaults to false.
     */
    private boolean isSelected;
    /**
     * The explicit false matches the Java default. Gson maps this field under "isProcessed" for
     * the same reason as isSelected.
     */
    private boolean isProcessed = false;

    /**
     * Not transient, so Gson reads and writes it as "mGroupedIds", while OrderOption keeps its
     * names out of JSON. It starts empty so addGroupedId works without a setter call first.
     */
    private List<Integer> mGroupedIds = new ArrayList<>();

    public int getId() {
        return mId;
    }

    public ParsedShortTable getTable() {
        return mTable;
    }

    public ParsedDishShort getDish() {
        return mDish;
    }

    public List<ParsedFixing> getFixings() {
        return mFixings;
    }

    public List<ParsedAttributeValue> getAttributeValues() {
        return mAttributeValues;
    }

    public User getUser() {
        return mUser;
    }

    public int getCreated() {
        return mCreated;
    }

    public int getBillId() {
        return mBillId;
    }

    public ParsedPrice getPrice() {
        return mPrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(final boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    public void setProcessed(final boolean isProcessed) {
        this.isProcessed = isProcessed;
    }

    public List<Integer> getGroupedIds() {
        return mGroupedIds;
    }

    /**
     * Replaces the list reference itself. Later addGroupedId calls then add to the list passed in
     * here.
     */
    public void setGroupedIds(List<Integer> groupedIds) {
        this.mGroupedIds = groupedIds;
    }

    public void addGroupedId(int id) {
        this.mGroupedIds.add(id);
    }
}
