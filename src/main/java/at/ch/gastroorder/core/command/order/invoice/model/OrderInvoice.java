/*
 * One invoice line: a dish with its price, joined fixings and attribute texts, and the ids of
 * every merged order split into unselected and selected deques. select and deselect move ids
 * between the two deques and mirror each move in OrderInvoiceSingleton's id list and subtotal,
 * keeping the shared totals in step with the lines.
 */
package at.ch.gastroorder.core.command.order.invoice.model;

import java.util.ArrayDeque;
import java.util.Deque;

public class OrderInvoice {

    /**
     * addId appends at the tail, select pops from the head and deselect pushes back onto the head,
     * so the last id deselected is the next one selected.
     */
    private Deque<Integer> mIds = new ArrayDeque<>();
    private Deque<Integer> mIdsSelected = new ArrayDeque<>();

    private double mPrice;

    private String mName;
    private String mFixings;
    private String mAttributeValues;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFixings() {
        return mFixings;
    }

    public void setFixings(String fixings) {
        mFixings = fixings;
    }

    public String getAttributeValues() {
        return mAttributeValues;
    }

    public void setAttributeValues(String attributeValues) {
        mAttributeValues = attributeValues;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public void addId(int id) {
        mIds.add(id);
    }

    public void addSelectedId(int id) {
        mIdsSelected.add(id);
    }

    /**
     * The size check only covers an empty start; each step pops one id. Example: select(2) at
     * price 4.5 moves two ids, adds both to the singleton and raises the subtotal by 9.0.
     */
    public void select(int amount) {
        if (mIds.size() > 0) {
            for (int i = 0; i < amount; i++) {
                int id = mIds.pop().intValue();
                mIdsSelected.push(id);

                OrderInvoiceSingleton.getInstance().add(id);
                OrderInvoiceSingleton.getInstance().addSubTotal(mPrice);
            }
        }
    }

    /**
     * This is the reverse of select: each step removes one selected id from the singleton,
     * subtracts the price once and returns the id to the unselected deque.
     */
    public void deselect(int amount) {
        if (mIdsSelected.size() > 0) {
            for (int i = 0; i < amount; i++) {
                int id = mIdsSelected.pop().intValue();

                OrderInvoiceSingleton.getInstance().remove(id);
                OrderInvoiceSingleton.getInstance().removeSubTotal(mPrice);

                mIds.push(id);
            }
        }
    }

    /**
     * Counts both selected and unselected ids, which is the number of merged orders.
     */
    public int getQuantity() {
        return mIds.size() + mIdsSelected.size();
    }

    public int getSelectedQuantity() {
        return mIdsSelected.size();
    }
}
