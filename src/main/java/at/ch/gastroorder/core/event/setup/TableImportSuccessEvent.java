package at.ch.gastroorder.core.event.setup;

import at.ch.gastroorder.core.event.IEvent;

/**
 * No payload; posted after a table import that succeeded.
 */
public class TableImportSuccessEvent implements IEvent {

    public final static String TAG = TableImportSuccessEvent.class.getSimpleName();

    @Override
    public String getEventName() {
        return TAG;
    }
}
