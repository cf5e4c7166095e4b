/*
 * ListView adapter that passes every question on to its list of ARow objects. The item, the view
 * type, the enabled state and the view itself all come from the row at the given position. The
 * list is kept by reference, so changes to it show after notifyDataSetChanged.
 */
package at.ch.gastroorder.restaurant.order.archive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.archive.adapter.EViewType;

import java.util.List;

/**
 * Adapter over the archive rows. Each row builds its own view, and only archive rows are enabled.
 */
public class OrderArchiveAdapter extends BaseAdapter {

    private List<ARow> mRows;

    public OrderArchiveAdapter(List<ARow> rows) {
        mRows = rows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position).getItem();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per EViewType constant, so each row's getViewType must return a
        // value from 0 to this count minus one, or view recycling breaks.
        return EViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getViewType();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return mRows.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mRows.get(position).getView(convertView, position);
    }
}
