/*
 * Draws a section heading that shows a fixed title and reports itself as not enabled. It inflates
 * list_item_separator only when no recycled view is given and otherwise reuses the holder stored
 * in the view's tag.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;

public class Separator extends AGroupRow {

    private String mTitle;

    /**
     * The title is fixed here; the loader passes a localized section label.
     */
    public Separator(Context context, String title) {
        super(context);
        mTitle = title;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_separator, null, false);

            holder = new ViewHolder();
            holder.mLabel = (TextView) convertView.findViewById(R.id.tv_label_list_separator);

            convertView.setTag(holder);
        } else {
            // A recycled view must have been inflated by a Separator, because its tag is cast to
            // this class's holder.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mLabel.setText(mTitle);

        return convertView;
    }

    @Override
    public boolean isGroupEnabled() {
        return false;
    }

    @Override
    public int getGroupType() {
        return EGroupType.SEPARATOR.ordinal();
    }

    private class ViewHolder {
        public TextView mLabel;
    }
}
