package at.ch.gastroorder.restaurant.order.placement.dish;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.event.order.OrderPlacementLongPressEvent;
import at.ch.gastroorder.core.gesture.SwipeDetector;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.placement.IDatabaseOperator;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;

/**
 * This class handles user gestures on the order placement.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * A reference to any already initialized {@link IDatabaseOperator}.
	 */
	private IDatabaseOperator mDatabaseOperator;

	/**
	 * A reference to the list view of any already initialized and displayed {@link at.ch.gastroorder.restaurant.order.placement.OrderPlacementFragment}.
	 */
	private ListView mListView;

	/**
	 * Constructor to create a new instance.
	 * @param databaseOperator A reference to any already initialized {@link IDatabaseOperator}.
	 *
	 * @param listView A reference to the list view of any already initialized and displayed {@link at.ch.gastroorder.restaurant.order.placement.OrderPlacementFragment}.
	 */
	public GestureListener(IDatabaseOperator databaseOperator, ListView listView) {
		mDatabaseOperator = databaseOperator;
		mListView = listView;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int position = mListView.pointToPosition((int)e.getX(), (int)e.getY());
		Object item = position != ListView.INVALID_POSITION ? mListView.getAdapter().getItem(position) : null;

		// Increments quantity
		if( item instanceof Dish) {
			Dish dish = (Dish)item;
			mDatabaseOperator.persist(dish, 1);
			((OrderPlacementAdapter)mListView.getAdapter()).notifyDataSetChanged();
		}
		if(item instanceof CustomOrdering) {
			mDatabaseOperator.persist((CustomOrdering)item, ((CustomOrdering)item).getQuantity()+1);
			((OrderPlacementAdapter)mListView.getAdapter()).notifyDataSetChanged();
		}
		// The tap is not reported as consumed; SimpleOnGestureListener returns false here.
		return super.onSingleTapUp(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		int position = mListView.pointToPosition((int) e.getX(), (int) e.getY());
		Object item = position != ListView.INVALID_POSITION ? mListView.getAdapter().getItem(position) : null;

		// Displays more properties to this element
		if( item instanceof Dish) {
			Dish dish = (Dish)item;

			// Publish this event on the main thread
			OrderPlacementLongPressEvent event = new OrderPlacementLongPressEvent(OrderPlacementLongPressEvent.TYPE_DISH, dish);
			GastroOrderApplication.dispatchMainThreadEvent(event);
		}
		if(item instanceof CustomOrdering) {
			CustomOrdering ordering = (CustomOrdering)item;

			// Publish this event on the main thread
			OrderPlacementLongPressEvent event = new OrderPlacementLongPressEvent(OrderPlacementLongPressEvent.TYPE_CUSTOM_ORDER, ordering);
			GastroOrderApplication.dispatchMainThreadEvent(event);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		SwipeDetector swipeDetector = new SwipeDetector(e1, e2, velocityX, velocityY);

		// Flings flagged by isSwipeMaxOff change nothing and return false.
		if (!swipeDetector.isSwipeMaxOff()) {
			if (swipeDetector.isLeftSwipe()) {

				// Decrements quantity
				int position = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
				Object item = position != ListView.INVALID_POSITION ? mListView.getAdapter().getItem(position) : null;
				if( item instanceof Dish) {
					Dish dish = (Dish)item;
					// At quantity 0 no remove call is made, so a left swipe on an unordered dish
					// has no effect.
					if(dish.getQuantity() >= 1) {
						mDatabaseOperator.remove(dish, 1);
						((OrderPlacementAdapter)mListView.getAdapter()).notifyDataSetChanged();
					}
				}
				if(item instanceof CustomOrdering) {
					CustomOrdering ordering = (CustomOrdering)item;
					// A custom ordering gets its current quantity minus one, e.g. 3 gives 2;
					// unlike a dish, no quantity check is made first.
					mDatabaseOperator.remove(ordering, ordering.getQuantity()-1);
					((OrderPlacementAdapter)mListView.getAdapter()).notifyDataSetChanged();
				}
				// The fling counts as consumed even when the row held neither a dish nor a custom
				// ordering.
				result = true;
			} else if (swipeDetector.isRightSwipe()) {

				// Increments quantity
				int position = mListView.pointToPosition((int)e1.getX(), (int)e1.getY());
				Object item = position != ListView.INVALID_POSITION ? mListView.getAdapter().getItem(position) : null;
				if( item instanceof Dish) {
					Dish dish = (Dish)item;
					mDatabaseOperator.persist(dish, 1);
					((OrderPlacementAdapter)mListView.getAdapter()).notifyDataSetChanged();
				}
				if(item instanceof CustomOrdering) {
					CustomOrdering ordering = (CustomOrdering)item;
					mDatabaseOperator.persist(ordering, ordering.getQuantity()+1);
					((OrderPlacementAdapter)mListView.getAdapter()).notifyDataSetChanged();
				}
				result = true;
			}
		}
		// Still false when the fling was neither a left nor a right swipe.
		return result;
	}
}
