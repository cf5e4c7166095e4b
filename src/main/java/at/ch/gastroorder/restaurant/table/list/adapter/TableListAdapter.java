/*
 * Feeds a ListView from a list of IRow objects. Each row reports an ERowType ordinal as its view
 * type, so a reused view goes only to a row of the same kind.
 */
package at.ch.gastroorder.restaurant.table.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import at.ch.gastroorder.restaurant.table.list.adapter.rows.ERowType;

import java.util.List;

/**
 * Adapter of the table list. Each row builds its own view; separator and text rows are disabled,
 * so only area and table rows can be clicked.
 */
public class TableListAdapter extends BaseAdapter {

    private List<IRow> mRows;

    public TableListAdapter(List<IRow> rows) {
        mRows = rows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public IRow getItem(int position) {
        // The return type is narrowed to IRow, so callers need no cast.
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every type a row returns must be an ERowType ordinal, so that it stays below this count.
        return ERowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getViewType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Whether a row is enabled is decided by its type alone: separator and text rows are never
        // clickable, and all other types are.
        int viewType = getItemViewType(position);
        return viewType != ERowType.SEPARATOR_ROW.ordinal() && viewType != ERowType.TEXT_ROW.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mRows.get(position).getView(convertView, false);
    }
}
