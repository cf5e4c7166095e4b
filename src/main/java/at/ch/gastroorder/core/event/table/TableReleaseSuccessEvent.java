/*
 * A signal with no payload that a table release succeeded; its event name is the simple class
 * name.
 */
package at.ch.gastroorder.core.event.table;

import at.ch.gastroorder.core.event.IEvent;

public class TableReleaseSuccessEvent implements IEvent {

    public final static String TAG = TableReleaseSuccessEvent.class.getSimpleName();

    @Override
    public String getEventName() {
        return TAG;
    }
}
