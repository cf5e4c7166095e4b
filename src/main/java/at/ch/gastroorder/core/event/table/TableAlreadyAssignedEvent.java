/*
 * A signal with no payload that a table is already assigned; its event name is the simple class
 * name.
 */
package at.ch.gastroorder.core.event.table;

import at.ch.gastroorder.core.event.IEvent;

public class TableAlreadyAssignedEvent implements IEvent {

    public final static String TAG = TableAlreadyAssignedEvent.class.getSimpleName();

    @Override
    public String getEventName() {
        return TAG;
    }
}
