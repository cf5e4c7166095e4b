/*
 * Lazily created holder for one Dish and one CustomOrdering, shared by every caller in the
 * process. Each setter replaces the previous value, and the values remain until they are set
 * again.
 */
package at.ch.gastroorder.restaurant.order.placement.dialog;

import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;

public class NumberPickerSingleton {

    private static NumberPickerSingleton mInstance = null;

    private Dish mDish;
    private CustomOrdering mCustomOrdering;

    public static NumberPickerSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new NumberPickerSingleton();
        }
        return mInstance;
    }

    private NumberPickerSingleton() {

    }

    public Dish getDish() {
        return mDish;
    }

    public void setDish(Dish dish) {
        mDish = dish;
    }

    public CustomOrdering getCustomOrdering() {
        return mCustomOrdering;
    }

    public void setCustomOrdering(CustomOrdering customOrdering) {
        mCustomOrdering = customOrdering;
    }

}
