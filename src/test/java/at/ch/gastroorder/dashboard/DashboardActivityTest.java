/*
 * Exercises the dashboard screen against the test backend after a login: its module tiles, the
 * chef message badge, navigation from tiles and the menu, and logout through the back button.
 * setUp resets the backend, logs in, switches help off so no overlay covers the grid, and takes
 * the activity through create to resume. The controller is kept so a test can drive further
 * lifecycle steps. Started activities are read from the shadow oldest first, so each nextStarted
 * call consumes one intent.
 */
package at.ch.gastroorder.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.view.dialog.WarningDialog;
import at.ch.gastroorder.dashboard.module.AModule;
import at.ch.gastroorder.restaurant.message.ChefMessageActivity;
import at.ch.gastroorder.restaurant.table.list.TableListActivity;
import at.ch.gastroorder.settings.SettingCache;
import at.ch.gastroorder.settings.SettingsActivity;

import com.parse.ParseInstallation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private Backend backend;
    private Context context;
    /**
     * Kept beyond setUp so a test can pause, stop and restart the same activity instance.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    @Before
    public void setUp() {
        backend = TestBackend.backend();
        backend.reset();
        TestBackend.login();
        context = RuntimeEnvironment.getApplication();
        new SettingCache(context).persistHelpStatus(false);
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Consumes the oldest recorded start and fails with a null pointer if nothing was started.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesShowMessageCountAndOpenTheirScreens() {
        GridView grid = (GridView) activity.findViewById(R.id.gv_dashboard);
        // Tiles and the badge fill in only after the backend replies arrive, so the test waits for
        // two tiles and a visible badge on the second one.
        TestBackend.await(() -> grid.getChildCount() == 2
                && grid.getChildAt(1).findViewById(R.id.tv_dashboard_module_item_badge).getVisibility() == View.VISIBLE);
        // The second tile's badge shows the count of chef messages the test backend holds, which
        // is two.
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_dashboard_module_item_badge)).getText().toString());
        assertEquals("Angemeldet als anna",
                ((TextView) activity.findViewById(R.id.tv_dashboard_login_name)).getText().toString());

        // Position and id are both passed. Tile 0 opens the table list and tile 1 opens the chef
        // messages.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(TableListActivity.class.getName(), nextStarted());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(ChefMessageActivity.class.getName(), nextStarted());

        // A RoboMenu lets the activity inflate its options without a real action bar; its first
        // item opens the settings.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(SettingsActivity.class.getName(), nextStarted());
    }

    @Test
    public void messageBadgeIsSetAgainAfterReturning() {
        GridView grid = (GridView) activity.findViewById(R.id.gv_dashboard);
        // The badge is read from the adapter's module object rather than the view, so the check
        // does not depend on the grid being redrawn.
        TestBackend.await(() -> ((AModule) grid.getAdapter().getItem(1)).getBadgeIndicator() == 2);

        // A full leave-and-return cycle. The badge must be back at two afterwards, so it has to be
        // set again when the screen returns, not only on first create.
        controller.pause().stop().restart().start().resume();
        TestBackend.await(() -> ((AModule) grid.getAdapter().getItem(1)).getBadgeIndicator() == 2);
    }

    @Test
    public void backConfirmedLogsOutAndReturnsToLogin() {
        // Two push channels are stored beforehand so the test can see logout empty the list.
        ParseInstallation.getCurrentInstallation().put("channels", new ArrayList<>(Arrays.asList("User-1", "Table-1")));
        activity.onBackPressed();
        // The confirmation dialog is added by a fragment transaction that runs on the main looper,
        // so the looper is idled before looking it up by tag.
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(WarningDialog.TAG);
        assertEquals(context.getString(R.string.tx_warning_alert_dialog_logout_message),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_warning_dialog_message)).getText().toString());

        // Confirming starts the logout, which finishes asynchronously; the test waits for the
        // login screen to be started.
        dialog.getDialog().findViewById(R.id.bt_warning_dialog_positive).performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), nextStarted());
        // After logout the backend holds no session for the user, the cached token is empty and
        // the installation's channel list is empty.
        assertNull(backend.session("anna"));
        assertEquals("", new GlobalCache(context).getToken());
        assertTrue(ParseInstallation.getCurrentInstallation().getList("channels").isEmpty());
    }
}
