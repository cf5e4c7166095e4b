/*
 * Scales dp by the screen density and rounds to whole pixels, e.g. 10 dp at density 1.5 gives 15
 * px.
 */
package at.ch.gastroorder.util;

import android.content.Context;

public class Display {

    /**
     * Converts density independent pixels into pixels of this device's screen.
     */
    public static int convertDpToPixel(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
