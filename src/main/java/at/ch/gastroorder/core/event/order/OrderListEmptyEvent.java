/*
 * Event without payload that only signals an empty order list. Its name is the simple class name.
 */
package at.ch.gastroorder.core.event.order;

import at.ch.gastroorder.core.event.IEvent;

/**
 * When the order list is empty
 */
public class OrderListEmptyEvent implements IEvent {

    public static final String TAG = OrderListEmptyEvent.class.getSimpleName();

    @Override
    public String getEventName() {
        return TAG;
    }
}
