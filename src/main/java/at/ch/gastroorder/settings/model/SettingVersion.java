/*
 * Builds the version row for the settings list, with the constructor's version string as sub-label
 * and TYPE_NO_ACTION as type. Unlike the other rows, it implements no setting callbacks.
 */
package at.ch.gastroorder.settings.model;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;

public class SettingVersion {
    private Context mContext;
    private String mVersion;

    public SettingVersion(Context context, String version) {
        mContext = context;
        mVersion = version;
    }

    public Setting getSettingCell(){
        Setting setting = new Setting();
        setting.setLabel(mContext.getString(R.string.tx_setting_version_label));
        setting.setSubLabel(mVersion);
        setting.setSingleChoice(false);
        setting.setType(ASettingListener.TYPE_NO_ACTION);
        return setting;
    }

}
