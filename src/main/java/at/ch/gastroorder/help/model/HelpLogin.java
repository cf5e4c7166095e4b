package at.ch.gastroorder.help.model;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

/**
 * Class to show the details for the Login page. In this page we present the
 * image of a tablet, which shows in an animation the Login form.
 */
public class HelpLogin extends AHelpPrerequisite {

    // to inflate a view out of a fragment
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor to inject the context and to init the {@link LayoutInflater}.
     * 
     * @param context the surrounding context
     */
    public HelpLogin(Context context) {
        super(context);

        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void initLayoutViews() {

        View view = mLayoutInflater.inflate(R.layout.fragment_help_login, null);

        // The animation is started here, as soon as the layout is inflated, and loops from then
        // on.
        addImageAnimation((ImageView) view
                .findViewById(R.id.iv_help_login_image));

        mLayoutViews.add(view);

        mLayoutViews.add(mHelpViewFactory.createImageBottomLayout(
                R.string.tx_help_title_preferences,
                R.string.tx_help_content_preferences,
                R.string.tx_help_content_close));

    }

    @Override
    public boolean isActive() {
        // A fresh cache is built on each call. Help shows only when existsTokenAndUsername() is
        // false, no key with this class's name exists, and the help-active flag is set.
        GlobalCache cache = new GlobalCache(mContext.get());

        return !mSharedPrefences.contains(getActivityName())
                && !cache.existsTokenAndUsername()
                && mSharedPrefences.getBoolean(
                        mContext.get().getString(R.string.tx_help_active),
                        false);
    }

    @Override
    public String getActivityName() {
        return HelpLogin.class.getSimpleName();
    }

    @Override
    public ArrayList<View> getLayoutViews() throws InitHelpViewException {

        return mLayoutViews;
    }

    /**
     * Method to add and to start the animation for the tablet image in the
     * {@link HelpLogin}-Page. The animation is: right to left movement and
     * fade-in/fade-out.
     * 
     * @param imageview the {@link ImageView} to animate
     */
    private void addImageAnimation(final ImageView imageview) {

        // convert dp to pixels
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200,
                mContext.get().getResources().getDisplayMetrics());

        // animate the view from right to left, duration 2 seconds
        final TranslateAnimation animTranslate = new TranslateAnimation(pixel,
                0, 0, 0);

        // The image slides in from 200 dp right to its place, for example 400 px at density 2.0.
        animTranslate.setDuration(2000);
        animTranslate.setFillAfter(false);

        // animate the view from alpha 1.0f to alpha 0.0f, duration 500ms
        final Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
        animFadeOut.setInterpolator(new AccelerateInterpolator());
        // This 2000 ms offset is replaced by the 2700 ms set further down, so the fade-out starts
        // at 2700 ms.
        animFadeOut.setStartOffset(2000);
        animFadeOut.setDuration(500);

        // animate the view from alpha 0.0f to alpha 1.0f, duration 500ms;
        // the fade-out start offset is moved to 2700ms
        final Animation animFadeIn = new AlphaAnimation(0.0f, 1.0f);
        // The fade-in has no start offset, so it runs over the first 500 ms, overlapping the
        // slide.
        animFadeIn.setInterpolator(new DecelerateInterpolator());
        animFadeOut.setStartOffset(2700);
        animFadeIn.setDuration(500);

        // With false, each child keeps its own interpolator. Timeline: fade-in 0–500 ms, slide
        // 0–2000 ms, fade-out 2700–3200 ms, so one cycle lasts 3200 ms.
        final AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(animFadeIn);
        animation.addAnimation(animTranslate);
        animation.addAnimation(animFadeOut);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Restarting on end loops the animation; nothing in this class stops the loop.
            @Override
            public void onAnimationEnd(Animation animation) {
                // restart the animation of the image
                imageview.startAnimation(animation);
                imageview.invalidate();
            }
        });

        imageview.startAnimation(animation);
        imageview.invalidate();

    }

}
