/*
 * Builds the feedback row for the settings list: a TYPE_FEEDBACK cell whose label and sub-label
 * come from string resources. Its three setting callbacks do nothing, so selecting the row changes
 * no stored state.
 */
package at.ch.gastroorder.settings.model;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;

public class SettingFeedback extends ASettingListener {

    private Context mContext;

    public SettingFeedback(Context context) {
        mContext = context;
    }

    /**
     * Creates a new Setting on each call; unlike the sound and help-activate rows, no enabled flag
     * is set.
     */
    public Setting getSettingCell() {
        Setting setting = new Setting();
        setting.setType(TYPE_FEEDBACK);
        setting.setSingleChoice(false);
        setting.setLabel(mContext.getString(R.string.tx_setting_feedback_label));
        setting.setSubLabel(mContext.getString(R.string.tx_setting_feedback_sublabel));
        return setting;
    }

    @Override
    public void onSettingActivated() {

    }

    @Override
    public void onSettingReset() {

    }

    @Override
    public void onSettingDeactivated() {

    }
}
