/*
 * Gson fills only the currency key, and every other key of the restaurant object is skipped.
 */
package at.ch.gastroorder.core.parser.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * The restaurant (domain) of the login answer. Only its currency is read.
 */
public class Restaurant {
    @SerializedName("currency")
    private Currency mCurrency;

    public Currency getCurrency() {
        return mCurrency;
    }
}
