/*
 * Generic event for a long press during order placement. It carries an item of any type T together
 * with an int type code that tells receivers how to treat that item.
 */
package at.ch.gastroorder.core.event.order;

import at.ch.gastroorder.core.event.IEvent;

public class OrderPlacementLongPressEvent<T> implements IEvent {

    public static final String TAG = OrderPlacementLongPressEvent.class.getSimpleName();

    /**
     * Values meant for mType; the constructor does not check that the given type is one of them.
     */
    public static final int TYPE_DISH = 0;
    public static final int TYPE_CUSTOM_ORDER = 1;

    private int mType;
    private T mItem;

    public OrderPlacementLongPressEvent(int type, T item) {
        mType = type;
        mItem = item;
    }

    public int getType() {
        return mType;
    }

    public T getItem() {
        return mItem;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
