/*
 * Builds the order-placement list of dishes, followed by a section of current orders.
 * initDishFragment loads all dishes and placed orders through mDatabaseOperator. It adds one row
 * per dish, and a second row for each dish that matches a placed order. That second row carries
 * the placed order's id. It is public, so it can be called again to rebuild the adapter from fresh
 * data.
 */
package at.ch.gastroorder.restaurant.order.placement.dish;

import android.os.Bundle;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementFragment;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.DishRow;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.SeparatorRow;

import java.util.ArrayList;
import java.util.List;

/**
 * This class renders a list of dishes.
 */
public class DishFragment extends OrderPlacementFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDishFragment();
	}

	public void initDishFragment() {
		List<Dish> dishes = mDatabaseOperator.loadDishes();
		List<ARow> rows = getDefaultRows();
        List<Dish> orders = mDatabaseOperator.loadPlacedOrders();
        List<ARow> orderRows = new ArrayList<>();

        // Add an label
        rows.add(new SeparatorRow(getActivity().getApplicationContext(), getString(R.string.tx_order_dishes_label)));

        // Add all dishes
		for(Dish dish : dishes) {
			rows.add(new DishRow(getActivity().getApplicationContext(), dish));

            // The match uses Dish equality. If several placed orders equal the dish, indexOf
            // returns the first, so that order's id is the one set on the dish.
            if(orders.contains(dish)) {
                // Make a rows if the current element contained in orders
                dish.setId(orders.get(orders.indexOf(dish)).getId());
                orderRows.add(new DishRow(getActivity().getApplicationContext(), dish));
            }
		}

        // Add an other label
        rows.add(new SeparatorRow(getActivity().getApplicationContext(), getString(R.string.tx_order_current_dishes_label)));

        // Test if the order list is empty
        if(orderRows.size() == 0) {
            rows.addAll(getPlacedOrderRows());
        } else {
            rows.addAll(orderRows);
        }

		// Custom order rows are always appended last, whichever branch ran above.
		rows.addAll(getCustomOrderRows());

		OrderPlacementAdapter adapter = new OrderPlacementAdapter(rows);
		setListAdapter(adapter);
	}
}
