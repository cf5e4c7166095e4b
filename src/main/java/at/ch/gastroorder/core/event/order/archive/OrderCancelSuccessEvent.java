/*
 * Event that wraps the Response of a successful order cancellation. It has the same shape as the
 * free and loss events, and only its event name sets it apart.
 */
package at.ch.gastroorder.core.event.order.archive;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.response.Response;

public class OrderCancelSuccessEvent  implements IEvent {

    public static final String TAG = OrderCancelSuccessEvent.class.getSimpleName();

    private Response<OrderResponse> mResponse;

    /**
     * Keeps the response as passed, without checking its code or data.
     */
    public OrderCancelSuccessEvent(Response<OrderResponse> response) {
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
