package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.core.event.IEvent;

/**
 * This event is called when the given credentials didn't match
 */
public class CredentialsIncorrectEvent implements IEvent {

    public static final String TAG = CredentialsIncorrectEvent.class.getSimpleName();


    /**
     * Carries no data; the event name alone identifies it.
     */
    @Override
    public String getEventName() {
        return TAG;
    }
}
