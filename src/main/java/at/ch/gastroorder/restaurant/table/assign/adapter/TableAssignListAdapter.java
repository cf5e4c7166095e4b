/*
 * Hands a fixed list of prebuilt rows to a ListView. Each row builds its own view and receives the
 * merge-mode flag, so rows can show selection controls. View types come from each row's type, one
 * per ERowType constant, and separator rows are reported disabled so they cannot be tapped.
 */
package at.ch.gastroorder.restaurant.table.assign.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import at.ch.gastroorder.restaurant.table.assign.adapter.row.ERowType;
import at.ch.gastroorder.restaurant.table.list.adapter.IRow;

import java.util.List;

public class TableAssignListAdapter extends BaseAdapter {

    private List<IRow> mRows;
    private boolean mIsMergingTablesActive;

    public TableAssignListAdapter(List<IRow> newRows) {
        mRows = newRows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public IRow getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ERowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getViewType();
    }

    public boolean isMergingTablesActive() {
        return mIsMergingTablesActive;
    }

    public void setMergingTablesActive(boolean isMergingTablesActive) {
        mIsMergingTablesActive = isMergingTablesActive;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean isEnabled = true;

        // Compares against the SEPARATOR_ROW ordinal, so the rows' getViewType must return
        // ERowType ordinals, which getViewTypeCount covers.
        if(getItemViewType(position) == ERowType.SEPARATOR_ROW.ordinal()) {
            isEnabled = false;
        }
        return isEnabled;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The current merge flag is passed on every call, which is why notifyDataSetChanged after
        // toggling redraws the rows in the new mode.
        return mRows.get(position).getView(convertView, mIsMergingTablesActive);
    }
}
