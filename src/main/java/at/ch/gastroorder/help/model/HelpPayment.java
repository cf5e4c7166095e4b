package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Payment Group-List page. In this page we
 * present the action of a group and the refresh functionality.
 */
public class HelpPayment extends AHelpPrerequisite {

    // to inflate a view out of a fragment
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor to inject the context and init the {@link LayoutInflater}.
     * 
     * @param context the surrounding context
     */
    public HelpPayment(Context context) {
        super(context);

        // The inflater is looked up once from the context and reused for the action bar page.
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void initLayoutViews() {

        // create the text image layout for the unselected list
        mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
                R.string.tx_help_title_payment,
                R.string.tx_help_content_payment_unselected,
                R.drawable.ch_help_payment_list_unselected));

        // create the text image layout for the selected list
        mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
                R.string.tx_help_title_payment,
                R.string.tx_help_content_payment_selected,
                R.drawable.ch_help_payment_list_selected));

        // The third page reuses the payment title, this time with the header image.
        mLayoutViews
                .add(mHelpViewFactory.createTextImageLayout(
                        R.string.tx_help_title_payment,
                        R.string.tx_help_content_payment,
                        R.drawable.ch_help_payment_header));

        // create the text layout for the refresh option
        mLayoutViews.add(mHelpViewFactory.createTextLayout(
                R.string.tx_help_title_payment_refresh,
                R.string.tx_help_content_payment_refresh));

        // The action bar page is added last as the fifth page. It is inflated with no parent, so
        // its root layout_ attributes are ignored.
        mLayoutViews.add(mLayoutInflater.inflate(
                R.layout.fragment_help_payment_actionbar, null));

    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

        // Returns the list as is, without checking that initLayoutViews ran; the declared
        // exception is never thrown here.
        return mLayoutViews;
    }

    @Override
    public boolean isActive() {
        // True only while no preference key equals this class's simple name and the help-active
        // flag is set.
        return !mSharedPrefences.contains(getActivityName())
                && mSharedPrefences.getBoolean(
                        mContext.get().getString(R.string.tx_help_active),
                        false);
    }

    @Override
    public String getActivityName() {
        return HelpPayment.class.getSimpleName();
    }
}
