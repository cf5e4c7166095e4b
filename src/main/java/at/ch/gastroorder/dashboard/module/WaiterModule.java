/*
 * Dashboard tile for waiters that opens TableListActivity, with its icon and name taken from
 * resources through the stored context.
 */
package at.ch.gastroorder.dashboard.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.table.list.TableListActivity;

public class WaiterModule extends AModule {
    /**
     * Starts at 0 and is held only in memory; nothing in the dashboard code sets it, and the grid
     * adapter hides a badge of 0.
     */
    private int mBadgeIndicator = 0;

    public WaiterModule(Context context) {
        super(context);
    }

    @Override
    public Drawable getModuleIcon() {
        return this.mContext.getResources().getDrawable(R.drawable.ch_dashboard_waitermodule_icon);
    }

    @Override
    public String getModuleName() {
        return this.mContext.getString(R.string.tx_waiter_module_name);
    }

    @Override
    public boolean isOnDashboard() {
        return true;
    }

    @Override
    public Intent getIntent() {
        return new Intent(this.mContext, TableListActivity.class);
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
