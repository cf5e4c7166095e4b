/*
 * Event that hands a CustomOrdering to whoever handles edits. It only stores the order and names
 * itself by its simple class name.
 */
package at.ch.gastroorder.core.event.order;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;

/**
 * Event carrying the custom order that should be edited
 */
public class CustomOrderEditEvent implements IEvent {

    public static final String TAG = CustomOrderEditEvent.class.getSimpleName();

    private CustomOrdering mCustomOrder;

    /**
     * Keeps the given reference as is; with no null check, a null order reaches receivers
     * unchanged.
     */
    public CustomOrderEditEvent(CustomOrdering customOrder) {
        mCustomOrder = customOrder;
    }

    public CustomOrdering getCustomOrder() {
        return mCustomOrder;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
