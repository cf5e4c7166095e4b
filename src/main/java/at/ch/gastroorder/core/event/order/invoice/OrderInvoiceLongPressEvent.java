/*
 * Carries the order invoice and list position of a long press to bus subscribers. Both values are
 * fixed in the constructor and read back through getters, and the event name is the simple class
 * name.
 */
package at.ch.gastroorder.core.event.order.invoice;

import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoice;
import at.ch.gastroorder.core.event.IEvent;

public class OrderInvoiceLongPressEvent implements IEvent {

    public final static String TAG = OrderInvoiceLongPressEvent.class.getSimpleName();

    private OrderInvoice mOrderInvoice;
    private int mPosition;

    public OrderInvoiceLongPressEvent(OrderInvoice orderInvoice, int position) {
        mOrderInvoice = orderInvoice;
        mPosition = position;
    }

    public OrderInvoice getOrderInvoice() {
        return mOrderInvoice;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
