/*
 * Event that wraps the whole Response of an add-order request. Receivers read the OrderResponse
 * data and status from it themselves.
 */
package at.ch.gastroorder.core.event.order;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.response.Response;

public class OrderAddSuccessEvent implements IEvent {

    public static final String TAG = OrderAddSuccessEvent.class.getSimpleName();

    private Response<OrderResponse> mResponse;

    /**
     * The response is stored as passed, with no check of its code or data.
     */
    public OrderAddSuccessEvent(Response<OrderResponse> response) {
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
