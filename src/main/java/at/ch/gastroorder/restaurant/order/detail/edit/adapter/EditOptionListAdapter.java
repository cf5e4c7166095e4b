/*
 * Lets a ListView show a list of rows, asking each row for its view, type and enabled state by
 * position. The list is held by reference, so changes made to it show only after
 * notifyDataSetChanged.
 */
package at.ch.gastroorder.restaurant.order.detail.edit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over edit rows. Unlike the placement adapter, getItem returns the row itself, so callers
 * can read and change its check state.
 */
public class EditOptionListAdapter extends BaseAdapter {

    private List<ARow> mRows;

    public EditOptionListAdapter(List<ARow> rows) {
        mRows = rows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stops matching its row once rows are inserted or
        // removed.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each position, so rows that report
        // themselves disabled cannot be clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return mRows.get(position).isEnabled();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Every type a row returns from getViewType must be below this count, which means it must
        // be an ordinal of EViewType.
        return EViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mRows.get(position).getView(convertView, position);
    }
}
