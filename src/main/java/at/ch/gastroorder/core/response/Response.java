/*
 * Gson target for the server's JSON envelope, mapping the status field to the code, plus the
 * message, the token and a payload of type T in data.
 */
package at.ch.gastroorder.core.response;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are only read through getters; Gson fills them by reflection, so no constructor or
 * setters are needed.
 */
public class Response<T> {

    // ##########
    // Attributes
    // ##########

    @SerializedName("status")
    private int mCode;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("token")
    private String mToken;

    @SerializedName("data")
    private T mData;

    // ##############
    // Public methods
    // ##############

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getToken() {
        return mToken;
    }

    public T getData() {
        return mData;
    }
}
