/*
 * Reads and writes the help flag, the sound flag and an email address in the app's default
 * SharedPreferences, using string resources as keys. Writes go through apply, so they are saved
 * asynchronously.
 */
package at.ch.gastroorder.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.ch.gastroorder.R;

public class SettingCache {

    private SharedPreferences mSharedPreferences;
    private Context mContext;

    public SettingCache(Context pContext)
    {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        mContext = pContext;

    }

    public void persistHelpStatus(boolean pShowHelp)
    {
        mSharedPreferences.edit().putBoolean(mContext.getString(R.string.tx_help_active), pShowHelp).apply();

    }

    /**
     * After clear, isHelpActive falls back to its default of true, so the stored help flag becomes
     * true; every other stored value is removed, not just the help flag.
     */
    public void resetHelp()
    {
        //set all preferences back to default by clearing all values from SharedPreferences -> Cache
        mSharedPreferences.edit().clear().apply();
        //Now set "Help" active again because it's default
        persistHelpStatus(isHelpActive());
    }

    public boolean isHelpActive()
    {
        return mSharedPreferences.getBoolean(mContext.getString(R.string.tx_help_active), true);
    }

    public void persistSoundStatus(boolean pIsActive){
        mSharedPreferences.edit().putBoolean(mContext.getString(R.string.tx_setting_sound_active), pIsActive).apply();
    }

    /**
     * Returns true when no sound value has been stored.
     */
    public boolean isSoundActivated(){
        return mSharedPreferences.getBoolean(mContext.getString(R.string.tx_setting_sound_active), true);
    }

    public void persistEmail(String pEmail) {
        mSharedPreferences.edit().putString(mContext.getString(R.string.tx_setting_email), pEmail).apply();
    }

    /**
     * Returns an empty string when no email has been stored.
     */
    public String getEmail() {
        return mSharedPreferences.getString(mContext.getString(R.string.tx_setting_email), "");
    }
}
