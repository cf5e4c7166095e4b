/*
 * Top-level Gson body for sending an order: the table id plus two lists, data for dish orders and
 * custom for custom lines, each starting empty and filled through the add methods.
 */
package at.ch.gastroorder.core.request.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderPost {

    /**
     * Each OrderParameter carries its own tableid as well; nothing here keeps the two in step.
     */
    @SerializedName("tableid")
    private int mTableId;

    @SerializedName("data")
    private List<OrderParameter> mOrderParameters = new ArrayList<OrderParameter>();

    @SerializedName("custom")
    private List<CustomOrderParameter> mCustomOrderParameters = new ArrayList<CustomOrderParameter>();

    public int getTableId() {
        return mTableId;
    }

    public void setTableId(int tableId) {
        mTableId = tableId;
    }

    public List<OrderParameter> getOrderParameters() {
        return mOrderParameters;
    }

    /**
     * Replaces the list with the caller's own, so later addOrderParameter calls modify that list.
     */
    public void setOrderParameters(List<OrderParameter> orderParameters) {
        mOrderParameters = orderParameters;
    }

    public void addOrderParameter(OrderParameter orderParameter) {
        mOrderParameters.add(orderParameter);
    }

    public List<CustomOrderParameter> getCustomOrderParameters() {
        return mCustomOrderParameters;
    }

    public void setCustomOrderParameters(List<CustomOrderParameter> customOrderParameters) {
        mCustomOrderParameters = customOrderParameters;
    }

    public void addCustomOrderParameter(CustomOrderParameter orderParameter) {
        mCustomOrderParameters.add(orderParameter);
    }
}
