/*
 * Event that wraps the Response of a successful order transfer. Unlike the other archive events,
 * it carries a TransferOrderResponse rather than an OrderResponse.
 */
package at.ch.gastroorder.core.event.order.archive;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.order.TransferOrderResponse;
import at.ch.gastroorder.core.response.Response;

public class OrderTransferSuccessEvent implements IEvent {

    public static final String TAG = OrderTransferSuccessEvent.class.getSimpleName();

    private Response<TransferOrderResponse> mResponse;

    /**
     * Stores the response reference unchanged; no status or null check happens here.
     */
    public OrderTransferSuccessEvent(Response<TransferOrderResponse> response) {
        mResponse = response;
    }

    public Response<TransferOrderResponse> getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
