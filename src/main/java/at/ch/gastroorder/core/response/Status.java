/*
 * Numeric status codes that the server returns in the envelope's status field. They are grouped by
 * area: success, login and token, domain, table and user lookup, orders, the trial period, and
 * custom-product validation. StatusValidator compares incoming codes against these constants.
 */
package at.ch.gastroorder.core.response;

public class Status {

    /**
     * The one success code; isResponseValid is true for it alone.
     */
    public static final int VALID = 100;

    public static final int WRONG_CREDENTIALS = 301;
    public static final int ALREADY_LOGGED_IN = 317;
    public static final int TOKEN_IS_EXPIRED = 310;
    public static final int TOKEN_IS_INVALID = 309;
    public static final int NO_TOKEN_GIVEN = 308;
    public static final int NOT_LOGGED_IN = 307;

    public static final int DOMAIN_NOT_FOUND = 405;
    public static final int TABLE_ALREADY_ASSIGNED = 406;
    public static final int USER_NOT_FOUND = 400;

    public static final int NO_ORDERS_FOUND = 600;
    public static final int ORDER_ALREADY_PAYED = 608;

    public static final int TRIAL_PERIOD_OVER = 1001;

    // Custom Products
    public static final int CUSTOM_PRODUCT_TERMINAL_NOT_FOUND = 2001;
    public static final int CUSTOM_PRODUCT_NOTE_MISSING = 2002;
    public static final int CUSTOM_PRODUCT_COURSE_INVALID = 2003;
    public static final int CUSTOM_PRODUCT_FOODTYPE_INVALID = 2004;
    public static final int CUSTOM_PRODUCT_SECTION_INVALID = 2005;
    public static final int CUSTOM_PRODUCT_PRICE_INVALID = 2006;


}
