package at.ch.gastroorder.help.model;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Archive page. In this page we present the
 * order status with the legend.
 */
public class HelpArchive extends AHelpPrerequisite {

    // to inflate a view out of a fragment
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor to inject the context and init the {@link LayoutInflater}.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpArchive(Context context) {
	super(context);
	
	mLayoutInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void initLayoutViews() {
	// create the text layout for the archive overview
	mLayoutViews.add(mHelpViewFactory
		.createTextLayout(R.string.tx_help_title_archive_overview,
			R.string.tx_help_content_archive_overview));
	
	// The legend layout's four icons must hold GradientDrawable shapes; any other drawable type
	// makes the casts below throw ClassCastException. Each icon is tinted with its cell status
	// colour.
	View view;

	// add 4 icons with the legend of the cell status
	view = mLayoutInflater.inflate(
		R.layout.fragment_help_archive_legend, null);

	((GradientDrawable) ((ImageView) view
		.findViewById(R.id.iv_help_archive_overview_legend_open))
		.getDrawable())
		.setColor(mContext.get().getResources()
			.getColor(R.color.cell_open_indicator));

	((GradientDrawable) ((ImageView) view
		.findViewById(R.id.iv_help_archive_overview_legend_closed))
		.getDrawable())
		.setColor(mContext.get().getResources()
			.getColor(R.color.cell_closed_indicator));

	((GradientDrawable) ((ImageView) view
		.findViewById(R.id.iv_help_archive_overview_legend_loss))
		.getDrawable())
		.setColor(mContext.get().getResources()
			.getColor(R.color.cell_loss_indicator));

	((GradientDrawable) ((ImageView) view
		.findViewById(R.id.iv_help_archive_overview_legend_cancel))
		.getDrawable())
		.setColor(mContext.get().getResources()
			.getColor(R.color.cell_canceled_indicator));

	// Added after the overview text, so the legend is the second help page.
	mLayoutViews.add(view);

    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

	// Returns the list as is, without checking that initLayoutViews ran; the declared exception is
	// never thrown here.
	return mLayoutViews;
    }

    @Override
    public boolean isActive() {
	// True only while no preference key equals this class's simple name and the help-active flag
	// is set; an absent flag counts as false.
	return !mSharedPrefences.contains(getActivityName())
		&& mSharedPrefences.getBoolean(
			mContext.get().getString(R.string.tx_help_active), false);
    }

    @Override
    public String getActivityName() {
	// Also the preference key checked in isActive, so renaming the class changes which key hides
	// this help.
	return HelpArchive.class.getSimpleName();
    }

}
