/*
 * Reply for a table's orders, in which Gson fills the orderings, the offered payment types and the
 * table's total price. Only orderings has a setter, so callers can replace that list while the
 * other fields stay as parsed.
 */
package at.ch.gastroorder.core.parser.model.order;

import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("orderings")
    private List<ParsedOrder> mOrderings;
    @SerializedName("paymentTypes")
    private List<PaymentType> mPaymentTypes;
    @SerializedName("tablePrice")
    private ParsedPrice mTablePrice;

    public ParsedPrice getTablePrice() {
        return mTablePrice;
    }

    public List<ParsedOrder> getOrderings() {
        return mOrderings;
    }

    public void setOrderings(List<ParsedOrder> orderings) {
        this.mOrderings = orderings;
    }

    public List<PaymentType> getPaymentTypes() {
        return mPaymentTypes;
    }
}
