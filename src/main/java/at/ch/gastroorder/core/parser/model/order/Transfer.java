/*
 * Request body that moves orders from one table to another. Callers set both table ids and add
 * each order id, then Gson writes them as tableIdFrom, tableIdTo and orderids. The constructor
 * starts an empty id list so addOrderId works without setOrderIds. Table ids stay 0 if never set.
 */
package at.ch.gastroorder.core.parser.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Transfer {

    @SerializedName("tableIdFrom")
    private int mTableIdFrom;
    @SerializedName("tableIdTo")
    private int mTableIdTo;
    @SerializedName("orderids")
    private List<Integer> mOrderIds;

    public Transfer() {
        mOrderIds = new ArrayList<>();
    }

    public int getTableIdFrom() {
        return mTableIdFrom;
    }

    public void setTableIdFrom(int tableIdFrom) {
        this.mTableIdFrom = tableIdFrom;
    }

    public int getTableIdTo() {
        return mTableIdTo;
    }

    public void setTableIdTo(int tableIdTo) {
        this.mTableIdTo = tableIdTo;
    }

    public List<Integer> getOrderIds() {
        return mOrderIds;
    }

    public void setOrderIds(List<Integer> orderIds) {
        this.mOrderIds = orderIds;
    }

    public void addOrderId(int orderId) {
        this.mOrderIds.add(orderId);
    }
}
