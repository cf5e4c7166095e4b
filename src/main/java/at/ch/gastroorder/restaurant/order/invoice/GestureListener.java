/*
 * Turns gestures over a ListView of invoice rows into selection changes on its
 * OrderInvoiceAdapter. A tap or a right fling selects one unit of the row under the touch, and a
 * left fling deselects one. A long press posts an event with the pressed item and its position to
 * the main thread. Each handler finds the row from the touch coordinates and ignores touches that
 * hit no row, and the list's adapter must be an OrderInvoiceAdapter because the handlers cast to
 * it.
 */
package at.ch.gastroorder.restaurant.order.invoice;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoice;
import at.ch.gastroorder.core.event.order.invoice.OrderInvoiceLongPressEvent;
import at.ch.gastroorder.core.gesture.SwipeDetector;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private ListView mListView;

    public GestureListener(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Coordinates are cut to whole pixels; a press over no item yields INVALID_POSITION and no
        // event is posted.
        int position = mListView.pointToPosition((int) e.getX(), (int) e.getY());
        if (position == ListView.INVALID_POSITION) {
            return;
        }
        OrderInvoiceAdapter adapter = (OrderInvoiceAdapter) mListView.getAdapter();
        OrderInvoice orderInvoice = (OrderInvoice) adapter.getItem(position);
        OrderInvoiceLongPressEvent event = new OrderInvoiceLongPressEvent(orderInvoice, position);
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int position = mListView.pointToPosition((int) e.getX(), (int) e.getY());
        if (position != ListView.INVALID_POSITION) {
            OrderInvoiceAdapter adapter = (OrderInvoiceAdapter) mListView.getAdapter();
            // Adds one unit per tap, so three taps on a row with quantity 3 mark all three units;
            // the adapter then refreshes the subtotal.
            adapter.select(position, 1);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        SwipeDetector swipeDetector = new SwipeDetector(e1, e2, velocityX, velocityY);
        boolean result = false;
        // When isSwipeMaxOff is true, neither branch runs and false is returned, so the fling is
        // not consumed.
        if (!swipeDetector.isSwipeMaxOff()) {
            if (swipeDetector.isLeftSwipe()) {
                // The row is taken from where the fling began (e1), not where it ended, so a swipe
                // that leaves the row still acts on its starting row.
                int position = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
                OrderInvoiceAdapter adapter = (OrderInvoiceAdapter) mListView.getAdapter();
                if (position != ListView.INVALID_POSITION) {
                    adapter.deselect(position, 1);
                }
                // The fling counts as consumed even when it began outside any row.
                result = true;
            } else if (swipeDetector.isRightSwipe()) {
                int position = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
                OrderInvoiceAdapter adapter = (OrderInvoiceAdapter) mListView.getAdapter();
                if (position != ListView.INVALID_POSITION) {
                    adapter.select(position, 1);
                }
                result = true;
            }
        }
        return result;
    }
}
