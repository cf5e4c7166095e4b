/*
 * Fills a popup with an order's fixings and attribute values, or with a single placeholder entry
 * when both lists are empty. Fixings come first, then attribute values, and the first entry of
 * each block carries a section header from string resources. fillContent adds to the one
 * QuickAction made in the constructor, so a second call appends after the earlier items.
 */
package at.ch.gastroorder.restaurant.order.review;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.view.ActionItem;
import at.ch.gastroorder.core.view.QuickAction;

import java.util.List;

public class QuickActionCreator {

    private QuickAction mQuickAction;

    private Context mContext;

    private List<Fixing> mFixings;

    private List<AttributeValue> mAttributeValues;

    public QuickActionCreator(Context context) {
        this.mQuickAction = new QuickAction(context);
        this.mQuickAction.setAnimStyle(4);
        this.mContext = context;
    }

    public QuickAction fillContent(List<Fixing> fixings, List<AttributeValue> attributeValues) {
        mFixings = fixings;
        mAttributeValues = attributeValues;
        // Both lists must be non-null. If only one of them is empty, its block is left out and the
        // other block is still shown.
        if (showDefaultMessage()) {
            ActionItem actionItem = new ActionItem(1, "Keine Angaben verfügbar", null);
            mQuickAction.addActionItem(actionItem);
        } else {
            addFixings();
            addAttributeValues();
        }

        return mQuickAction;
    }

    private boolean showDefaultMessage() {
        return mFixings.size() == 0 && mAttributeValues.size() == 0;
    }

    private void addFixings() {
        for (int i = 0; i < mFixings.size(); i++) {
            // Action ids restart at 1 in each block, so a fixing and an attribute value can share
            // an id.
            ActionItem actionItem = new ActionItem(i + 1, mFixings.get(i).getName());
            if (i == 0) {
                actionItem.setHeaderTitle(mContext.getString(R.string.tx_order_popup_fixing_title));
            }
            mQuickAction.addActionItem(actionItem);
        }
    }

    private void addAttributeValues() {
        for (int i = 0; i < mAttributeValues.size(); i++) {
            // Each entry reads as the attribute's name, a colon, then the value's name.
            ActionItem actionItem = new ActionItem(i + 1, mAttributeValues.get(i).getAttribute().getName() + ": "
                    + mAttributeValues.get(i).getName());
            if (i == 0) {
                actionItem.setHeaderTitle(mContext.getString(R.string.tx_order_popup_attribute_title));
            }

            mQuickAction.addActionItem(actionItem);
        }
    }
}
