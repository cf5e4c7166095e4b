package at.ch.gastroorder.settings.factory;

import android.content.Context;

import at.ch.gastroorder.settings.model.ASettingListener;
import at.ch.gastroorder.settings.model.SettingHelp;

/**
 * Each call builds a new listener; only HELP_TYPE is mapped, and it yields a SettingHelp for
 * mContext.
 */
public class SettingOperationFactory {
    public static final int HELP_TYPE = 0;
    private Context mContext;

    public SettingOperationFactory(Context context) {
        mContext = context;
    }

    /*
    This method creates the SettingOperation for the given setting type, or null for unknown types
 */
    public ASettingListener getSettingOperator(int type){
        ASettingListener settingListener = null;
        switch (type){
            case HELP_TYPE:
                settingListener = new SettingHelp(mContext);
                break;
        }
        return settingListener;
    }
}
