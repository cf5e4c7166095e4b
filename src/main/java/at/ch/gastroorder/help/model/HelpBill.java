package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Bill page. In this page we present the two
 * functionalities of the printing button (print and send) and the button for
 * closing a table.
 */
public class HelpBill extends AHelpPrerequisite {

    /**
     * Constructor to inject the context.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpBill(Context context) {
	super(context);
    }

    @Override
    public void initLayoutViews() {

	// Pages appear in add order: print button, send options, then closing the table. Calling this
	// twice appends them again.
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_bill, R.string.tx_help_content_bill,
		R.drawable.ch_help_bill_print_button));

	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_bill,
		R.string.tx_help_content_bill_send,
		R.drawable.ch_help_bill_options));

	mLayoutViews.add(mHelpViewFactory
		.createTextArrowTopRightLayout(
			R.string.tx_help_title_payment_finish,
			R.string.tx_help_content_bill_close));

    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

	// Returns the list as is, without checking that initLayoutViews ran; the declared exception is
	// never thrown.
	return mLayoutViews;
    }

    @Override
    public boolean isActive() {
	// True only while no preference holds this class's simple name and the help-active flag is
	// set; an absent flag counts as false.
	return !mSharedPrefences.contains(getActivityName())
		&& mSharedPrefences.getBoolean(
			mContext.get().getString(R.string.tx_help_active), false);
    }

    @Override
    public String getActivityName() {
	return HelpBill.class.getSimpleName();
    }

}
