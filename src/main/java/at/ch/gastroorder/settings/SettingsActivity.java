/*
 * Builds a ListView of settings rows from the help and sound models plus the e-mail, feedback and
 * version rows, and reacts to row clicks. onCreate creates the two models, then loadSettings reads
 * their stored state into rows. A click on a toggle row flips that row's Setting in place, tells
 * the matching model and redraws the adapter. The typed e-mail address lives only in the current
 * TextInputRow until saveEmail writes it to SettingCache, which happens before every redraw and
 * whenever the screen pauses.
 */
package at.ch.gastroorder.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.settings.adapter.SettingsListAdapter;
import at.ch.gastroorder.settings.adapter.rows.ISettingRow;
import at.ch.gastroorder.settings.adapter.rows.SeperatorRow;
import at.ch.gastroorder.settings.adapter.rows.SettingRow;
import at.ch.gastroorder.settings.adapter.rows.TextInputRow;
import at.ch.gastroorder.settings.model.ASettingListener;
import at.ch.gastroorder.settings.model.SettingFeedback;
import at.ch.gastroorder.settings.model.SettingHelp;
import at.ch.gastroorder.settings.model.SettingSound;
import at.ch.gastroorder.settings.model.SettingVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings list: help on/off and reset, waiter-call sound, the default e-mail for bills, feedback
 * and the app version. Opened from the login screen and from the dashboard.
 */
public class SettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private SettingsListAdapter mAdapter;
    /**
     * Reassigned on every loadSettings call; saveEmail always reads whichever row is current.
     */
    private TextInputRow mTextInputRow;
    /**
     * Kept because toggles and the reset must act on the same model that supplied the help rows.
     */
    private SettingHelp mSettingHelp;
    private SettingSound mSettingSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Both models must exist before loadSettings, which reads their rows.
        mSettingHelp = new SettingHelp(getApplicationContext());
        mSettingSound = new SettingSound(getApplicationContext());

        mListView = (ListView) findViewById(R.id.lv_settings);
        mListView.setOnItemClickListener(this);
        loadSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The address is stored here and before each redraw, not while it is typed, so pausing is
        // what keeps it when the screen is left.
        saveEmail();
    }

    /**
     * Builds all rows from the stored values.
     */
    private void loadSettings() {
        // The order of adds is the order on screen: each group starts with its separator, and the
        // help model may contribute several rows.
        List<ISettingRow> rows = new ArrayList<>();
        rows.add(new SeperatorRow(this, getString(R.string.tx_setting_separator_help)));
        for (Setting setting : mSettingHelp.getSettingCells()) {
            rows.add(new SettingRow(this, setting));
        }
        rows.add(new SeperatorRow(this, getString(R.string.tx_setting_separator_sound)));
        rows.add(new SettingRow(this, mSettingSound.getSettingCell()));
        rows.add(new SeperatorRow(this, getString(R.string.tx_setting_separator_email)));
        mTextInputRow = new TextInputRow(this);
        rows.add(mTextInputRow);
        rows.add(new SeperatorRow(this, getString(R.string.tx_setting_separator_info)));
        // The feedback and version models are not kept, because a click only needs the Setting
        // that each row carries.
        rows.add(new SettingRow(this, new SettingFeedback(this).getSettingCell()));
        rows.add(new SettingRow(this, new SettingVersion(this, getVersionName()).getSettingCell()));

        mAdapter = new SettingsListAdapter(this, rows);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the rows list that loadSettings built, so it stays valid until the
        // next rebuild.
        Setting setting = mAdapter.getItem(position).getSetting();
        // Separators and the e-mail row carry no setting, but the adapter leaves them clickable.
        if (setting == null) {
            return;
        }
        // Any other setting type has no case here, so a click on its row does nothing.
        switch (setting.getType()) {
            case ASettingListener.TYPE_HELP_ACTIVATE:
                toggle(setting, mSettingHelp);
                break;
            case ASettingListener.TYPE_HELP_RESET:
                mSettingHelp.onSettingReset();
                // The reset clears every stored preference, so all rows are read again.
                loadSettings();
                break;
            case ASettingListener.TYPE_SOUND_ACTIVATE:
                toggle(setting, mSettingSound);
                break;
            case ASettingListener.TYPE_FEEDBACK:
                // ACTION_SENDTO with a mailto URI offers only apps that handle e-mail, and the row
                // label becomes the chooser title.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.tx_setting_feedback_address)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tx_setting_feedback_subject));
                startActivity(Intent.createChooser(intent, setting.getLabel()));
                break;
        }
    }

    /**
     * Flips the Setting object held by the row itself, so notifyDataSetChanged redraws the row in
     * its new state without rebuilding the list. For example, a disabled row becomes enabled after
     * the flip, which leads to onSettingActivated.
     */
    private void toggle(Setting setting, ASettingListener listener) {
        setting.setIsEnabled(!setting.isIsEnabled());
        if (setting.isIsEnabled()) {
            listener.onSettingActivated();
        } else {
            listener.onSettingDeactivated();
        }
        // The e-mail row inflates a fresh field on each redraw, so typed text is stored first.
        saveEmail();
        mAdapter.notifyDataSetChanged();
    }

    private void saveEmail() {
        try {
            new SettingCache(getApplicationContext()).persistEmail(mTextInputRow.getEditTextValue());
        } catch (NullPointerException e) {
            // The e-mail row has not been drawn yet, so nothing was typed.
        }
    }

    /**
     * Falls back to an empty name when the package lookup fails, so the version row is still
     * built.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
