package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details when a order is open. The layout is similar to the
 * closed order menu.
 */
public class HelpOrderOpen extends AHelpPrerequisite {

    /**
     * Constructor to inject the context.
     * 
     * @param context the surrounding context
     */
    public HelpOrderOpen(Context context) {
        super(context);
    }

    @Override
    public void initLayoutViews() {

        // The single page uses the arrow pointing top right, the same layout as the closed order
        // page.
        mLayoutViews.add(mHelpViewFactory.createTextArrowTopRightLayout(
                R.string.tx_help_title_archive_open,
                R.string.tx_help_content_archive_open));

    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

        // Returns the list as is, without checking that initLayoutViews ran; the declared
        // exception is never thrown.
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
        return HelpOrderOpen.class.getSimpleName();
    }

}
