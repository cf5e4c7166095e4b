/*
 * Event with no constructor arguments whose title and message are fixed string resource ids for
 * the trial-period-over notice. Its name is the simple class name.
 */
package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.event.IEvent;

public class TrialPeriodOverEvent implements IEvent {

    public static final String TAG = TrialPeriodOverEvent.class.getSimpleName();

    private int mTitleRes = R.string.tx_trial_period_over_title;
    private int mMessageRes = R.string.tx_trial_period_over_message;

    public int getTitleRes() {
        return mTitleRes;
    }

    public int getMessageRes() {
        return mMessageRes;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
