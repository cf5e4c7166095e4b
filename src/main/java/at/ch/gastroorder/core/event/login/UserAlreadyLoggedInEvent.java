package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.core.event.IEvent;

/**
 * If the user is already logged in
 */
public class UserAlreadyLoggedInEvent implements IEvent {

    public static final String TAG = UserAlreadyLoggedInEvent.class.getSimpleName();

    /**
     * No payload; listeners identify this event by its name only.
     */
    @Override
    public String getEventName() {
        return TAG;
    }
}
