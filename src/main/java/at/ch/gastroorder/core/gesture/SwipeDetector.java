/*
 * Holds two touch events and the horizontal fling velocity, and answers with plain comparisons
 * whether the fling strays too far vertically, goes left or goes right.
 */
package at.ch.gastroorder.core.gesture;

import android.view.MotionEvent;

/**
 * Classifies a fling from e1 to e2 as a left or right swipe. A fling that strays too far
 * vertically is "max off" and counts as neither.
 */
public class SwipeDetector {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private MotionEvent mE1;
    private MotionEvent mE2;
    private float mVelocityX;

    public SwipeDetector(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mE1 = e1;
        mE2 = e2;
        mVelocityX = velocityX;
    }

    public boolean isSwipeMaxOff() {
        return Math.abs(mE1.getY() - mE2.getY()) > SWIPE_MAX_OFF_PATH;
    }

    public boolean isLeftSwipe() {
        // Example: moving from x=400 to x=250 is 150 px to the left, over 120, and a velocity of
        // -300 passes the check at 200 by its absolute value, so this is a left swipe. The
        // vertical offset is not tested here, so isSwipeMaxOff has to be checked on its own.
        return mE1.getX() - mE2.getX() > SWIPE_MIN_DISTANCE && Math.abs(mVelocityX) > SWIPE_THRESHOLD_VELOCITY;
    }

    public boolean isRightSwipe() {
        return mE2.getX() - mE1.getX() > SWIPE_MIN_DISTANCE && Math.abs(mVelocityX) > SWIPE_THRESHOLD_VELOCITY;
    }
}
