/*
 * Contract for settings list rows; the constants are the view types the adapter checks against.
 */
package at.ch.gastroorder.settings.adapter.rows;

import android.view.View;

import at.ch.gastroorder.settings.Setting;

public interface ISettingRow {
    public static final int SETTINGROW = 0;
    public static final int SEPERATORROW = 1;
    public static final int TEXTINPUTROW = 2;

    View getView(View pContentView, int i);
    int getViewType();
    Setting getSetting();
}
