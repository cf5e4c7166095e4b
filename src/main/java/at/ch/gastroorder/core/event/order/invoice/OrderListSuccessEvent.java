/*
 * Wraps the invoice response of a successful order list request so that subscribers can read it.
 * The response is kept exactly as passed in, and the event name is the simple class name.
 */
package at.ch.gastroorder.core.event.order.invoice;

import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceResponse;
import at.ch.gastroorder.core.event.IEvent;

public class OrderListSuccessEvent implements IEvent {

    public final static String TAG = OrderListSuccessEvent.class.getSimpleName();

    private OrderInvoiceResponse mResponse;

    public OrderListSuccessEvent(OrderInvoiceResponse response) {
        this.mResponse = response;
    }

    public OrderInvoiceResponse getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
