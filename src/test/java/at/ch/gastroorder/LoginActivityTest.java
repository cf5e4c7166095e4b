/*
 * Robolectric tests that run LoginActivity against the local Backend from TestBackend and check
 * how the login screen handles stored tokens, app versions, typed credentials and server answers.
 * Each test resets the backend, prepares cached state, starts the activity and waits for its
 * version check. It then asserts on shown dialogs, started activities, the backend's last recorded
 * request, and what GlobalCache and the Parse installation hold afterwards. Answers arrive on
 * another thread and are posted to the main looper, so every wait goes through TestBackend.await,
 * which drains that looper until a condition holds.
 */
package at.ch.gastroorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.push.GcmHelper;
import at.ch.gastroorder.core.view.dialog.AlertDialog;
import at.ch.gastroorder.core.view.dialog.WarningDialog;
import at.ch.gastroorder.login.WebViewActivity;
import at.ch.gastroorder.settings.SettingsActivity;
import at.ch.gastroorder.setup.SetupActivity;

import com.parse.ParseInstallation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * The login screen's jobs against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;
    private Context context;

    @Before
    public void setUp() {
        // backend() must come first, because it starts the server, sets the base URL property and
        // clears static app state. reset() then drops the sessions and paid marks left by earlier
        // tests, so restaurant demo starts unpaid, as trialOverShowsDialog expects.
        backend = TestBackend.backend();
        backend.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the screen and waits for the version check (it shows the help button). */
    private LoginActivity start(Intent intent) {
        // setup() runs create, start and resume synchronously, but the version check is still in
        // flight when it returns, hence the wait.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.bt_login_option_help).getVisibility() == View.VISIBLE);
        return activity;
    }

    private LoginActivity start() {
        return start(new Intent(context, LoginActivity.class));
    }

    private void login(Activity activity, String username, String password, String restaurant) {
        ((EditText) activity.findViewById(R.id.ed_login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.ed_login_password)).setText(password);
        ((EditText) activity.findViewById(R.id.ed_login_domain)).setText(restaurant);
        // Submits whatever the three fields hold, empty text included.
        activity.findViewById(R.id.bt_login).performClick();
    }

    private static String dialogMessage(Activity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Returns null unless the fragment exists and its dialog has been created and is showing,
        // so await keeps polling while the dialog is still on its way.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return null;
        }
        // Alert and warning dialogs are both read through this same message view id.
        return ((TextView) dialog.getDialog().findViewById(R.id.tv_warning_dialog_message)).getText().toString();
    }

    private static String awaitDialog(Activity activity, String tag) {
        TestBackend.await(() -> dialogMessage(activity, tag) != null);
        // The message is read again because the polling lambda only returns whether it was
        // present.
        return dialogMessage(activity, tag);
    }

    private static Intent awaitNextActivity(Activity activity) {
        // peek leaves the intent queued while waiting, and get then consumes it, so a later call
        // sees the next started activity.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String password(Activity activity) {
        return ((EditText) activity.findViewById(R.id.ed_login_password)).getText().toString();
    }

    @Test
    public void storedTokenLogsInAutomaticallyAfterCompatibleVersion() {
        // A valid token is stored before the screen starts, so a compatible version check leads
        // straight to the token check.
        TestBackend.login();

        LoginActivity activity = start();

        assertEquals(SetupActivity.class.getName(), awaitNextActivity(activity).getComponent().getClassName());
        // The token sent to user/authenticated must be the session the backend issued for anna at
        // login.
        assertEquals(backend.session("anna"), backend.lastRequest("user/authenticated").get("token"));
    }

    @Test
    public void incompatibleVersionShowsUpdatePanelInsteadOfTokenCheck() {
        TestBackend.login();
        // Lowering the installed version before start makes the version check fail.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";

        LoginActivity activity = start();
        // Waits for the update panel's button to exist before clicking it.
        TestBackend.await(() -> activity.findViewById(R.id.bt_login_update_app) != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_check_version_container).getVisibility());
        // No user/authenticated request goes out although a token is stored, because the token
        // check only follows a compatible version.
        assertNull(backend.lastRequest("user/authenticated"));
        activity.findViewById(R.id.bt_login_update_app).performClick();
        // The update button opens the market details page for the app's package.
        assertEquals("market://details?id=at.ch.gastroorder", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.bt_login_update_app_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_check_version_container).getVisibility());
    }

    @Test
    public void loginStartsSetupWithPushToken() {
        backend.markPaid("demo");
        LoginActivity activity = start();
        GcmHelper gcmHelper = new GcmHelper(context);
        // Waits until the push registration id is stored, otherwise the login could go out with an
        // empty push_token.
        TestBackend.await(() -> !gcmHelper.getPersistedRegistrationId().isEmpty());

        login(activity, "anna", "anna1", "demo");

        assertEquals(SetupActivity.class.getName(), awaitNextActivity(activity).getComponent().getClassName());
        assertEquals(gcmHelper.getPersistedRegistrationId(), backend.lastRequest("user/login").get("push_token"));
        assertEquals(backend.session("anna"), new GlobalCache(context).getToken());
        // After login the Parse installation is subscribed to exactly one channel for the user.
        assertEquals(Collections.singletonList("User-1"), ParseInstallation.getCurrentInstallation().getList("channels"));
    }

    @Test
    public void emptyFieldsShowTheirMessagesAndSendNothing() {
        LoginActivity activity = start();

        login(activity, "", "", "");

        // All three messages appear in one dialog, joined by newlines in field order, and no login
        // request is sent.
        assertEquals(context.getString(R.string.tx_login_error_no_username) + "\n"
                + context.getString(R.string.tx_login_error_no_password) + "\n"
                + context.getString(R.string.tx_login_error_no_domain), awaitDialog(activity, AlertDialog.TAG));
        assertNull(backend.lastRequest("user/login"));
    }

    @Test
    public void wrongPasswordClearsPasswordAndShowsDialog() {
        backend.markPaid("demo");
        LoginActivity activity = start();

        login(activity, "anna", "falsch", "demo");

        assertEquals(context.getString(R.string.tx_login_credentials_error_dialog_message), awaitDialog(activity, AlertDialog.TAG));
        // A refused login empties the password field and stays on this screen.
        assertEquals("", password(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void trialOverShowsDialog() {
        // Restaurant demo is not marked paid here, so the backend answers with the trial-over
        // error and creates no session for anna.
        LoginActivity activity = start();

        login(activity, "anna", "anna1", "demo");

        assertEquals(context.getString(R.string.tx_trial_period_over_message), awaitDialog(activity, AlertDialog.TAG));
        assertEquals("", password(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(backend.session("anna"));
    }

    @Test
    public void alreadyLoggedInWarnsAndConfirmingLogsInWithForce() {
        TestBackend.login();
        // The backend keeps anna's session while the app forgets its token, so the new login finds
        // her already logged in.
        new GlobalCache(context).removeToken();
        LoginActivity activity = start();

        login(activity, "anna", "anna1", "demo");

        assertEquals(context.getString(R.string.tx_login_error_dialog_message) + " anna "
                + context.getString(R.string.tx_login_error_dialog_message_second_part), awaitDialog(activity, WarningDialog.TAG));
        DialogFragment warning = (DialogFragment) activity.getFragmentManager().findFragmentByTag(WarningDialog.TAG);
        // Confirming the warning resends the login with force set to true, and that login
        // succeeds.
        warning.getDialog().findViewById(R.id.bt_warning_dialog_positive).performClick();

        assertEquals(SetupActivity.class.getName(), awaitNextActivity(activity).getComponent().getClassName());
        assertEquals("true", backend.lastRequest("user/login").get("force"));
    }

    @Test
    public void sessionTimeoutRemovesTokenAndChannelsAndShowsDialog() {
        TestBackend.login();
        // Channels set before start show that the timeout removes all of them.
        ParseInstallation.getCurrentInstallation().put("channels", Arrays.asList("User-1", "Table-1"));
        Intent intent = new Intent(context, LoginActivity.class);
        // The extra carries the title and the message, and the dialog shows the second entry.
        intent.putExtra(LoginActivity.TAG_SESSION_TIMEOUT, new String[]{
                context.getString(R.string.tx_error_session_timeout_title), context.getString(R.string.tx_error_session_timeout)});

        LoginActivity activity = start(intent);

        assertEquals(context.getString(R.string.tx_error_session_timeout), awaitDialog(activity, AlertDialog.TAG));
        assertFalse(new GlobalCache(context).existsTokenAndUsername());
        assertTrue(ParseInstallation.getCurrentInstallation().getList("channels").isEmpty());
        // With the timeout extra, the stored token is discarded instead of checked.
        assertNull(backend.lastRequest("user/authenticated"));
    }

    @Test
    public void tokenRejectedByServerIsRemoved() {
        TestBackend.login();
        // Resetting after login makes the backend forget the issued session while the app still
        // stores the token.
        backend.reset();

        LoginActivity activity = start();
        // The app drops the token once the server rejects it, and it stays on the login screen.
        TestBackend.await(() -> !new GlobalCache(context).existsTokenAndUsername());

        assertTrue(backend.lastRequest("user/authenticated") != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void optionButtonsOpenHelpPageAndSettings() {
        LoginActivity activity = start();

        activity.findViewById(R.id.bt_login_option_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        String url = help.getStringExtra(WebViewActivity.INTENT_HELP_URL);
        // The help URL is the base URL set by TestBackend plus help/ and the device language, and
        // WebViewActivity loads exactly that URL.
        assertEquals(System.getProperty("gastroorder.base.url") + "help/" + Locale.getDefault().getLanguage(), url);
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals(url, shadowOf((WebView) webView.findViewById(R.id.wv_help)).getLastLoadedUrl());

        activity.findViewById(R.id.bt_login_option_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
