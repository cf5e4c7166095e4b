/*
 * Holds the id, title, optional icon and optional header title of one QuickAction entry. The
 * two-argument constructor passes a null icon.
 */
package at.ch.gastroorder.core.view;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction. A header title, if set, is shown above the entry.
 */
public class ActionItem {

    private int mActionId;
    private String mTitle;
    private Drawable mIcon;
    private String mHeaderTitle;

    public ActionItem(int actionId, String title, Drawable icon) {
        mActionId = actionId;
        mTitle = title;
        mIcon = icon;
    }

    public ActionItem(int actionId, String title) {
        this(actionId, title, null);
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    /**
     * Must be set before the item goes to QuickAction.addActionItem, because the header is read
     * only at that point.
     */
    public void setHeaderTitle(String headerTitle) {
        mHeaderTitle = headerTitle;
    }
}
