/*
 * Shows an order as a list of rows and keeps that list in step with the database. It adds, removes
 * and rebuilds rows in the OrderPlacementAdapter's row list, then tells the adapter to redraw. The
 * hosting activity plays two roles: it is the database operator that loads placed dishes and
 * custom orderings, and it is the callback told when the create-custom-order row is tapped. Both
 * are captured in onAttach, so the other methods can only work after attachment. Touches on the
 * list are also passed to a GestureListener built on the same operator.
 */
package at.ch.gastroorder.restaurant.order.placement;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.CustomOrderCreateRow;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.CustomOrderRow;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.DishRow;
import at.ch.gastroorder.restaurant.order.placement.dish.GestureListener;

import java.util.ArrayList;
import java.util.List;

public class OrderPlacementFragment
        extends ListFragment {

    /**
     * Set in onAttach to the hosting activity; told when the create row is tapped.
     */
    protected IFragmentCallback mFragmentCallback;
    /**
     * The same activity as mFragmentCallback, cast to the operator type; it supplies placed dishes
     * and custom orderings.
     */
    protected IDatabaseOperator mDatabaseOperator;

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Object item = getListAdapter().getItem(position);

        // Only the create row is handled here. Its item is the String CustomOrderCreateRow.TAG,
        // while other rows return dishes, orderings or other objects, hence the instanceof check
        // before comparing.
        if (item instanceof String && ((String) item).equals(CustomOrderCreateRow.TAG)) {
            mFragmentCallback.onCustomOrderCreate();
        }
    }


    /**
     * Assumes the list adapter is an OrderPlacementAdapter, as the methods below do too; any other
     * adapter type fails the cast.
     */
    public void notifyDataChanged() {
        ((OrderPlacementAdapter) getListAdapter()).notifyDataSetChanged();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at once with IllegalStateException unless the activity implements both interfaces,
        // so the two casts below cannot fail.
        if (!(activity instanceof IDatabaseOperator)
                || !(activity instanceof IFragmentCallback)) {
            throw new IllegalStateException(OrderPlacementActivity.TAG + " has to implement " + IDatabaseOperator.TAG + " and " + IFragmentCallback.TAG);
        }
        mDatabaseOperator = (IDatabaseOperator) activity;
        mFragmentCallback = (IFragmentCallback) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setSelector(R.drawable.ch_list_selector);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and not in onAttach because it needs both the list view, which exists
        // after onViewCreated, and the operator set in onAttach.
        registerTouchListener();
    }

    private void registerTouchListener() {
        final GestureListener listener = new GestureListener(mDatabaseOperator, getListView());

        final GestureDetector gestureDetector = new GestureDetector(this.getActivity().getApplicationContext(), listener);
        // Every touch on the list goes through the gesture detector. When it returns true the
        // event counts as consumed, and the list view's own touch handling is skipped for it.
        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Returns a fresh list holding just the create row; each call builds new row objects.
     */
    protected List<ARow> getDefaultRows() {
        List<ARow> rows = new ArrayList<ARow>();
        rows.add(new CustomOrderCreateRow(this.getActivity().getApplicationContext()));
        return rows;
    }

    /**
     * Loads placed dishes through the operator on each call and wraps each one in a DishRow,
     * keeping the operator's order.
     */
    protected List<ARow> getPlacedOrderRows() {
        List<ARow> rows = new ArrayList<ARow>();
        List<Dish> dishes = mDatabaseOperator.loadPlacedOrders();
        for (Dish dish : dishes) {
            rows.add(new DishRow(this.getActivity().getApplicationContext(), dish));
        }

        return rows;
    }

    protected List<ARow> getCustomOrderRows() {
        final List<CustomOrdering> orderings = mDatabaseOperator.loadCustomOrders();

        List<ARow> rows = new ArrayList<ARow>();
        for (CustomOrdering ordering : orderings) {
            rows.add(new CustomOrderRow(this.getActivity().getApplicationContext(), ordering));
        }
        return rows;
    }

    /**
     * Appends the dish at the end of the adapter's current row list, marked as an order, then
     * redraws.
     */
    public void addRowForDish(Dish dish) {
        DishRow orderDishRow = new DishRow(this.getActivity().getApplicationContext(), dish);
        orderDishRow.setOrder(true);
        ((OrderPlacementAdapter) getListAdapter()).getRows().add(orderDishRow);
        ((OrderPlacementAdapter) getListAdapter()).notifyDataSetChanged();
    }

    /**
     * Scans from the bottom, so when several rows match, the last one is removed. Each row's item
     * is compared to the dish with Dish.equals. An index of -1 means no match, and then nothing
     * changes.
     */
    public void removeRowForDish(Dish dish) {

        OrderPlacementAdapter adapter = (OrderPlacementAdapter) getListView().getAdapter();

        int indexToRemove = -1;

        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            if (adapter.getItem(i).equals(dish)) {
                indexToRemove = i;
                break;
            }
        }

        if(indexToRemove != -1) {
            adapter.getRows().remove(indexToRemove);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces everything below the current-dishes label with freshly loaded placed orders,
     * followed by custom orders. Example: rows [create, label, dishA, dishB] yield indexes 3 then
     * 2, and the loop stops at the label at index 1. The two dish rows are removed and the new
     * rows are appended after the label. If no label row exists, every row is removed.
     */
    public void refreshPlacedOrders() {

        List<Integer> indexesToRemove = new ArrayList<>();

        // collect all rows below the "current dishes" label, from the bottom up
        for (int i = getListAdapter().getCount() - 1; i >= 0; i--) {

            if (getListAdapter().getItem(i) instanceof String && getListAdapter().getItem(i).equals(getString(R.string.tx_order_current_dishes_label))) {
                break;
            }

            indexesToRemove.add(i);
        }

        OrderPlacementAdapter adapter = (OrderPlacementAdapter) getListAdapter();

        // Indexes were collected in descending order, so each removal leaves the remaining ones
        // valid. intValue selects remove(int), which removes by position, and not remove(Object),
        // which would search for an Integer element.
        for (Integer index : indexesToRemove)
        {
            adapter.getRows().remove(index.intValue());
        }

        adapter.getRows().addAll(getPlacedOrderRows());
        adapter.getRows().addAll(getCustomOrderRows());
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a throwaway row only to find an equal one. CustomOrderRow.equals compares ordering
     * ids, so remove drops the listed row with the same id.
     */
    public void removeRowForCustomOrdering(CustomOrdering customOrdering)
    {
        CustomOrderRow orderRow = new CustomOrderRow(this.getActivity().getApplicationContext(), customOrdering);
        OrderPlacementAdapter adapter = (OrderPlacementAdapter) getListAdapter();

        if (adapter.getRows().contains(orderRow))
        {
            adapter.getRows().remove(orderRow);
        }
    }
}
