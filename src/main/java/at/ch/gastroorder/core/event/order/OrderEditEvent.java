package at.ch.gastroorder.core.event.order;

import at.ch.gastroorder.core.event.IEvent;

/**
 * Event carrying the entity id of the order that should be edited
 */
public class OrderEditEvent implements IEvent {

    public static final String TAG = OrderEditEvent.class.getSimpleName();

    /**
     * Only the id is carried; the receiver has to look up the order itself.
     */
    private int mEntityId;

    public OrderEditEvent(int entityId) {
        mEntityId = entityId;
    }

    public int getEntityId() {
        return mEntityId;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
