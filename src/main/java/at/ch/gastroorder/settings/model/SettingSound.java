/*
 * Provides the sound on/off settings row and stores toggles through its own SettingCache. The
 * cell's enabled flag is taken from the cache each time getSettingCell runs. Activation stores
 * true and deactivation stores false. Reset is empty and leaves the stored status unchanged.
 */
package at.ch.gastroorder.settings.model;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;
import at.ch.gastroorder.settings.SettingCache;

public class SettingSound extends ASettingListener {
    private SettingCache mSettingCache;
    private Context mContext;

    public SettingSound(Context context) {
        mSettingCache = new SettingCache(context);
        mContext = context;
    }

    public Setting getSettingCell(){
        Setting setting = new Setting();
        setting.setType(TYPE_SOUND_ACTIVATE);
        setting.setSingleChoice(true);
        setting.setLabel(mContext.getString(R.string.tx_setting_sound_label));
        setting.setSubLabel(mContext.getString(R.string.tx_setting_sound_sublabel));
        // Read on each call rather than kept in a field.
        setting.setIsEnabled(mSettingCache.isSoundActivated());
        return setting;
    }

    @Override
    public void onSettingActivated() {
        mSettingCache.persistSoundStatus(true);
    }

    @Override
    public void onSettingReset() {

    }

    @Override
    public void onSettingDeactivated() {
        mSettingCache.persistSoundStatus(false);
    }
}
