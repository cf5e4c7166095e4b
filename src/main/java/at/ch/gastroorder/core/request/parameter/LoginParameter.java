/*
 * Plain holder for the login form values, the push token, a force flag and the device name. Every
 * field except the device has a setter.
 */
package at.ch.gastroorder.core.request.parameter;

import android.os.Build;

/**
 * Values of the login form. The token is the push registration id of the device.
 */
public class LoginParameter {

    private String mUsername;
    private String mPassword;
    private String mRestaurant;
    private String mToken;
    /**
     * Stays false unless setForce(true) is called.
     */
    private boolean mIsForce;

    /**
     * Nobody sets the device, so it is the model name of the device.
     */
    private String mDevice = Build.MODEL;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getRestaurant() {
        return mRestaurant;
    }

    public void setRestaurant(String restaurant) {
        mRestaurant = restaurant;
    }

    /**
     * Null until setToken is called.
     */
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public boolean isForce() {
        return mIsForce;
    }

    public void setForce(boolean isForce) {
        mIsForce = isForce;
    }

    /**
     * Returns the Build.MODEL value that the field initializer read when this object was
     * constructed. No setter can change it.
     */
    public String getDevice() {
        return mDevice;
    }
}
