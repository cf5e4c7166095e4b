package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the payment overview page. In this page we
 * present the header and the button to finish the ordering process.
 */
public class HelpPaymentOverview extends AHelpPrerequisite {

    /**
     * Constructor to inject the context.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpPaymentOverview(Context context) {
	super(context);
    }

    @Override
    public void initLayoutViews() {

	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_payment_overview,
		R.string.tx_help_content_payment_overview,
		R.drawable.ch_help_payment_overview_header));

	// The finish page comes second, after the header page; repeated calls append both again.
	mLayoutViews.add(mHelpViewFactory
		.createTextArrowTopRightLayout(
			R.string.tx_help_title_payment_finish,
			R.string.tx_help_content_payment_finish));
    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

	// Returns the list as is; the declared exception is never thrown here.
	return mLayoutViews;
    }

    @Override
    public boolean isActive() {
	// True only while no preference key equals this class's simple name and the help-active flag
	// is set.
	return !mSharedPrefences.contains(getActivityName())
		&& mSharedPrefences.getBoolean(
			mContext.get().getString(R.string.tx_help_active), false);
    }

    @Override
    public String getActivityName() {
	return HelpPaymentOverview.class.getSimpleName();
    }

}
