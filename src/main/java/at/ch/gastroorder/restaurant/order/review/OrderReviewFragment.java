/*
 * Shows the table's pending orders in an expandable list and lets the host activity act on them
 * through Callback, which onAttach requires. Each resume restarts a loader whose mapper combines
 * the host's orders and custom orders into group rows. onLoadFinished copies those rows into the
 * one adapter kept for the fragment's whole life and shows the send button only when there are
 * groups. Swipes are read by a GestureListener that gets both the callback and the list, and the
 * send button passes the adapter's groups to the host.
 */
package at.ch.gastroorder.restaurant.order.review;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseFragment;
import at.ch.gastroorder.restaurant.order.IOrderDatabaseOperator;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.restaurant.order.review.adapter.OrderReviewListAdapter;
import at.ch.gastroorder.restaurant.order.review.adapter.group.AGroupRow;
import at.ch.gastroorder.restaurant.order.review.loader.OrderListLoader;
import at.ch.gastroorder.restaurant.order.review.loader.OrderListMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Review tab: the table's pending orders, grouped by section and dish. Swipes add or remove one
 * order, and the send button hands all groups to the host activity.
 */
public class OrderReviewFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<AGroupRow>> {

    /**
     * The host activity, set in onAttach; onCreateLoader also uses it to load the orders.
     */
    private Callback mCallback;
    private ExpandableListView mListView;
    private View mOrderActions;
    // The adapter keeps its own list, because setData clears the list before copying into it.
    private OrderReviewListAdapter mAdapter = new OrderReviewListAdapter(new ArrayList<AGroupRow>());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the interface fails here, at attach time, instead of with a
        // ClassCastException later.
        if (!(activity instanceof Callback)) {
            throw new IllegalStateException(OrderTabActivity.TAG + " has to implement callback interface");
        }
        mCallback = (Callback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_review, container, false);

        mListView = (ExpandableListView) view.findViewById(R.id.elv_order_review);
        // The empty text is shown automatically whenever the adapter reports no groups.
        mListView.setEmptyView(view.findViewById(R.id.tv_order_review_empty));
        mListView.setAdapter(mAdapter);
        // Separators take no clicks, so they never expand.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so disabled groups never expand, while
                // enabled groups return false and expand as usual.
                return !mAdapter.getGroup(groupPosition).isGroupEnabled();
            }
        });

        // The detector gets the callback, so a recognized swipe on a list row can reach the host
        // without passing through this fragment.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureListener(mCallback, mListView));
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When a gesture is recognized and true is returned, the list does not also handle
                // that touch.
                return gestureDetector.onTouchEvent(event);
            }
        });

        mOrderActions = view.findViewById(R.id.bt_order_send);
        mOrderActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter's current group list, which is whatever the last load put
                // there.
                mCallback.sendOrderRequest(mAdapter.getGroups());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so orders placed or edited on other screens show up. The loader
        // does not start itself, so forceLoad is needed.
        getLoaderManager().restartLoader(0, null, this).forceLoad();
    }

    @Override
    public Loader<List<AGroupRow>> onCreateLoader(int id, Bundle args) {
        // The orders are read from the host at this point, and the mapper works on that snapshot.
        OrderListMapper mapper = new OrderListMapper(getActivity().getApplicationContext(), mCallback.load(), mCallback.loadCustomOrder());
        return new OrderListLoader(getActivity().getApplicationContext(), mapper);
    }

    @Override
    public void onLoadFinished(Loader<List<AGroupRow>> loader, List<AGroupRow> data) {
        // setData replaces the adapter's content, and notifyDataSetChanged makes the list redraw
        // it.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        // With no groups, the send button is hidden, so an empty review cannot be sent.
        mOrderActions.setVisibility(mAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<AGroupRow>> loader) { }

    public OrderReviewListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * Hides the button only until the next load, because onLoadFinished sets its visibility again.
     */
    public void hideOrderActions() {
        mOrderActions.setVisibility(View.GONE);
    }

    /**
     * Extending IOrderDatabaseOperator gives the host the load and loadCustomOrder methods used in
     * onCreateLoader.
     */
    public interface Callback extends IOrderDatabaseOperator {
        void sendOrderRequest(List<AGroupRow> groupRows);
    }
}
