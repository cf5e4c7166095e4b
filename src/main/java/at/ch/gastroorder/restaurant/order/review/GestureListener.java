/*
 * Turns horizontal flings on child rows of the expandable list into order changes. onDown records
 * the flat list position under the finger, and onFling acts only when the fling starts at that
 * same position. A left swipe removes the row's order and a right swipe adds one, both through the
 * database operator. The group and child positions passed along are unpacked from the list's
 * packed expandable position, so group header rows, whose child index is -1, are never changed.
 */
package at.ch.gastroorder.restaurant.order.review;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import at.ch.gastroorder.core.gesture.SwipeDetector;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.IOrderDatabaseOperator;
import at.ch.gastroorder.restaurant.order.review.adapter.OrderReviewListAdapter;
import at.ch.gastroorder.restaurant.order.review.adapter.child.ARow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.CustomOrderRow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.OrderRow;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private ExpandableListView mListView;

    /**
     * Flat position of the first touch, set on every down event; onFling compares against it, so a
     * fling counts only when it begins on the row that was pressed.
     */
    private int mTempPosition;

    private IOrderDatabaseOperator mOrderDatabaseOperator;

    public GestureListener(IOrderDatabaseOperator orderDatabaseOperator, ExpandableListView listView) {
        this.mOrderDatabaseOperator = orderDatabaseOperator;
        this.mListView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // pointToPosition yields ListView.INVALID_POSITION (-1) when no row lies under the point,
        // and the position >= 0 tests below then reject the fling.
        mTempPosition = mListView.pointToPosition((int) e.getX(), (int) e.getY());
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        SwipeDetector sd = new SwipeDetector(e1, e2, velocityX, velocityY);
        // When the detector's isSwipeMaxOff check holds, the fling is reported as not handled and
        // no order is touched.
        if (sd.isSwipeMaxOff()) {
            return false;
        }

        if (sd.isLeftSwipe()) {
            // getExpandableListPosition packs the group and child indices into one long; for a
            // group header the unpacked child index is -1.
            int position = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
            long rowPosition = mListView.getExpandableListPosition(position);
            int groupPos = ExpandableListView.getPackedPositionGroup(rowPosition);
            int childPos = ExpandableListView.getPackedPositionChild(rowPosition);

            // position >= 0 skips touches outside any row, the mTempPosition test skips flings
            // that began elsewhere, and childPos != -1 skips group headers.
            if (position >= 0 && mTempPosition == position && childPos != -1) {
                OrderReviewListAdapter orderReviewListAdapter = (OrderReviewListAdapter) mListView
                        .getExpandableListAdapter();
                // Only OrderRow and CustomOrderRow items reach the operator; any other ARow
                // subclass is left as it is.
                ARow aRow = orderReviewListAdapter.getGroup(groupPos).getChild(childPos);
                if (aRow instanceof OrderRow) {
                    mOrderDatabaseOperator.remove((Order) aRow.getItem(), groupPos, childPos);
                }
                if (aRow instanceof CustomOrderRow) {
                    mOrderDatabaseOperator.remove((CustomOrdering) aRow.getItem(), groupPos, childPos);
                }
            }
        }

        // Same lookup and checks as the left swipe, but the row's item goes to add instead of
        // remove.
        if (sd.isRightSwipe()) {
            int position = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
            long rowPosition = mListView.getExpandableListPosition(position);
            int groupPos = ExpandableListView.getPackedPositionGroup(rowPosition);
            int childPos = ExpandableListView.getPackedPositionChild(rowPosition);

            if (position >= 0 && mTempPosition == position && childPos != -1) {
                OrderReviewListAdapter orderReviewListAdapter = (OrderReviewListAdapter) mListView
                        .getExpandableListAdapter();
                ARow aRow = orderReviewListAdapter.getGroup(groupPos).getChild(childPos);
                if (aRow instanceof OrderRow) {
                    mOrderDatabaseOperator.add((Order) aRow.getItem(), groupPos, childPos);
                }
                if (aRow instanceof CustomOrderRow) {
                    mOrderDatabaseOperator.add((CustomOrdering) aRow.getItem(), groupPos, childPos);
                }
            }
        }

        // Every fling that passes the isSwipeMaxOff check is consumed, whether or not a row was
        // changed.
        return true;
    }
}
