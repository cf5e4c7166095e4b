/*
 * Collects the rows for one label while the mapper sorts orders; equality and hashing use only the
 * label, so list lookups find an existing group by name whatever rows it holds.
 */
package at.ch.gastroorder.restaurant.order.review.loader;

import at.ch.gastroorder.restaurant.order.review.adapter.child.ARow;

import java.util.ArrayList;

public class Group {

    private String mLabel;
    private ArrayList<ARow> mOrders;

    public Group() {
        mOrders = new ArrayList<>();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public ArrayList<ARow> getOrders() {
        return mOrders;
    }

    public void setOrders(ArrayList<ARow> orders) {
        mOrders = orders;
    }

    public void addOrder(ARow order) {
        mOrders.add(order);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Group group = (Group) o;

        // Two groups with null labels are equal, and rows are ignored, so groups with the same
        // label but different rows still match.
        if (mLabel != null ? !mLabel.equals(group.mLabel) : group.mLabel != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mLabel != null ? mLabel.hashCode() : 0;
    }
}
