package at.ch.gastroorder.core.event.error;

import at.ch.gastroorder.core.event.IEvent;

/**
 * Base error event
 */
public class ErrorEvent implements IEvent {

    /**
     * This constant is also the event name, so listeners can compare against ErrorEvent.TAG.
     */
    public static final String TAG = ErrorEvent.class.getSimpleName();

    private int mMessageResId;
    private int mTitleResId;

    /**
     * @param messageResId message of the error, referenced from strings.xml
     * @param titleResId   title of the error, referenced from strings.xml
     */
    public ErrorEvent(int messageResId, int titleResId) {
        // Message comes first, then title; both are plain ints, so a swapped call still compiles.
        mMessageResId = messageResId;
        mTitleResId = titleResId;
    }

    public int getMessageResId() {
        return mMessageResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    /**
     * Subclasses that don't override this also report the ErrorEvent name.
     */
    @Override
    public String getEventName() {
        return TAG;
    }
}
