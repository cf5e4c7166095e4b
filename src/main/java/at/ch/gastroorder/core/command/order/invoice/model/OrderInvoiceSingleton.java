/*
 * Shared selection state for paying: the ids of selected orders, their running subtotal and a
 * payment type. OrderInvoice.select and deselect keep the ids and the subtotal in step, and the
 * importer reads the ids to restore earlier selections. clear resets all three fields.
 */
package at.ch.gastroorder.core.command.order.invoice.model;

import java.util.ArrayList;
import java.util.List;

public class OrderInvoiceSingleton {

    /**
     * The instance is created lazily on the first getInstance call and is also reachable directly
     * through this public field.
     */
    public static OrderInvoiceSingleton mInstance;

    private List<Integer> mOrderIds;
    private int mPaymentType;
    /**
     * The subtotal is built by repeated adds and subtracts of line prices, not recomputed from the
     * ids.
     */
    private double mSubTotal;

    private OrderInvoiceSingleton() {
        mOrderIds = new ArrayList<>();
    }

    public static OrderInvoiceSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new OrderInvoiceSingleton();
        }

        return mInstance;
    }

    /**
     * Returns the live list, so callers see later adds and removes.
     */
    public List<Integer> getIds() {
        return mOrderIds;
    }

    public void add(int id) {
        mOrderIds.add(id);
    }

    public void remove(int id) {
        if (mOrderIds.size() > 0) {
            // Removes the id itself, not a position; an id that is not selected is ignored.
            mOrderIds.remove(Integer.valueOf(id));
        }
    }

    public void addSubTotal(double price) {
        mSubTotal += price;
    }

    public void removeSubTotal(double price) {
        mSubTotal -= price;
    }

    public void setSubTotal(double subTotal) {
        mSubTotal = subTotal;
    }

    public double getSubTotal() {
        return mSubTotal;
    }

    public int size() {
        return mOrderIds.size();
    }

    public void clear() {
        mSubTotal = 0;
        // -1 is the payment type left after clearing.
        mPaymentType = -1;
        mOrderIds.clear();
    }

    public int getPaymentType() {
        return mPaymentType;
    }

    public void setPaymentType(int paymentType) {
        mPaymentType = paymentType;
    }
}
