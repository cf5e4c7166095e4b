/*
 * Adapts a list of ARow objects to a ListView, handing item, enabled state, view type and view
 * creation to the row at each position. It keeps two references: the original list given to the
 * constructor and the list currently shown. They are the same object until a filter publishes the
 * result of a non-empty search. After that, the shown list is a new list of matching dish rows. An
 * empty or null constraint points the shown list back at the original.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.restaurant.order.ARow;

import java.util.ArrayList;
import java.util.List;

public class OrderPlacementAdapter extends BaseAdapter implements Filterable {

    /**
     * The list currently displayed and returned by getRows; publishResults replaces it wholesale.
     */
    private List<ARow> mRows;
    /**
     * Source for every filtering pass, so each search starts from the full list and not from a
     * previous result.
     */
    private List<ARow> mOriginalRows;
    private RowFilter mFilter;

    public OrderPlacementAdapter(List<ARow> rows) {
        mRows = rows;
        mOriginalRows = rows;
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
        // Positions double as ids, so an id changes whenever rows above it are added or removed.
        return position;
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
        // One view type per EViewType constant, matching the ordinals the rows return from
        // getViewType. ListView then only recycles views between rows of the same kind.
        return EViewType.values().length;
    }

    /**
     * Returns the live displayed list. Callers that add or remove through it change what is shown
     * and must then call notifyDataSetChanged.
     */
    public List<ARow> getRows() {
        return mRows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mRows.get(position).getView(convertView, position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused for every later filter call.
        if (mFilter == null) {
            mFilter = new RowFilter();
        }
        return mFilter;
    }

    private class RowFilter extends Filter {

        /**
         * Each filtering pass fills a new FilterResults, so a pass still waiting to be published
         * keeps its own list and count.
         */
        Filter.FilterResults results = new Filter.FilterResults();

        /**
         * Runs on the Filter's worker thread; with a non-empty constraint, only rows whose item is
         * a Dish can survive.
         */
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            results = new Filter.FilterResults();
            // Check if the constraint is valid
            if (constraint != null && constraint.length() > 0) {
                // Create a new filtered list
                ArrayList<ARow> filters = new ArrayList<ARow>();

                // Go through all the rows
                for (ARow row : mOriginalRows) {
                    // Only dish rows are kept; headers and separators are dropped

                    if (row.getItem() instanceof Dish) {
                        Dish dish = (Dish) row.getItem();
                        if (matchesConstraint(dish, constraint)) {
                            filters.add(row);
                        }
                    }
                }

                // Set the Filter Results
                results.count = filters.size();
                results.values = filters;

            } else {
                // In case constraint is null or empty, add back the original list
                results.count = mOriginalRows.size();
                results.values = mOriginalRows;
            }
            return results;
        }

        /**
         * Case-insensitive substring test on the dish name: a name of Tomato Soup matches the
         * constraint SOUP, because both are lowercased first.
         */
        public boolean matchesConstraint(Dish dish, CharSequence constraint) {
            return dish.getName().toLowerCase().contains(constraint.toString().toLowerCase());
        }

        /**
         * Runs on the UI thread. It reads the results passed in, not the field, and swaps the
         * displayed list before redrawing.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            mRows = (List<ARow>) results.values;
            notifyDataSetChanged();
        }
    }
}
