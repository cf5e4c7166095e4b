/*
 * Holds one process-wide CustomOrdering together with the CustomOrderHelper currently being
 * edited, and turns a single field of that ordering into display text chosen by an
 * ECustomOrderType ordinal. The instance is created on the first getInstance call, and its state
 * lasts until a setter replaces it. Until setCustomOrdering receives a non-null ordering,
 * getValueForType returns null for every type.
 */
package at.ch.gastroorder.restaurant.order.placement.custom.helper;

import android.text.TextUtils;

import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.Terminal;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderData {
    private static CustomOrderData mInstance = null;

    private CustomOrdering mCustomOrdering;
    private CustomOrderHelper mCurrentItem;

    private CustomOrderData() {

    }

    public static CustomOrderData getInstance() {
        if (mInstance == null) {
            mInstance = new CustomOrderData();
        }
        return mInstance;
    }

    public CustomOrdering getCustomOrdering() {
        return mCustomOrdering;
    }

    public void setCustomOrdering(CustomOrdering customOrdering) {
        mCustomOrdering = customOrdering;
    }

    /**
     * Returns null when there is no ordering, when the type matches no branch, or when the chosen
     * field is unset. For example, two terminals named Bar and Kitchen give "Bar, Kitchen", and a
     * price of -1 gives null.
     */
    public String getValueForType(int type) {
        String value = null;
        if (mCustomOrdering != null) {
            if (type == ECustomOrderType.DESCRIPTION.ordinal()) {
                value = mCustomOrdering.getDescription();
            } else if (type == ECustomOrderType.PRICE.ordinal()) {
                // A price of -1 counts as unset; any other price is turned into text with
                // String.valueOf.
                if (mCustomOrdering.getPrice() != -1) {
                    value = String.valueOf(mCustomOrdering.getPrice());
                }
            } else if (type == ECustomOrderType.COURSE.ordinal()) {
                if (mCustomOrdering.getCourse() != null) {
                    value = mCustomOrdering.getCourse().getName();
                }
            } else if (type == ECustomOrderType.FOOD_TYPE.ordinal()) {
                if (mCustomOrdering.getFoodType() != null) {
                    value = mCustomOrdering.getFoodType().getName();
                }
            } else if (type == ECustomOrderType.TERMINAL.ordinal()) {
                // If reading the terminals throws an IllegalStateException, the trace is printed
                // and the value stays null.
                try {
                    List<String> values = new ArrayList<>();
                    if (mCustomOrdering.getTerminals() != null) {
                        for (Terminal terminal : mCustomOrdering.getTerminals())
                            values.add(terminal.getName());
                    }

                    // Null and empty terminal lists both give null rather than an empty string.
                    if (!values.isEmpty()) {
                        value = TextUtils.join(", ", values);
                    }
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
            } else if (type == ECustomOrderType.TAX.ordinal()) {
                if (mCustomOrdering.getSection() != null) {
                    value = mCustomOrdering.getSection().getName();
                }
            }
        }
        return value;
    }

    public CustomOrderHelper getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(CustomOrderHelper item) {
        mCurrentItem = item;
    }
}
