/*
 * Carries the bill response of a successful payment to subscribers. The response is stored as
 * passed to the constructor and returned unchanged, and the event name is the simple class name.
 */
package at.ch.gastroorder.core.event.order.invoice;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.bill.Bill;
import at.ch.gastroorder.core.response.Response;

public class OrderPaySuccessEvent implements IEvent {

    public final static String TAG = OrderPaySuccessEvent.class.getSimpleName();
    private Response<Bill> mResponse;

    public OrderPaySuccessEvent(Response<Bill> response) {
        mResponse = response;
    }

    public Response<Bill> getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
