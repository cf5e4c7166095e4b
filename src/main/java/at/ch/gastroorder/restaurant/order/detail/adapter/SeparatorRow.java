/*
 * Supplies an untitled, disabled separator row that carries no item, for adapters that pool views
 * by the type it reports.
 */
package at.ch.gastroorder.restaurant.order.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.ARow;

/**
 * A separator without a title, used as a gap between groups of option rows.
 */
public class SeparatorRow extends ARow {

    public SeparatorRow(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView, int position) {
        View view = convertView;
        // The label is cleared only when the view is inflated. A reused separator view keeps the
        // empty label it got then.
        if (view == null) {
            view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_separator, null, false);
            ((TextView) view.findViewById(R.id.tv_label_list_separator)).setText("");
        }
        return view;
    }

    @Override
    public int getViewType() {
        return EViewType.SEPARATOR_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        // Separators can't be clicked or selected.
        return false;
    }

    @Override
    public Object getItem() {
        // Separators have no model object, so callers of getItem must allow for null.
        return null;
    }
}
