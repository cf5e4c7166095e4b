/*
 * Event pairing a View with a CustomOrdering. A receiver gets both the order to describe and the
 * view the request came from.
 */
package at.ch.gastroorder.core.event.order;

import android.view.View;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;

public class CustomOrderInfoEvent implements IEvent {

    public static final String TAG = CustomOrderInfoEvent.class.getSimpleName();

    private View mView;
    private CustomOrdering mOrder;

    /**
     * Both references are stored without checks and returned exactly as given, so either may be
     * null.
     */
    public CustomOrderInfoEvent(View view, CustomOrdering order) {
        mView = view;
        mOrder = order;
    }

    public CustomOrdering getCustomOrder() {
        return mOrder;
    }

    public View getView() {
        return mView;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
