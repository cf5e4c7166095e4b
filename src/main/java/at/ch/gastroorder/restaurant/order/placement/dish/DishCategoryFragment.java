/*
 * Builds the order-placement list of dish categories and forwards a chosen category to the
 * fragment callback. When the activity is created, it loads the categories through
 * mDatabaseOperator and appends them, under a label, to the superclass's default rows. A second
 * label follows, then the rows for already placed orders and custom orders. The list is built once
 * per activity creation.
 */
package at.ch.gastroorder.restaurant.order.placement.dish;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementFragment;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.DishCategoryRow;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.SeparatorRow;

import java.util.List;

/**
 * This class renders a list of dish categories.
 */
public class DishCategoryFragment extends OrderPlacementFragment {

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The superclass handler runs first. Only an item that is a DishCategory reaches the
		// callback; any other item is ignored here.
		Object item = getListAdapter().getItem(position);
		if(item instanceof DishCategory) {
			mFragmentCallback.onDishCategorySelected((DishCategory)item);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<DishCategory> dishCategories = mDatabaseOperator.loadDishCategories();
		// Rows are shown in the order they are added: default rows, label, categories, second
		// label, placed orders, custom orders.
		List<ARow> rows = getDefaultRows();

        // Add an label
        rows.add(new SeparatorRow(getActivity().getApplicationContext(), getString(R.string.tx_order_dishes_category_label)));

        // Add all dish categories
		for(DishCategory dishCategory : dishCategories) {
			rows.add(new DishCategoryRow(getActivity().getApplicationContext(), dishCategory));
		}

        // Add an other label
        rows.add(new SeparatorRow(getActivity().getApplicationContext(), getString(R.string.tx_order_current_dishes_label)));

		// Add already placed dishes and custom orderings
		rows.addAll(getPlacedOrderRows());
		rows.addAll(getCustomOrderRows());

		// A new adapter is built from the data loaded just above, so the list reflects the
		// database at this moment.
		OrderPlacementAdapter adapter = new OrderPlacementAdapter(rows);
		setListAdapter(adapter);
	}
}
