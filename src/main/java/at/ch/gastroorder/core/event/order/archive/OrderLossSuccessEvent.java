/*
 * Event that wraps the Response of a successful loss request. It is built like the cancel and free
 * events and differs only in its event name.
 */
package at.ch.gastroorder.core.event.order.archive;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.response.Response;

public class OrderLossSuccessEvent implements IEvent {

    public static final String TAG = OrderLossSuccessEvent.class.getSimpleName();

    private Response<OrderResponse> mResponse;

    /**
     * Keeps the response as passed, without checking its code or data.
     */
    public OrderLossSuccessEvent(Response<OrderResponse> response) {
        mResponse = response;
    }

    public Response<OrderResponse> getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
