package at.ch.gastroorder.help.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Order Overview page. In this page we
 * present the duplicate action of a dish with an animation and a handler to
 * hide/show the duplicated dish.
 */
public class HelpOrderOverview extends AHelpPrerequisite {

    // to inflate a view out of a fragment
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor to inject the context and init the {@link LayoutInflater}.
     * 
     * @param context
     *            the surrounding context
     */
    public HelpOrderOverview(Context context) {
	super(context);

	mLayoutInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void initLayoutViews() {

	// Pages appear in add order. This arrow page is first and the bottom bar is sixth; repeated
	// calls append duplicates.
	mLayoutViews.add(mHelpViewFactory
		.createTextArrowTopRightLayout(
			R.string.tx_help_title_order_overview_add,
			R.string.tx_help_content_order_overview_add));

	// collapse all cell categories
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_order_overview_add,
		R.string.tx_help_content_order_overview_group,
		R.drawable.ch_help_order_overview_collapsed));

	// expand the parent cell category
	mLayoutViews.add(mHelpViewFactory.createTextImageLayout(
		R.string.tx_help_title_order_overview_add,
		R.string.tx_help_content_order_overview_accordion,
		R.drawable.ch_help_order_overview_expand));

	// 3 cell statuses
	mLayoutViews
		.add(mLayoutInflater
			.inflate(
				R.layout.fragment_help_order_overview_dish_cell,
				null));

	// This layout must contain both the gesture hand and the duplicated cell images. The animation
	// is started before the view is added as the fifth page.
	View view = mLayoutInflater.inflate(
		R.layout.fragment_help_order_overview_duplicate, null);

	addImageAnimation((ImageView) view
		.findViewById(R.id.iv_help_order_overview_gesture_hand),
		(ImageView) view
			.findViewById(R.id.iv_help_order_overview_duplicated_cell));

	mLayoutViews.add(view);

	mLayoutViews
		.add(mLayoutInflater
			.inflate(
				R.layout.fragment_help_order_overview_bottom_bar,
				null));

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
	return HelpOrderOverview.class.getSimpleName();
    }

    /**
     * Method to add and to start the animation for the duplicate-gesture image
     * in the {@link HelpOrderOverview}-Page. The animation is: duplication of
     * the dish.
     * 
     * @param imageview
     *            the {@link ImageView} to animate the gesture
     * @param imageViewDuplicate
     *            the {@link ImageView} to animate the duplication-process
     */
    private void addImageAnimation(final ImageView imageview,
	    final ImageView imageViewDuplicate) {

	// convert dp to pixels
	float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		55, mContext.get().getResources().getDisplayMetrics());

	// animate the view up, duration 1500ms
	final TranslateAnimation animTranslate = new TranslateAnimation(0, 0, 0,
		-pixel);

	animTranslate.setDuration(1500);
	animTranslate.setFillAfter(false);

	// animate the view from left to right
	pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170,
		mContext.get().getResources().getDisplayMetrics());
	// Starts at 1400 ms, 100 ms before the upward move ends at 1500 ms, so both overlap briefly
	// and the hand moves diagonally.
	final TranslateAnimation animTranslateUpRight = new TranslateAnimation(0,
		pixel, 0, 0);

	// 1400ms start offset, 1500ms duration
	animTranslateUpRight.setStartOffset(1400);
	animTranslateUpRight.setDuration(1500);
	animTranslateUpRight.setFillAfter(false);

	// animate the view down
	pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,
		mContext.get().getResources().getDisplayMetrics());
	final TranslateAnimation animTranslateRightDown = new TranslateAnimation(
		0, 0, 0, pixel);

	// 2900ms start offset, 1500ms duration
	animTranslateRightDown.setStartOffset(2900);
	animTranslateRightDown.setDuration(1500);
	animTranslateRightDown.setFillAfter(false);

	// animate the view from right to left, duration 1500ms
	pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170,
		mContext.get().getResources().getDisplayMetrics());
	final TranslateAnimation animTranslateRightLeft = new TranslateAnimation(
		0, -pixel, 0, 0);

	// Starts when the down move ends (2900 + 1500 = 4400 ms). The whole set ends at 4400 + 1500 =
	// 5900 ms.
	animTranslateRightLeft.setStartOffset(4400);
	animTranslateRightLeft.setDuration(1500);
	animTranslateRightLeft.setFillAfter(false);

	// put all animations together
	final AnimationSet animation = new AnimationSet(false);

	// add all animations to the total animation
	animation.addAnimation(animTranslate);
	// Translations in a set add up: up 55 dp, right 170 dp, down 55 dp and left 170 dp bring the
	// hand back to its start for the next loop.
	animation.addAnimation(animTranslateUpRight);
	animation.addAnimation(animTranslateRightDown);
	animation.addAnimation(animTranslateRightLeft);

	// listen for animation events
	animation.setAnimationListener(new Animation.AnimationListener() {
	    // Runs at each loop start. GONE rather than INVISIBLE also frees the image's layout space
	    // until it is shown again.
	    @Override
	    public void onAnimationStart(Animation animation) {

		// hide the dish from the beginning
		imageViewDuplicate.setVisibility(View.GONE);
		
		// start a handler to show the dish after some time to simulate
		// the duplicate effect
		HideImageHandler handler = new HideImageHandler(imageViewDuplicate);

		// handleMessage ignores what and obj, so any message shows the image.
		Message msg = Message.obtain(handler, 0, Integer.valueOf(7));

		// The reveal comes 3000 ms after start, during the down move (2900–4400 ms). A new handler
		// is created on every loop.
		handler.sendMessageDelayed(msg, 3000);
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {

	    }

	    // Restarting on end loops the animation; nothing in this class stops the loop.
	    @Override
	    public void onAnimationEnd(Animation animation) {
		// when the animation is end, restart the animation
		imageview.startAnimation(animation);
		imageview.invalidate();
	    }
	});

	imageview.startAnimation(animation);
	imageview.invalidate();
    }

    /**
     * Class to show the duplicated dish.
     * 
     */
    static class HideImageHandler extends Handler {

	private ImageView mImageView;

	/**
	 * Constructor to save the image view.
	 * 
	 * @param imageView
	 *            the {@link ImageView} to show
	 */
	HideImageHandler(ImageView imageView) {
	    mImageView = imageView;
	}

	/**
	 * Every message shows the image, whatever its what or obj.
	 */
	@Override
	public void handleMessage(Message msg) {
	    
	    // set the visibility of the image view to visible
	    mImageView.setVisibility(View.VISIBLE);
	    mImageView.invalidate();

	    super.handleMessage(msg);
	}
    }

}
