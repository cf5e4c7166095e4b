/*
 * Holds one entry of an order's option list: a label, the current value shown beside it, the
 * intent that opens its screen, and the request code used to launch it.
 */
package at.ch.gastroorder.restaurant.order.detail.adapter.model;

import android.content.Intent;

public class OrderOption {

    private String mLabel;
    private String mValue;
    private Intent mIntent;
    private int mRequestCode;

    public OrderOption(String label, String value, Intent intent, int requestCode) {
        this.mLabel = label;
        this.mValue = value;
        this.mIntent = intent;
        this.mRequestCode = requestCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * A request code of -1 marks an option that is opened without waiting for a result; any other
     * value, such as 0 or 1, means it is.
     */
    public boolean hasToStartActivityForResult() {
        return mRequestCode != -1;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

}
