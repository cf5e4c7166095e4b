/*
 * Value object for one field of a custom order, holding a label, a required flag, an int list type
 * and a multiple-choice flag, all fixed at construction.
 */
package at.ch.gastroorder.restaurant.order.placement.custom.helper;

public class CustomOrderHelper {
    private String mLabel;
    private boolean isRequired;
    private int mListType;
    private boolean isMultiple;

    public CustomOrderHelper(String label, boolean isRequired, int listType, boolean isMultiple) {
        mLabel = label;
        this.isRequired = isRequired;
        mListType = listType;
        this.isMultiple = isMultiple;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public int getListType() {
        return mListType;
    }
}
