package at.ch.gastroorder.core.request;

import at.ch.gastroorder.core.event.IEvent;

/**
 * Creates a RequestEvent that stores the current request.
 */
public class RequestEvent implements IEvent {
    /**
     * Every RequestEvent reports this same name, "RequestEvent", no matter which request it
     * carries.
     */
    public static final String TAG = RequestEvent.class.getSimpleName();

    private ARequest mRequest;

    /**
     * Wraps a request so that it can travel over the event bus.
     */
    public RequestEvent(ARequest request) {
        mRequest = request;
    }

    public ARequest getRequest() {
        return mRequest;
    }

    /**
     * Get the name of the current RequestEvent.
     *
     * @return the name of the current event
     */
    @Override
    public String getEventName() {
        return TAG;
    }
}
