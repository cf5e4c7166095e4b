/*
 * Event that carries two string resource ids for a hint shown when the orders to pay were already
 * paid. Every instance reports the same simple class name from getEventName.
 */
package at.ch.gastroorder.core.event.order.invoice;

import at.ch.gastroorder.core.event.IEvent;

/**
 * When the orders to pay were already paid. Not an ErrorEvent, so the error dialog of BaseActivity
 * does not show a second dialog for it.
 */
public class OrderAlreadyPayedEvent implements IEvent {

    public static final String TAG = OrderAlreadyPayedEvent.class.getSimpleName();

    private int mTitleResId;
    private int mMessageResId;

    /**
     * @param titleResId   title of the hint, referenced from strings.xml
     * @param messageResId message of the hint, referenced from strings.xml
     */
    public OrderAlreadyPayedEvent(int titleResId, int messageResId) {
        mTitleResId = titleResId;
        mMessageResId = messageResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getMessageResId() {
        return mMessageResId;
    }

    @Override
    public String getEventName() {
        // Listeners that match on this name cannot tell two such events apart; only the resource
        // ids differ.
        return TAG;
    }
}
