/*
 * Tests the help overlay that HelpFragment lays over the login screen, and the help model classes
 * that build its pages. Before each test the backend is reset and help is switched on in the
 * default shared preferences, under the key taken from tx_help_active. Real view animations are
 * also turned on, and tearDown turns them off again because the setting is static and would leak
 * into other tests. startLogin builds the login screen and waits until its help option button is
 * visible before a test inspects the overlay.
 */
package at.ch.gastroorder.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.help.model.HelpArchive;
import at.ch.gastroorder.help.model.HelpBill;
import at.ch.gastroorder.help.model.HelpDashboard;
import at.ch.gastroorder.help.model.HelpDishOptions;
import at.ch.gastroorder.help.model.HelpDishSelection;
import at.ch.gastroorder.help.model.HelpLogin;
import at.ch.gastroorder.help.model.HelpOrderClosed;
import at.ch.gastroorder.help.model.HelpOrderOpen;
import at.ch.gastroorder.help.model.HelpOrderOverview;
import at.ch.gastroorder.help.model.HelpPayment;
import at.ch.gastroorder.help.model.HelpPaymentOverview;
import at.ch.gastroorder.help.model.HelpTable;
import at.ch.gastroorder.help.model.HelpTableAssign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

/**
 * The help overlay: shown once over its screen, page by page, until closed; off by setting.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpOverlayTest {

    private Context context;

    @Before
    public void setUp() {
        TestBackend.backend().reset();
        context = RuntimeEnvironment.getApplication();
        // Uses commit rather than apply, so the value is written synchronously before any activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.tx_help_active), true).commit();
        // Robolectric's stand-in animation runner finishes an animation at once, and the help
        // pages restart theirs when it ends: real animations stand still while the clock does.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
    }

    private Activity startLogin() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The help option button becoming visible is the point at which the overlay is checked.
        TestBackend.await(() -> activity.findViewById(R.id.bt_login_option_help).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void loginHelpShowsItsPagesOnceUntilClosed() {
        Activity activity = startLogin();

        assertNotNull(activity.findViewById(R.id.iv_help_login_image));
        // On the first page there is no earlier page, so the back button is invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_help_back).getVisibility());
        activity.findViewById(R.id.bt_help_next).performClick();
        // The second page drops the login image, shows the preferences text and hides next,
        // because it is the last page.
        assertNull(activity.findViewById(R.id.iv_help_login_image));
        assertEquals(context.getString(R.string.tx_help_content_preferences),
                ((TextView) activity.findViewById(R.id.tv_help_content_top)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_help_next).getVisibility());
        activity.findViewById(R.id.bt_help_close).performClick();
        // The fragment is removed by a transaction, so the test waits until no HelpFragment
        // remains.
        TestBackend.await(() -> activity.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof HelpFragment));

        assertNull(activity.findViewById(R.id.ll_help_fragment_container));
        // A second login screen shows no overlay at all, because the help appears only once and
        // closing it records that.
        assertNull(startLogin().findViewById(R.id.ll_help_fragment_container));
    }

    @Test
    public void recreatedScreenDropsTheRestoredHelp() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();

        // Recreating destroys the activity and rebuilds it from saved state, which restores its
        // fragments. The restored HelpFragment must then be removed, not shown again.
        controller.recreate();

        TestBackend.await(() -> controller.get().getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof HelpFragment));
        assertNull(controller.get().findViewById(R.id.ll_help_fragment_container));
    }

    @Test
    public void helpSwitchedOffShowsNoOverlay() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.tx_help_active), false).commit();

        // With the preference false, no overlay container is ever added.
        assertNull(startLogin().findViewById(R.id.ll_help_fragment_container));
    }

    @Test
    public void everyHelpModelBuildsItsPages() throws Exception {
        // Every model is built with the application context. initLayoutViews must fill at least
        // one page, and getActivityName labels a failure with the model that had none.
        for (AHelpPrerequisite help : Arrays.asList(new HelpArchive(context), new HelpBill(context),
                new HelpDashboard(context), new HelpDishOptions(context), new HelpDishSelection(context),
                new HelpLogin(context), new HelpOrderClosed(context), new HelpOrderOpen(context),
                new HelpOrderOverview(context), new HelpPayment(context), new HelpPaymentOverview(context),
                new HelpTable(context), new HelpTableAssign(context))) {
            help.initLayoutViews();
            assertFalse(help.getActivityName(), help.getLayoutViews().isEmpty());
        }
    }
}
