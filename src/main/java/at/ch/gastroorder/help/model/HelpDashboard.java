package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Dashboard page. In this page we present the
 * group buttons and the action bar buttons from left to right.
 */
public class HelpDashboard extends AHelpPrerequisite {

    /**
     * Constructor to inject the context.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpDashboard(Context context) {
	super(context);

    }

    /**
     * Appends three pages in this order; each further call appends the same pages again.
     */
    @Override
    public void initLayoutViews() {
	// create the text image layout for the dashboard grid
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_dashboard,
		R.string.tx_help_content_dashboard,
		R.drawable.ch_help_dashboard_grid_item));

	// create the text image layouts for the action bar buttons
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_preferences,
		R.string.tx_help_content_preferences,
		R.drawable.ch_dashboard_actionbar_preferences));

	mLayoutViews
		.add(mHelpViewFactory.createTextImageLayout(
			R.string.tx_help_title_logout,
			R.string.tx_help_content_logout,
			R.drawable.ch_dashboard_actionbar_logout));

    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

	// Returns the list as is, without checking that initLayoutViews ran; the declared exception is
	// never thrown here.
	return mLayoutViews;
    }

    @Override
    public boolean isActive() {
	return !mSharedPrefences.contains(getActivityName())
		&& mSharedPrefences.getBoolean(
			mContext.get().getString(R.string.tx_help_active), false);
    }

    @Override
    public String getActivityName() {
	// Also the preference key checked in isActive, so renaming the class changes which key hides
	// this help.
	return HelpDashboard.class.getSimpleName();
    }

}
