/*
 * Replaces an activity's action bar content with a custom inflated layout and offers setters for
 * its title, its action button label and hiding its back button. The constructor must finish
 * first, because every other method looks its views up in the custom view installed here.
 */
package at.ch.gastroorder.core.view;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.ch.gastroorder.R;

public class CustomActionBar {

    // ##########
    // Attributes
    // ##########

    private ActionBar mActionBar;
    private LayoutInflater mLayoutInflater;

    // ############
    // Constructors
    // ############

    public CustomActionBar(Activity context, ActionBar actionBar) {
        mActionBar = actionBar;
        // DISPLAY_SHOW_CUSTOM alone clears the other display flags, so the default title and home
        // icon are hidden and only the custom view shows.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mLayoutInflater = context.getLayoutInflater();
        setView();
    }

    // ###############
    // Private methods
    // ###############

    private void setView() {
        // Inflated with no parent; the action bar supplies the layout parameters when the view is
        // set.
        View view = mLayoutInflater.inflate(R.layout.actionbar_custom, null, false);
        mActionBar.setCustomView(view);
    }

    // ##############
    // Public methods
    // ##############

    public void setTitle(String value) {
        // The lookup runs on each call, so the current custom view is always used.
        TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
        title.setText(value);
    }

    public void hideBackButton() {

        // hide back button & separator
        View view = mActionBar.getCustomView();
        Button button = (Button) view.findViewById(R.id.bt_actionbar_item_back);
        button.setVisibility(View.GONE);

        View separator = view.findViewById(R.id.view_actionbar_separator_back);
        separator.setVisibility(View.GONE);

        // fix title position
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title).getLayoutParams();

        // Pins the title to the bar's left edge now that the back button and separator are gone
        // and take no space.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Assigning the params again applies the added rule and requests a new layout; changing
        // the object alone does not.
        mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title).setLayoutParams(params);
    }

    public void setActionItemLabel(String label){
        Button button = (Button) mActionBar.getCustomView().findViewById(R.id.bt_actionbar_item);
        button.setText(label);
    }

}
