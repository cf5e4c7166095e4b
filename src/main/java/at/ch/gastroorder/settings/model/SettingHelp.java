/*
 * Supplies the two help-related settings rows and maps their callbacks onto a SettingCache built
 * from the same Context. getSettingCells returns the activate row first and the reset row second.
 * The activate row's enabled flag mirrors the cached help status. Activating or deactivating
 * stores true or false, and reset delegates to the cache's resetHelp.
 */
package at.ch.gastroorder.settings.model;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;
import at.ch.gastroorder.settings.SettingCache;

import java.util.ArrayList;
import java.util.List;

public class SettingHelp extends ASettingListener {
    private Context mContext;
    private SettingCache mSettingCache;

    public SettingHelp(Context context) {
        mContext = context;
        mSettingCache = new SettingCache(context);

    }

    public List<Setting> getSettingCells(){
        List<Setting> settings = new ArrayList<>();
        Setting setting = new Setting();
        setting.setLabel(mContext.getString(R.string.tx_setting_help_label_activate));
        setting.setSingleChoice(true);
        // The flag is read when the list is built, so a row built earlier does not reflect later
        // toggles.
        setting.setIsEnabled(mSettingCache.isHelpActive());
        setting.setType(TYPE_HELP_ACTIVATE);
        settings.add(setting);

        Setting setting1 = new Setting();
        setting1.setLabel(mContext.getString(R.string.tx_setting_help_reset_label));
        setting1.setSubLabel(mContext.getString(R.string.tx_setting_help_reset_sublabel));
        setting1.setType(TYPE_HELP_RESET);
        setting1.setSingleChoice(false);
        settings.add(setting1);

        return settings;
    }

    @Override
    public void onSettingActivated() {
        mSettingCache.persistHelpStatus(true);
    }

    @Override
    public void onSettingDeactivated() {
        mSettingCache.persistHelpStatus(false);
    }

    @Override
    public void onSettingReset() {
        mSettingCache.resetHelp();
    }
}
