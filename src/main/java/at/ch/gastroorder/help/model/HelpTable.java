/*
 * Supplies the help pages for the table screen and decides whether they should appear.
 * initLayoutViews adds two text-and-image pages to the inherited list through the inherited
 * factory, and getLayoutViews returns that same list. isActive reports true only when shared
 * preferences hold no entry under getActivityName() and the boolean stored under the help-active
 * string key is true; a missing flag counts as false.
 */
package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

public class HelpTable extends AHelpPrerequisite{

    public HelpTable(Context context) {
        super(context);
    }

    @Override
    public void initLayoutViews() {
        mLayoutViews.add(
                mHelpViewFactory.createTextImageLayout(
                        R.string.tx_help_title_table_overview,
                        R.string.tx_help_content_table_overview,
                        R.drawable.ch_help_table_overview_area
        ));
        mLayoutViews.add(
                mHelpViewFactory.createTextImageLayout(
                        R.string.tx_help_title_table_assigned,
                        R.string.tx_help_content_table_assigned,
                        R.drawable.ch_help_table_assigned
        ));
    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {
        return mLayoutViews;
    }

    @Override
    public boolean isActive() {
        boolean activePrerequisite = false;

        // not shown
        if (! mSharedPrefences.contains(getActivityName())) {

            // user wants to show help
            Boolean showHelp = mSharedPrefences.getBoolean(mContext.get().getString(R.string.tx_help_active), false);
            if (showHelp) {
                activePrerequisite = true;
            }
        }

        return activePrerequisite;
    }

    @Override
    public String getActivityName() {
        // The simple name is the preferences key that isActive looks up, so renaming the class
        // changes which entry counts as already shown.
        return HelpTable.class.getSimpleName();
    }
}
