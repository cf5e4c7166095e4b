package at.ch.gastroorder.help.model;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Dish Options page. In this page we present
 * the options of a dish.
 */
public class HelpDishOptions extends AHelpPrerequisite {

    /**
     * Constructor to inject the context.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpDishOptions(Context context) {
	super(context);
    }

    /**
     * Appends six pages in fixed order. Configuration, note and description are text only, and the
     * other three carry an image. Repeated calls duplicate them.
     */
    @Override
    public void initLayoutViews() {
	// create the text layout for the configuration option
	mLayoutViews.add(mHelpViewFactory.createTextLayout(
		R.string.tx_help_title_dishes_configuration,
		R.string.tx_help_content_dishes_configuration));

	// create the text layout for the course option
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_dishes_course,
		R.string.tx_help_content_dishes_course,
		R.drawable.ch_help_course));

	// create the text layout for the fixing option
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_dishes_fixings,
		R.string.tx_help_content_dishes_fixings,
		R.drawable.ch_help_fixing));

	// create the text layout for the attribute option
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_dishes_attributes,
		R.string.tx_help_content_dishes_attributes,
		R.drawable.ch_help_attributes));

	// create the text layout for the order comment
	mLayoutViews.add(mHelpViewFactory.createTextLayout(
		R.string.tx_help_title_dishes_note,
		R.string.tx_help_content_dishes_note));

	// create the text layout for the order description
	mLayoutViews.add(mHelpViewFactory.createTextLayout(
		R.string.tx_help_title_dishes_description,
		R.string.tx_help_content_dishes_description));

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
	// Used as the preference key in isActive, so renaming the class changes which key hides this
	// help.
	return HelpDishOptions.class.getSimpleName();
    }

}
