package at.ch.gastroorder.restaurant.order.placement.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import at.ch.gastroorder.core.gesture.SwipeDetector;
import at.ch.gastroorder.core.model.order.Order;

/**
 * This class handles user gestures on a order.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * A reference to any already initialized {@link IOrderDatabaseOperator}.
	 */
	private IOrderDatabaseOperator mOrderDatabaseOperator;

	/**
	 * A reference to the list view of any already initialized and displayed {@link at.ch.gastroorder.restaurant.order.placement.edit.DishListActivity}.
	 */
	private ListView mListView;

	/**
	 * Constructor to create a new instance.
	 * @param orderDatabaseOperator A reference to any already initialized {@link at.ch.gastroorder.restaurant.order.placement.edit.IOrderDatabaseOperator}.
	 *
	 * @param listView A reference to the list view of any already initialized and displayed {@link at.ch.gastroorder.restaurant.order.placement.edit.DishListActivity}.
	 */
	public GestureListener(IOrderDatabaseOperator orderDatabaseOperator, ListView listView) {
		mOrderDatabaseOperator = orderDatabaseOperator;
		mListView = listView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		SwipeDetector swipeDetector = new SwipeDetector(e1, e2, velocityX, velocityY);

		// Left and right are checked separately rather than with else-if.
		if (!swipeDetector.isSwipeMaxOff()) {
			if (swipeDetector.isLeftSwipe()) {

				// Removes the order
				int position = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
				// A swipe outside of any row has no item
				Object item = position != ListView.INVALID_POSITION ? mListView.getAdapter().getItem(position) : null;
				// Removing the last order closes DishListActivity.
				if( item instanceof Order) {
					mOrderDatabaseOperator.remove(((Order)item));
				}
			}
			if (swipeDetector.isRightSwipe()) {

				// Adds the order
				int position = mListView.pointToPosition((int)e1.getX(), (int)e1.getY());
				Object item = position != ListView.INVALID_POSITION ? mListView.getAdapter().getItem(position) : null;
				if( item instanceof Order) {
					// In DishListActivity, add stores a copy of the order together with its
					// fixings and attribute values.
					mOrderDatabaseOperator.add((Order)item);
				}
			}
			// True whenever the fling is not flagged by isSwipeMaxOff, even if no row was hit.
			result = true;
		}
		return result;
	}
}
