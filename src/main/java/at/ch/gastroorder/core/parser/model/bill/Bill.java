/*
 * Read-only Gson model of a bill: its id, bill number, price from the key billPrice, the short
 * table it belongs to and its orderings. There are no setters, so Gson fills the fields by
 * reflection.
 */
package at.ch.gastroorder.core.parser.model.bill;

import at.ch.gastroorder.core.parser.model.order.ParsedOrder;
import at.ch.gastroorder.core.parser.model.price.ParsedPrice;
import at.ch.gastroorder.core.parser.model.table.ParsedShortTable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bill {

    @SerializedName("id")
    private int mId;

    @SerializedName("billPrice")
    private ParsedPrice mPrice;

    @SerializedName("billNumber")
    private String mBillNumber;

    @SerializedName("table")
    private ParsedShortTable mTable;

    @SerializedName("orderings")
    private List<ParsedOrder> mOrderings;

    public int getId() {
        return mId;
    }

    public String getBillNumber() {
        return mBillNumber;
    }

    public List<ParsedOrder> getOrderings() {
        return mOrderings;
    }

    public ParsedPrice getPrice() {
        return mPrice;
    }

    public ParsedShortTable getTable() {
        return mTable;
    }
}
