/*
 * A heading row in the archive list that shows a section title and cannot be clicked. Like
 * ArchiveRow, it reuses recycled views through a ViewHolder kept in the tag.
 */
package at.ch.gastroorder.restaurant.order.archive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.ARow;

public class SeparatorRow extends ARow {
    private String mTitle;

    public SeparatorRow(Context context, String title) {
        super(context);
        mTitle = title;
    }

    @Override
    public View getView(View convertView, int position) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without attaching to a parent; the list attaches the returned view itself.
            view = mLayoutInflater.inflate(R.layout.list_item_separator, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mLabel = ((TextView) view.findViewById(R.id.tv_label_list_separator));
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mLabel.setText(mTitle);
        return view;
    }

    @Override
    public int getViewType() {
        // Its ordinal must stay different from ARCHIVE_ROW's for view recycling to keep the two
        // kinds apart.
        return EViewType.SEPARATOR_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        // Disabled, so the list does not treat the heading as selectable.
        return false;
    }

    @Override
    public Object getItem() {
        // Returns the title String, not an Archive.
        return mTitle;
    }

    private class ViewHolder {
        public TextView mLabel;
    }
}
