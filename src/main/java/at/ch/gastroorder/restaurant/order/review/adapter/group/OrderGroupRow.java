/*
 * Draws the header of one group in an expandable list with its label and the number of children,
 * and reuses recycled header views through a holder kept in the view's tag.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;

/**
 * Group of the order rows that share one dish name. It shows the label and the number of rows.
 */
public class OrderGroupRow extends AGroupRow {

    private String mLabel;

    public OrderGroupRow(Context context, String label) {
        super(context);
        mLabel = label;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a view to reuse, the layout is inflated and its holder attached; a reused view
        // brings its holder in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_group, null, false);

            holder = new ViewHolder();
            holder.mLabel = (TextView) convertView.findViewById(R.id.tv_order_group_label);
            holder.mCount = (TextView) convertView.findViewById(R.id.tv_order_group_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mLabel.setText(mLabel);
        // The count is read from mChildren each time the header is drawn, so three children show
        // "3", and the header changes only when the list redraws.
        holder.mCount.setText(String.valueOf(mChildren.size()));

        return convertView;
    }

    @Override
    public boolean isGroupEnabled() {
        // Enabled groups let the review list's click listener return false, so the group expands.
        return true;
    }

    @Override
    public int getGroupType() {
        // The ordinal keeps these headers in their own pool of reused views.
        return EGroupType.ORDER_GROUP.ordinal();
    }

    private class ViewHolder {
        public TextView mLabel;
        public TextView mCount;
    }
}
