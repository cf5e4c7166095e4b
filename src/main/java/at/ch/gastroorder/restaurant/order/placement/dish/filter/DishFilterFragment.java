/*
 * Shows every dish as a row and narrows the list, through the adapter's filter, whenever the text
 * in the activity's filter field changes. onActivityCreated builds the rows from the database and
 * applies the text already in the field. onDestroyView detaches the fragment from the field and
 * refreshes the fragment it covered, found by the tag stored in OrderPlacementCache.
 */
package at.ch.gastroorder.restaurant.order.placement.dish.filter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementFragment;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.DishRow;
import at.ch.gastroorder.restaurant.order.placement.cache.OrderPlacementCache;
import at.ch.gastroorder.restaurant.order.placement.dish.DishFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all dishes whose name contains the text typed into the filter field. It lies over the
 * current fragment and takes the same gestures.
 */
public class DishFilterFragment extends OrderPlacementFragment implements TextWatcher {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment below stays in the same container, so this list must hide it.
        view.setBackgroundResource(R.color.white);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ARow> rows = new ArrayList<>();
        // One row is built per dish from the full dish list, so the filter always works on all
        // dishes rather than on the current category.
        for (Dish dish : mDatabaseOperator.loadAllDishes()) {
            rows.add(new DishRow(getActivity().getApplicationContext(), dish));
        }
        // The adapter must be set before afterTextChanged runs, because that method filters only
        // when an adapter exists.
        setListAdapter(new OrderPlacementAdapter(rows));
        // Text left in the field from an earlier filter applies at once.
        afterTextChanged(((EditText) getActivity().findViewById(R.id.ed_dish_filter)).getText());
    }

    @Override
    public void onDestroyView() {
        ((EditText) getActivity().findViewById(R.id.ed_dish_filter)).removeTextChangedListener(this);
        // The fragment below holds its own dish instances, so it is rebuilt to show the counts
        // changed here.
        OrderPlacementCache cache = new OrderPlacementCache(getActivity().getApplicationContext());
        // Yields null when no fragment is registered under the stored tag, and then nothing is
        // refreshed.
        OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
        // A DishFragment is rebuilt completely, while any other placement fragment only reloads
        // its placed orders.
        if (fragment instanceof DishFragment) {
            ((DishFragment) fragment).initDishFragment();
        } else if (fragment != null) {
            fragment.refreshPlacedOrders();
        }
        super.onDestroyView();
    }

    /**
     * TextWatcher requires this method; only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Filter.filter runs the filtering off the UI thread and publishes the result later, so the
     * list updates shortly after each change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Text typed before the list exists is applied in onActivityCreated.
        if (getListAdapter() != null) {
            ((OrderPlacementAdapter) getListAdapter()).getFilter().filter(s);
        }
    }
}
