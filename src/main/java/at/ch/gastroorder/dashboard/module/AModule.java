/*
 * Defines what a dashboard tile supplies: its icon, its name, a dashboard flag, the intent to
 * launch when tapped, and a settable badge count that the grid adapter renders.
 */
package at.ch.gastroorder.dashboard.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public abstract class AModule {
    protected Context mContext;

    public AModule(Context context) {
        mContext = context;
    }

    public abstract Drawable getModuleIcon();

    public abstract String getModuleName();

    public abstract boolean isOnDashboard();

    public abstract Intent getIntent();

    public abstract void setBadgeIndicator(int badge);

    public abstract int getBadgeIndicator();


}
