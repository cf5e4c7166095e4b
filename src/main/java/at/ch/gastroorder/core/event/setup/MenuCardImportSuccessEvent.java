package at.ch.gastroorder.core.event.setup;

import at.ch.gastroorder.core.event.IEvent;

/**
 * No payload; posted after a menu card import that succeeded.
 */
public class MenuCardImportSuccessEvent implements IEvent {

    public final static String TAG = MenuCardImportSuccessEvent.class.getSimpleName();

    @Override
    public String getEventName() {
        return TAG;
    }
}
