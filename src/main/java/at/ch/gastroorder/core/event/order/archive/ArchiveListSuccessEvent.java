/*
 * Event that wraps the Response of a successful archive list request. Receivers reach the
 * ArchiveResponse data through getResponse.
 */
package at.ch.gastroorder.core.event.order.archive;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.order.ArchiveResponse;
import at.ch.gastroorder.core.response.Response;

public class ArchiveListSuccessEvent implements IEvent {

    public static final String TAG = ArchiveListSuccessEvent.class.getSimpleName();

    private Response<ArchiveResponse> mResponse;

    /**
     * Stores the response reference unchanged; no status or null check happens here.
     */
    public ArchiveListSuccessEvent(Response<ArchiveResponse> response) {
        mResponse = response;
    }

    public Response<ArchiveResponse> getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
