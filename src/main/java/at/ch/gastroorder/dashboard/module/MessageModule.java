/*
 * Dashboard tile for chef messages that opens ChefMessageActivity. It holds the badge the
 * dashboard sets from the chef message count, which the adapter shows only while the message badge
 * preference is on.
 */
package at.ch.gastroorder.dashboard.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.message.ChefMessageActivity;

public class MessageModule extends AModule {
    /**
     * Held only in memory, so each new instance starts at 0.
     */
    private int mBadgeIndicator = 0;

    public MessageModule(Context context) {
        super(context);
    }

    @Override
    public Drawable getModuleIcon() {
        return mContext.getResources().getDrawable(R.drawable.ch_message_module_icon);
    }

    @Override
    public String getModuleName() {
        return mContext.getString(R.string.tx_message_module_name);
    }

    @Override
    public boolean isOnDashboard() {
        return true;
    }

    @Override
    public Intent getIntent() {
        return new Intent(mContext, ChefMessageActivity.class);
    }

    @Override
    public void setBadgeIndicator(int badge) {
        this.mBadgeIndicator = badge;
    }

    @Override
    public int getBadgeIndicator() {
        return mBadgeIndicator;
    }

}
