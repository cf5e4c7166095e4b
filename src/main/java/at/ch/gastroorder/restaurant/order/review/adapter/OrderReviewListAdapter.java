/*
 * Expandable list adapter over a list of group rows, each of which supplies its own group view and
 * child rows. Every count, type and view request is delegated to the group at that position or to
 * its child. The adapter keeps the caller's list and edits it in place: setData, addOrder,
 * removeOrder and clear change it, and getGroups hands it out. Removing a child can also delete
 * the emptied group and neighbouring separator groups.
 */
package at.ch.gastroorder.restaurant.order.review.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import at.ch.gastroorder.restaurant.order.review.adapter.child.ARow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.EViewType;
import at.ch.gastroorder.restaurant.order.review.adapter.group.AGroupRow;
import at.ch.gastroorder.restaurant.order.review.adapter.group.EGroupType;

import java.util.List;

public class OrderReviewListAdapter extends BaseExpandableListAdapter {

    private List<AGroupRow> mGroups;

    public OrderReviewListAdapter(List<AGroupRow> groups) {
        this.mGroups = groups;
    }

    @Override
    public AGroupRow getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Because hasStableIds is false, the list does not expect an id to
        // follow a group when groups shift.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The value must lie between 0 and getGroupTypeCount() - 1; removeOrder compares it with
        // EGroupType ordinals.
        return mGroups.get(groupPosition).getGroupType();
    }

    @Override
    public int getGroupTypeCount() {
        return EGroupType.values().length;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mGroups.get(groupPosition).getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; with unstable ids the list does not use them to track rows.
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The list recycles a convertView only between rows of the same type, so this value must
        // stay below getChildTypeCount().
        return mGroups.get(groupPosition).getChild(childPosition).getViewType();
    }

    @Override
    public int getChildTypeCount() {
        return EViewType.values().length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).getChildrenCount();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return mGroups.get(groupPosition).getChild(childPosition).getView(convertView, childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A null list is ignored and the current groups stay. Otherwise the contents are replaced
     * inside the same list object. This method does not call notifyDataSetChanged, so the view is
     * not refreshed by it.
     */
    public void setData(List<AGroupRow> groups) {
        if (groups != null) {
            mGroups.clear();
            mGroups.addAll(groups);
        }
    }

    public void addOrder(ARow orderRow, int groupPosition) {
        // groupPosition must be a valid index into the current groups.
        mGroups.get(groupPosition).addChild(orderRow);
        notifyDataSetChanged();
    }

    /**
     * After the child is removed, an empty group is dropped and separators are tidied up, one pass
     * each. First a separator left right before another goes, then a trailing one, then a lone
     * one, then the first of two leading ones.
     * Example: [SEP, A, SEP, B] with B's last child removed becomes [SEP, A, SEP], then [SEP, A].
     * Group positions after the removed group shift down by one.
     */
    public void removeOrder(int groupPosition, int childPosition) {
        mGroups.get(groupPosition).removeChild(childPosition);
        if (mGroups.get(groupPosition).getChildrenCount() == 0) {
            mGroups.remove(groupPosition);
            // This runs after the removal, so groupPosition now points at the group that followed
            // the removed one, and groupPosition - 1 at the one before it.
            if (groupPosition > 0 && groupPosition < mGroups.size() && getGroupType(groupPosition - 1) == EGroupType.SEPARATOR.ordinal()
                    && getGroupType(groupPosition) == EGroupType.SEPARATOR.ordinal()) {
                mGroups.remove(groupPosition - 1);
            }
        }
        // The separator clean-up below runs after every removal, even when the group kept other
        // children.
        if (mGroups.size() > 0 && getGroupType(mGroups.size() - 1) == EGroupType.SEPARATOR.ordinal()) {
            mGroups.remove(mGroups.size() - 1);
        }
        if (mGroups.size() == 1 && getGroupType(0) == EGroupType.SEPARATOR.ordinal()) {
            mGroups.remove(0);
        }
        if (mGroups.size() >= 2 && getGroupType(0) == EGroupType.SEPARATOR.ordinal()
                && getGroupType(1) == EGroupType.SEPARATOR.ordinal()) {
            mGroups.remove(0);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        mGroups.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<AGroupRow> getGroups() {
        return mGroups;
    }
}
