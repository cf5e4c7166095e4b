/*
 * Read-only user object from a login reply. Gson fills each field from the JSON key named in its
 * annotation, so no setters exist. Missing keys leave strings null and the id at 0.
 */
package at.ch.gastroorder.core.parser.model.login;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    private int mId;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("firstname")
    private String mFirstName;
    @SerializedName("lastname")
    private String mLastname;
    @SerializedName("securityToken")
    private String mSecurityToken;
    @SerializedName("email")
    private String mEmail;
    /**
     * Here "domain" is read as a plain string, while in Login the same key holds a Restaurant
     * object.
     */
    @SerializedName("domain")
    private String mDomain;

    public int getId() {
        return mId;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastname() {
        return mLastname;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDomain() {
        return mDomain;
    }
}
