/*
 * Base for a top-level row of the expandable order list: subclasses render the group header and
 * report its type and enabled state, while this class keeps the ordered children that the
 * accessors below read and change.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.ch.gastroorder.restaurant.order.review.adapter.child.ARow;

import java.util.ArrayList;
import java.util.List;

public abstract class AGroupRow {

    protected LayoutInflater mLayoutInflater;
    protected List<ARow> mChildren;

    protected AGroupRow(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mChildren = new ArrayList<>();
    }

    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract boolean isGroupEnabled();

    public abstract int getGroupType();

    public int getChildrenCount() {
        return mChildren.size();
    }

    public ARow getChild(int index) {
        return mChildren.get(index);
    }

    public void addChild(ARow row) {
        mChildren.add(row);
    }

    public void addChildren(List<ARow> rows) {
        mChildren.addAll(rows);
    }

    public void removeChild(ARow row) {
        mChildren.remove(row);
    }

    /**
     * This overload removes by position, while the ARow overload removes the first equal row; an
     * out-of-range index throws here and in getChild.
     */
    public void removeChild(int index) {
        mChildren.remove(index);
    }
}
