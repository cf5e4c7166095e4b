/*
 * Event pairing a View with a plain Order, built the same way as CustomOrderInfoEvent. Its event
 * name keeps it apart from that event.
 */
package at.ch.gastroorder.core.event.order;

import android.view.View;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.model.order.Order;

public class OrderInfoEvent implements IEvent {

    public static final String TAG = OrderInfoEvent.class.getSimpleName();

    private View mView;
    private Order mOrder;

    /**
     * Both references are stored unchecked and handed back unchanged by the getters.
     */
    public OrderInfoEvent(View view, Order order) {
        mView = view;
        mOrder = order;
    }

    public Order getOrder() {
        return mOrder;
    }

    public View getView() {
        return mView;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
