/*
 * Top-level login reply. Gson reads "user" into a User and "domain" into a Restaurant, and both
 * are read-only.
 */
package at.ch.gastroorder.core.parser.model.login;

import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("user")
    private User mUser;
    @SerializedName("domain")
    private Restaurant mRestaurant;

    public User getUser() {
        return mUser;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }
}
