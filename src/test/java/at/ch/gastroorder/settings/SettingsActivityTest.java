/*
 * Drives SettingsActivity under Robolectric and checks that clicks on its list rows change what
 * SettingCache and the default shared preferences hold. It also checks that the help operator from
 * SettingOperationFactory writes the same help setting. The first test takes one activity through
 * setup, pause and resume in a fixed order, because the typed e-mail is only checked after the
 * pause.
 */
package at.ch.gastroorder.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.factory.SettingOperationFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Asks the adapter for a fresh view of the row, with no view to recycle, so the widgets found
     * in it show what the adapter binds for that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Rows: 0 sep, 1 help, 2 help reset, 3 sep, 4 sound, 5 sep, 6 e-mail, 7 sep, 8 feedback, 9 version. */
    @Test
    public void rowsChangeTheStoredSettings() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores a HelpDashboard value before the activity starts, so the final check can show
        // that the help reset removes the key and does not just leave it absent.
        prefs.edit().putBoolean("HelpDashboard", false).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.lv_settings);
        SettingCache cache = new SettingCache(context);

        // The version row must show 1.0 as its sub label and must be disabled in the adapter.
        assertEquals("1.0", ((TextView) row(list, 9).findViewById(R.id.tv_single_choice_subLabel)).getText().toString());
        assertFalse(list.getAdapter().isEnabled(9));

        // One click each on the help row and the sound row must leave both settings off when they
        // are read back through a separate SettingCache.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 4, 4);
        assertFalse(cache.isHelpActive());
        assertFalse(cache.isSoundActivated());

        shadowOf(activity.getMainLooper()).idle();
        ((EditText) row(list, 6).findViewById(R.id.ed_setting_email)).setText("wirt@example.org");
        // Clicking the feedback row starts a chooser, and the intent it wraps must be a SENDTO
        // with a mailto address.
        list.performItemClick(null, 8, 8);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The typed address is only checked after pause, so the test expects it to be written when
        // the activity pauses.
        controller.pause();
        assertEquals("wirt@example.org", cache.getEmail());

        controller.resume();
        // After resume, the help reset row must switch help back on and remove the HelpDashboard
        // key from the default preferences.
        list.performItemClick(null, 2, 2);
        assertTrue(cache.isHelpActive());
        assertFalse(prefs.contains("HelpDashboard"));
    }

    @Test
    public void factoryHelpOperatorWritesTheHelpSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // The deactivation is read back through a new SettingCache, so it must be stored and not
        // just held by the operator.
        new SettingOperationFactory(context).getSettingOperator(SettingOperationFactory.HELP_TYPE).onSettingDeactivated();
        assertFalse(new SettingCache(context).isHelpActive());
    }
}
