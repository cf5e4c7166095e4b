/*
 * Uses the German locale regardless of the device setting, so the decimal separator is always a
 * comma.
 */
package at.ch.gastroorder.util;

import java.util.Locale;

public class Price {

    /**
     * Two decimals with a decimal comma, then the currency symbol, e.g. 12.5 and "€" give
     * "12,50 €".
     */
    public static String format(double value, String currencySymbol) {
        return String.format(Locale.GERMANY, "%.2f %s", value, currencySymbol);
    }
}
