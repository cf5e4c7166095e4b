/*
 * Endpoint URLs for the backend, each built by appending a relative path to BASE_URL, so they all
 * share one host and prefix.
 */
package at.ch.gastroorder.core.request;

public class UrlConstants {

    /**
     * Paths are appended without a leading slash, so this base must keep its trailing slash.
     * The system property gastroorder.base.url replaces it (read once, when this class loads).
     */
    public static final String BASE_URL = System.getProperty("gastroorder.base.url", "https://backend.example/api/");

    public static final String URL_LOGIN = BASE_URL + "user/login";
    public static final String URL_LOGOUT = BASE_URL + "user/logout";
    public static final String URL_TOKEN_AUTH = BASE_URL + "user/authenticated";
    public static final String URL_APP_INFO = BASE_URL + "stats/app/config";

    public static final String LIST_CHEF_MESSAGE = BASE_URL + "domain/chefmessage";
    public static final String LIST_DISHES = BASE_URL + "dish/list";

    public static final String TABLES_LIST = BASE_URL + "table/list";
    public static final String TABLES_ASSIGN = BASE_URL + "table/assign";

    public static final String ORDER_LIST = BASE_URL + "order/list";
    public static final String ORDER_ARCHIVE_LIST = BASE_URL + "order/history/list";
    public static final String ORDER_SEND = BASE_URL + "order/add";
    public static final String ORDER_FREE = BASE_URL + "order/free";
    public static final String ORDER_LOSS = BASE_URL + "order/loss";
    public static final String ORDER_CANCEL = BASE_URL + "order/remove";
    public static final String ORDER_TRANSFER = BASE_URL + "order/transfer";
    public static final String ORDER_PAY = BASE_URL + "bill/pay";

    public static final String BILL_SEND = BASE_URL + "bill/subscription";
    public static final String BILL_RECLAIM = BASE_URL + "bill/reclaim";

    /**
     * A String.format template, not a ready URL: %1$d needs an integer dish id and %2$s the token,
     * so String.format(DISH_DESCRIPTION, 7, token) yields the base plus dish/7/description?token=
     * followed by the token; a non-integer first argument throws IllegalFormatConversionException.
     */
    public static final String DISH_DESCRIPTION = BASE_URL + "dish/%1$d/description?token=%2$s";
    /**
     * Also a format template, with the token first and the bill id second; both are %s, so the
     * bill id may be a number or a string.
     */
    public static final String BILL = BASE_URL + "view/bill?token=%1$s&bid=%2$s";

    public static final String TABLES_RELEASE = BASE_URL + "table/release";
    public static final String TABLES_MERGE = BASE_URL + "table/merge";
}
