/*
 * Event with no payload that gives fixed string resource ids for a session timeout title and
 * message. A receiver can show them without choosing any text itself.
 */
package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.event.IEvent;

public class TokenNotValidEvent implements IEvent {

    private static final String TAG = TokenNotValidEvent.class.getSimpleName();

    private int mTitleResId = R.string.tx_error_session_timeout_title;
    private int mMessageResId = R.string.tx_error_session_timeout;

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getMessageResId() {
        return mMessageResId;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
