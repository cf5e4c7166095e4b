/*
 * Static predicates over a single status code, each comparing it with constants from Status.
 * Several are phrased positively and return true when the code is not a failure code, so callers
 * negate them to detect the failure.
 */
package at.ch.gastroorder.core.response;

public class StatusValidator {

    /**
     * True only for 100; every other code, including unknown ones, is false.
     */
    public static boolean isResponseValid(int statusCode){
        return statusCode == Status.VALID;
    }

    public static boolean isUserAlreadyLoggedIn(int statusCode){
        return statusCode == Status.ALREADY_LOGGED_IN;
    }

    /**
     * True for every code except 301, 405 and 400, so 100 and unrelated codes also pass.
     */
    public static boolean areCredentialsCorrect(int statusCode){
        return (statusCode != Status.WRONG_CREDENTIALS
                && statusCode != Status.DOMAIN_NOT_FOUND
                && statusCode != Status.USER_NOT_FOUND);
    }

    public static boolean isTableAlreadyAssigned(int statusCode){
        return statusCode == Status.TABLE_ALREADY_ASSIGNED;
    }

    /**
     * False for any of the four token or login codes; true otherwise.
     */
    public static boolean isTokenValid(int statusCode){
        return (statusCode != Status.TOKEN_IS_EXPIRED
                && statusCode != Status.TOKEN_IS_INVALID
                && statusCode != Status.NO_TOKEN_GIVEN
                && statusCode != Status.NOT_LOGGED_IN);
    }

    public static boolean areOrdersOnTable(int statusCode){
        return statusCode != Status.NO_ORDERS_FOUND;
    }

    public static boolean areOrdersNotYetPayed(int statusCode){
        return statusCode != Status.ORDER_ALREADY_PAYED;
    }

    public static boolean isTrialPeriodOver(int statusCode){
        return statusCode == Status.TRIAL_PERIOD_OVER;
    }

}
