/*
 * Turns Unix seconds into a "dd.MM.yyyy, HH:mm:ss" string in the default time zone.
 */
package at.ch.gastroorder.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Date {

    public static String formatDateFromUnixTimestamp(int unixTimeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy',' HH:mm:ss", Locale.US);
        // The 1000L factor makes the multiplication use long, so large second counts do not
        // overflow int.
        return sdf.format(new java.util.Date(unixTimeStamp * 1000L));
    }
}
