/*
 * Request body naming a set of order ids on one table. Callers build it through addId and
 * setTableId, and Gson writes it under "orderids" and "tid".
 */
package at.ch.gastroorder.core.parser.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderOption {
    @SerializedName("orderids")
    private List<Integer> mIds;
    @SerializedName("tid")
    private int mTableId;
    /**
     * Marked transient, so Gson neither reads nor writes it and the names stay on the client side.
     * The constructor creates both lists so addId and addOrderName work straight away.
     */
    private transient List<String> mOrderNames;

    public OrderOption() {
        mIds = new ArrayList<>();
        mOrderNames = new ArrayList<>();
    }

    public List<Integer> getIds() {
        return mIds;
    }

    public void setIds(List<Integer> ids) {
        this.mIds = ids;
    }

    public void addId(int id) {
        mIds.add(id);
    }

    public int getTableId() {
        return mTableId;
    }

    public void setTableId(int tableId) {
        this.mTableId = tableId;
    }

    public List<String> getOrderNames() {
        return mOrderNames;
    }

    public void addOrderName(String orderName) {
        this.mOrderNames.add(orderName);
    }
}
