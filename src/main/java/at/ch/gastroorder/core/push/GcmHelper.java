package at.ch.gastroorder.core.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import at.ch.gastroorder.R;

/**
 * Stores the push registration id in a private preferences file, together with the app version
 * string it was saved under.
 */
public class GcmHelper {

    public final static String TAG = GcmHelper.class.getSimpleName();

    private Context mContext;

    public final static String TAG_GCM_SHARED_PREFERENCES = TAG + "_gcm_shared_preferences";

    public final static String KEY_GCM_PROPERTY_ID = TAG_GCM_SHARED_PREFERENCES + "_key_id";

    public final static String KEY_GCM_PROPERTY_APP_VERSION = TAG_GCM_SHARED_PREFERENCES +
            "_key_app_version";

    public GcmHelper(Context context) {
        mContext = context;
    }

    /**
     * This file is separate from the default preferences that isPushActivatedByUser reads.
     */
    public SharedPreferences getGcmPreferences() {
        return mContext.getSharedPreferences(TAG_GCM_SHARED_PREFERENCES,
                android.content.Context.MODE_PRIVATE);
    }

    /**
     * Saves the registration id in the shared preferences of application
     *
     * @param regId RegistrationId for GCM
     */
    public void storeRegistrationId(String regId) {
        SharedPreferences prefs = getGcmPreferences();
        String appVersion = getAppVersion();
        Log.i(TAG, "Saving regId " + regId + " on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_GCM_PROPERTY_ID, regId);
        editor.putString(KEY_GCM_PROPERTY_APP_VERSION, appVersion);
        // commit blocks until the values are written, so this call should stay off the main thread
        // where possible.
        editor.commit();
    }

    /**
     * Get the currently persisted registration id (if exists)
     *
     * @return current registrationId, or empty string if there isn't one
     */
    public String getPersistedRegistrationId() {
        final SharedPreferences prefs = getGcmPreferences();
        String registrationId = prefs.getString(KEY_GCM_PROPERTY_ID, "");
        Log.i(TAG, "Registration found with id: " + registrationId);
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            // An empty string means "no usable registration"; callers test isEmpty, never null.
            return "";
        }
        // A registration id stored for another app version is not used
        String registeredVersion = prefs.getString(KEY_GCM_PROPERTY_APP_VERSION, "");
        String currentVersion = getAppVersion();
        if (!registeredVersion.equals(currentVersion)) {
            Log.i(TAG, "App version changed");
            return "";
        }
        return registrationId;
    }

    private String getAppVersion(){
        // The version comes from a string resource. A stored id stays valid until this string
        // changes.
        return mContext.getString(R.string.tx_app_version);
    }

    /**
     * If user has activated the push messages in the app settings
     *
     * @return true if push messages are activated
     */
    public boolean isPushActivatedByUser(){
        // Defaults to true, so push counts as active until the user switches it off in the
        // settings.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getBoolean(mContext.getString(
                R.string.tx_preferences_push_messages_active_key), true);
    }

}
