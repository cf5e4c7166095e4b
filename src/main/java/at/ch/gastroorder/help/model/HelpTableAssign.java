/*
 * Builds the five help pages for assigning and merging tables, and decides whether they are shown
 * by the same preferences check as the other help models. Four pages come from the inherited
 * factory. The second page is inflated here from its own layout and carries a hand image whose
 * animation starts as soon as the page is built. That animation slides the hand left and up, fades
 * it, and swaps it to a touch drawable part way through by a delayed Handler message. Its end
 * listener then restores the hand and starts the set again.
 */
package at.ch.gastroorder.help.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.util.ArrayList;

public class HelpTableAssign extends AHelpPrerequisite{

    /**
     * Obtained once in the constructor and used only by the private createTextImageLayout for the
     * second page.
     */
    private LayoutInflater mLayoutInflater;

    public HelpTableAssign(Context context) {
        super(context);

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void initLayoutViews() {
        mLayoutViews.add(
                mHelpViewFactory.createTextImageLayout(
                        R.string.tx_help_title_table_assigned_list,
                        R.string.tx_help_content_table_assigned_list,
                        R.drawable.ch_help_assigned_table_list_item)
        );

        // This page comes from the private createTextImageLayout, not the factory, so its hand
        // animation starts during initLayoutViews rather than when the page is displayed.
        mLayoutViews.add(
                createTextImageLayout(
                        R.string.tx_help_title_table_assign,
                        R.string.tx_help_content_table_assign
                ));

        // guide the user where to press
        mLayoutViews.add(
                mHelpViewFactory.createTextArrowTopRightLayout(
                        R.string.tx_help_title_table_merge,
                        R.string.tx_help_content_table_merge_choose
        ));

        mLayoutViews.add(
                mHelpViewFactory.createTextArrowTopRightLayout(
                        R.string.tx_help_title_table_merge,
                        R.string.tx_help_content_table_merge
        ));

        mLayoutViews.add(
                mHelpViewFactory.createTextImageLayout(
                        R.string.tx_help_title_table_merge,
                        R.string.tx_help_content_table_merge_finished,
                        R.drawable.ch_help_temp_table_list_item));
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
        return HelpTableAssign.class.getSimpleName();
    }

    /**
     * Inflating with a null parent means the layout_ attributes on the XML root are not applied
     * until the view is added to a parent.
     */
    private View createTextImageLayout(int titleResource, int contentResource) {
        View containterView = mLayoutInflater.inflate(R.layout.fragment_help_table_assign, null);

        TextView title = (TextView) containterView.findViewById(R.id.tv_help_table_assign_title);
        title.setText(mContext.get().getString(titleResource));

        TextView content = (TextView) containterView.findViewById(R.id.tv_help_table_assign_content);
        content.setText(mContext.get().getString(contentResource));

        addImageAnimation((ImageView)containterView.findViewById(R.id.iv_help_gesture_hand));

        return containterView;
    }

    private void addImageAnimation(ImageView imageview)
    {
        // move gesture to functional button
        WindowManager wm = (WindowManager) mContext.get().getSystemService(Context.WINDOW_SERVICE);
        // getWidth is the older Display API that returns the width in pixels.
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // The hand travels a negative third of the screen width. On a 1080-pixel display that is
        // 1080/3 = 360, negated to -360, so it moves 360 pixels left. Integer division truncates,
        // so 1000 gives -333.
        width = (width/3) * -1;

        // Moves from the view's own position to (width, -90), which is left and 90 pixels up. With
        // fillAfter false, the hand jumps back to its start when the set ends.
        TranslateAnimation ta = new TranslateAnimation(0,width,0,-90);
        ta.setDuration(2000);
        ta.setFillAfter(false);

        // Fadeout
        Animation fadeOut = new AlphaAnimation(1.0f,0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(2100);
        fadeOut.setDuration(500);

        // animate hand
        Animation handFadeIn = new AlphaAnimation(0.0f, 1.0f);
        handFadeIn.setInterpolator(new DecelerateInterpolator());
        fadeOut.setStartOffset(2700);
        handFadeIn.setDuration(500);

        // Passing false keeps each child's own interpolator, the accelerate on the fade-out and
        // the decelerate on the fade-in, instead of one shared interpolator.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(handFadeIn);
        animSet.addAnimation(ta);
        animSet.addAnimation(fadeOut);

        // onAnimationStart runs on the UI thread, so the Handler created there binds to its
        // Looper. The 2000 ms delay matches the duration of the slide, so the touch drawable
        // appears when the hand arrives. onAnimationEnd restarts the same set, which makes the
        // cycle repeat for as long as the view keeps animating.
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //set touch gesture drawable
                ChangeImageHandler changeImageHandler = new ChangeImageHandler(imageview,
                        mContext.get().getResources().getDrawable(R.drawable.ch_help_touch_gesture));
                // handleMessage does not read the message's what or obj values; only the delay
                // matters.
                changeImageHandler.sendMessageDelayed(Message.obtain(changeImageHandler, 0, 7), 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Puts the plain hand drawable back, replacing the touch drawable the handler set,
                // before the next cycle begins.
                imageview.setBackgroundDrawable(
                        mContext.get().getResources().getDrawable(R.drawable.ch_help_hand));
                imageview.startAnimation(animation);
            }

        });

        imageview.startAnimation(animSet);
        imageview.invalidate();
    }

    /**
     * As a static nested class it keeps no reference to the enclosing help object. It holds only
     * the view and drawable passed in, and swaps them on any message.
     */
    static class ChangeImageHandler extends Handler
    {
        private ImageView mImageView;
        private Drawable mDrawable;

        ChangeImageHandler(ImageView imageView, Drawable drawable){
            mImageView = imageView;
            mDrawable = drawable;
        }
        @Override
        public void handleMessage(Message msg) {
            // The drawable is set as the view's background, not its image source, which matches
            // how onAnimationEnd restores the hand.
            mImageView.setBackgroundDrawable(mDrawable);
            mImageView.invalidate();
            super.handleMessage(msg);
        }
    }
}
