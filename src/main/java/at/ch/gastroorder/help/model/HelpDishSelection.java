package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Dish Selection page. In this page we
 * present the both actionbar navigation options and the list of open dishes.
 */
public class HelpDishSelection extends AHelpPrerequisite {

    // to inflate a view out of a fragment
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor to inject the context and init the {@link LayoutInflater}.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpDishSelection(Context context) {
	super(context);

	// The inflater is looked up once from the context and reused for the action bar page.
	mLayoutInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The action bar layout becomes the first page. It is inflated with no parent, so its root
     * layout_ attributes are not applied.
     */
    @Override
    public void initLayoutViews() {
	// inflate the layout for the action bar
	mLayoutViews
		.add(mLayoutInflater.inflate(
			R.layout.fragment_help_dish_selection_actionbar, null));

	// create the text image layouts for the menu cards and categories
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_dish_selection,
		R.string.tx_help_content_dish_selection,
		R.drawable.ch_help_menucards));

	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_dish_categories,
		R.string.tx_help_content_dish_categories,
		R.drawable.ch_help_dish_categories));

	// create the text image layout for the current dishes
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_current_dishes,
		R.string.tx_help_content_current_dishes,
		R.drawable.ch_help_current_dishes));

	// create the text layout for the dishes
	mLayoutViews.add(mHelpViewFactory.createTextLayout(
		R.string.tx_help_title_dishes, R.string.tx_help_content_dishes));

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
	return HelpDishSelection.class.getSimpleName();
    }

}
