/*
 * Drives the app's entry screen and the login flow, through requests whose responses arrive as
 * Otto events in the @Subscribe methods. onCreate sets up analytics, monitoring and push, then
 * starts the chain: an app-version check, then automatic token login if a token and username are
 * cached. A successful token check or manual login opens SetupActivity. An already-logged-in
 * response shows a WarningDialog whose confirmation resends the login with the force flag.
 * GlobalCache is the shared state: username, restaurant, token and login data are written and read
 * across these handlers.
 */
package at.ch.gastroorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.login.LoginCommandCreator;
import at.ch.gastroorder.core.event.login.AppVersionEvent;
import at.ch.gastroorder.core.event.login.CredentialsIncorrectEvent;
import at.ch.gastroorder.core.event.login.LoginSuccessfulEvent;
import at.ch.gastroorder.core.event.login.TokenAuthenticateEvent;
import at.ch.gastroorder.core.event.login.TokenNotValidEvent;
import at.ch.gastroorder.core.event.login.TrialPeriodOverEvent;
import at.ch.gastroorder.core.event.login.UserAlreadyLoggedInEvent;
import at.ch.gastroorder.core.parser.model.version.HelpUrl;
import at.ch.gastroorder.core.push.GcmHelper;
import at.ch.gastroorder.core.push.GcmRegisterAsyncTask;
import at.ch.gastroorder.core.push.ParsePushSubscriber;
import at.ch.gastroorder.core.request.parameter.LoginParameter;
import at.ch.gastroorder.core.view.dialog.AlertDialog;
import at.ch.gastroorder.core.view.dialog.WarningDialog;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpLogin;
import at.ch.gastroorder.login.AppVersionFragment;
import at.ch.gastroorder.login.LoginFragment;
import at.ch.gastroorder.login.WebViewActivity;
import at.ch.gastroorder.settings.SettingsActivity;
import at.ch.gastroorder.setup.SetupActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.newrelic.agent.android.NewRelic;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class LoginActivity extends AHelpActivity implements LoginFragment.ILoginCallback, WarningDialog.Callback {

    /**
     * The extra key and fragment tag below are derived from this, for example
     * "LoginActivity/session/timeout".
     */
    public static final String TAG = LoginActivity.class.getSimpleName();
    public static final String TAG_FRAGMENT_CHECK_VERSION = TAG + "/fragment/check/version";
    public static final String TAG_SESSION_TIMEOUT = TAG + "/session/timeout";
    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base class sets the content view that the findViewById calls
        // below rely on.
        super.onCreate(savedInstanceState);

        // helps to track open statistics
        ParseAnalytics.trackAppOpened(getIntent());
        // Persists the Parse installation asynchronously without blocking onCreate.
        ParseInstallation.getCurrentInstallation().saveInBackground();

        registerNewRelic();

        // Starts the request chain; the answer comes back as an AppVersionEvent in
        // onApiCompatibilityChecked.
        sendAppVersionRequest();

        registerForPush();

        // to transform the login option button
        View partialLogin = findViewById(R.id.view_partial_login);
        // The settings button inside the partial login view is shown only on this screen.
        View setButton = partialLogin.findViewById(R.id.bt_login_option_settings);
        setButton.setVisibility(View.VISIBLE);


        // check for session timeout
        String[] params = getIntent().getStringArrayExtra(TAG_SESSION_TIMEOUT);
        // A timeout extra carries a title in params[0] and a message in params[1]. Before the
        // dialog is shown, the token is removed and all push subscriptions are dropped, so the
        // next start does not log in automatically.
        if(params != null && params.length>0) {
            GlobalCache cache = new GlobalCache( getApplicationContext() );
            cache.removeToken();

            ParsePushSubscriber.unSubscribeAll();

            AlertDialog alertDialog = AlertDialog.newInstance(params[0], params[1]);
            alertDialog.show(getFragmentManager(), AlertDialog.TAG);
        }

    }


    private void registerNewRelic(){
        // Starts New Relic monitoring on the Application object with the given application token.
        NewRelic.withApplicationToken(
                "YOUR_NEW_RELIC_APP_TOKEN"
        ).start(this.getApplication());
    }

    private void registerForPush(){
        GcmHelper gcmHelper = new GcmHelper(getApplicationContext());
        // Registration runs only when Play Services is available.
        if (checkPlayServices()) {

            String pushToken = gcmHelper.getPersistedRegistrationId();

            // no need to fetch a new key if old one still exists
            if (pushToken.isEmpty()) {
                Log.i(TAG, "Registration is empty starting async task for getting new push token");
                GcmRegisterAsyncTask gcmRegisterAsyncTask = new GcmRegisterAsyncTask(GoogleCloudMessaging.getInstance(this),
                getApplicationContext());
                gcmRegisterAsyncTask.execute(null, null, null);
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A recoverable error shows the resolution dialog but still
        // returns false, so no registration happens in this run.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    @Override
    protected ViewGroup getContentLayout() {
        // Inflated with a null parent so AHelpActivity can wrap it or set it directly; each call
        // returns a new view tree.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_login, null);
    }

    @Override
    protected AHelpPrerequisite getHelpType() {
        // A new HelpLogin instance is created on each call.
        return new HelpLogin(getApplicationContext());
    }

    /**
     * public API
     * */
    public void sendAppVersionRequest() {
        showProgressDialog("Es wird überprüft, ob GastroOrder eine Aktualisierung benötigt.", true);
        LoginCommandCreator loginCommandCreator = new LoginCommandCreator(getApplicationContext());
        sendRequest(loginCommandCreator.getAppVersionCommand(), false);
    }

    public void sendAuthenticateTokenRequest() {
        GlobalCache cache = new GlobalCache( getApplicationContext() );
        // Without both a cached token and username nothing is sent, and the user stays on the
        // login form.
        if(cache.existsTokenAndUsername()) {
            showProgressDialog("Es wird überprüft, ob Sie automatisch eingeloggt werden können.", true);
            LoginCommandCreator loginCommandCreator = new LoginCommandCreator(getApplicationContext());
            sendRequest(loginCommandCreator.getTokenAuthenticateCommand(), false);
        }
    }

    @Override
    public void sendLoginRequest(LoginParameter loginParameter) {
        GlobalCache cache = new GlobalCache( getApplicationContext() );
        // Username and restaurant are cached before sending, so onUserAlreadyLoggedIn can later
        // read the username back.
        cache.storeUserName(loginParameter.getUsername());
        cache.storeRestaurant(loginParameter.getRestaurant());
        LoginCommandCreator loginCommandCreator = new LoginCommandCreator(getApplicationContext());
        sendRequest(loginCommandCreator.getLoginCommand(loginParameter), true);
        // Fills the progress text with the username and restaurant, in that order.
        String message = String.format(getString(R.string.tx_login_app_progress_dialog), loginParameter.getUsername(), loginParameter.getRestaurant());
        showProgressDialog(message, true);


    }

    /*
     * Implement Otto API
     */

    @Subscribe
    public void onApiCompatibilityChecked(AppVersionEvent appVersionEvent) {
        // Each handler dismisses the progress dialog first, whatever the outcome.
        dismissProgressDialog();
        // Only a compatible app goes on to token authentication; otherwise the version fragment is
        // shown in its container and the chain stops here.
        if(appVersionEvent.isAppVersionCompatible()) {
            sendAuthenticateTokenRequest();
        } else {
            Log.i(TAG, "App is not compatible show the app version fragment");
            AppVersionFragment checkAppVersionFragment = new AppVersionFragment();
            findViewById(R.id.fl_check_version_container).setVisibility(View.VISIBLE);
            getFragmentManager().beginTransaction().replace(R.id.fl_check_version_container, checkAppVersionFragment, TAG_FRAGMENT_CHECK_VERSION).commit();
        }
        // Runs for both outcomes, so help is offered even when an update is required.
        showHelpButton(appVersionEvent.getHelpUrl());
    }

    private void showHelpButton(HelpUrl helpUrl) {
        // A null HelpUrl leaves the help button as the layout defines it.
        if(helpUrl!=null) {
            Button button = (Button) findViewById(R.id.bt_login_option_help);
            // The URL is stored as the button's tag for onLoginOptionButtonClick; only "de" and
            // "en" set a tag, and other languages leave it unset.
            if (Locale.getDefault().getLanguage().equals("de"))
                button.setTag(helpUrl.getGermanUrl());
            else if(Locale.getDefault().getLanguage().equals("en"))
                button.setTag(helpUrl.getEnglishUrl());
            button.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onTokenAuthenticateChecked(TokenAuthenticateEvent tokenAuthenticateEvent) {
        dismissProgressDialog();
        // An authenticated token goes straight to SetupActivity; a rejected one is removed so it
        // is not tried again.
        if(tokenAuthenticateEvent.isTokenAuthenticated()) {
            Intent setupIntent = new Intent(getApplicationContext(), SetupActivity.class);
            startActivity(setupIntent);
        } else {
            GlobalCache cache = new GlobalCache( getApplicationContext() );
            cache.removeToken();
        }
    }

    @Subscribe
    public void onLoginSuccessFul(LoginSuccessfulEvent loginSuccessfulEvent) {
        dismissProgressDialog();

        // Subscribes to push for the logged-in user's id, then caches the full login data before
        // opening setup.
        ParsePushSubscriber.subscribeForUser(loginSuccessfulEvent.getLoginResponse().getData().getUser().getId());

        // cache login response
        GlobalCache cache = new GlobalCache( getApplicationContext() );
        cache.storeLogin(loginSuccessfulEvent.getLoginResponse().getData());

        Intent setupIntent = new Intent(getApplicationContext(), SetupActivity.class);
        startActivity(setupIntent);
    }

    @Subscribe
    public void onUserAlreadyLoggedIn(UserAlreadyLoggedInEvent userAlreadyLoggedInEvent) {
        dismissProgressDialog();
        GlobalCache cache = new GlobalCache( getApplicationContext() );

        // The message wraps the cached username between two string resources. Confirming the
        // dialog calls back into onWarningDialogConfirmed.
        WarningDialog warningDialog = WarningDialog.newInstance("Kellner bereits angemeldet", getString(R.string.tx_login_error_dialog_message) + " " + cache.getUserName() + " " + getString(R.string.tx_login_error_dialog_message_second_part));
        warningDialog.show(getFragmentManager(), WarningDialog.TAG);
    }

    @Subscribe
    public void onWrongCredentialsGiven(CredentialsIncorrectEvent credentialsIncorrectEvent) {
        dismissProgressDialog();
        // The login fragment is looked up by its layout id and its password field is cleared
        // before the alert.
        LoginFragment loginFragment = (LoginFragment) getFragmentManager().findFragmentById(R.id.fg_login);
        loginFragment.removePassword();
        AlertDialog alertDialog = AlertDialog.newInstance("Anmeldeinformation inkorrekt", getString(R.string.tx_login_credentials_error_dialog_message));
        alertDialog.show(getFragmentManager(), AlertDialog.TAG);
    }

    @Subscribe
    public void onTokenInvalidEvent(TokenNotValidEvent tokenNotValidEvent) {
        // The stored token was rejected by the server, so it is removed.
        dismissProgressDialog();
        // The server rejected the stored token, so it is removed like in onTokenAuthenticateChecked.
        new GlobalCache( getApplicationContext() ).removeToken();
    }

    @Subscribe
    public void onTrialPeriodOverEvent(TrialPeriodOverEvent trialPeriodOverEvent) {
        dismissProgressDialog();
        LoginFragment loginFragment = (LoginFragment) getFragmentManager().findFragmentById(R.id.fg_login);
        loginFragment.removePassword();
        // Title and message are string resources carried by the event.
        AlertDialog alertDialog = AlertDialog.newInstance(getString(trialPeriodOverEvent.getTitleRes()), getString(trialPeriodOverEvent.getMessageRes()));
        alertDialog.show(getFragmentManager(), AlertDialog.TAG);
    }

    /*
     * implement LoginFragment callback
     */
    @Override
    public void notifyCredentialsMissing(String message) {
        // The message text comes from LoginFragment, which detected the missing fields.
        AlertDialog alertDialog = AlertDialog.newInstance("Fehlende Anmeldeinformation", message);
        alertDialog.show(getFragmentManager(), AlertDialog.TAG);
    }

    /*
     * implement WarningDialog callback
     */
    @Override
    public void onWarningDialogConfirmed(String tag) {
        // send login request again but this time with force flag
        try {
            // Reads the current form values again, sets force and resends through
            // sendLoginRequest, which re-caches the user and shows progress. A
            // NullPointerException, for example from a missing fragment, is only logged.
            LoginFragment loginFragment = (LoginFragment) getFragmentManager().findFragmentById(R.id.fg_login);
            LoginParameter lp = loginFragment.getLoginParameter();
            lp.setForce(true);
            sendLoginRequest(lp);
        } catch (NullPointerException e) {
            e.printStackTrace();
            android.util.Log.e(TAG, e.toString());
        }
    }

    /*
     * button callbacks
     */

    public void onUpdateAppClick(View v) {
        switch (v.getId()) {
            // The update button opens the store page for the fixed package name through
            // ACTION_VIEW; cancel only hides the version container.
            case R.id.bt_login_update_app:
                final String appPackageName = "at.ch.gastroorder";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
                break;
            case R.id.bt_login_update_app_cancel:
                findViewById(R.id.fl_check_version_container).setVisibility(View.GONE);
                break;
        }
    }

    public void onLoginOptionButtonClick(View v) {

        switch (v.getId()) {
            case R.id.bt_login_option_help:
                Intent webView = new Intent(getApplicationContext(), WebViewActivity.class);
                // The tag set in showHelpButton is passed as the help URL through String.valueOf.
                webView.putExtra(WebViewActivity.INTENT_HELP_URL, String.valueOf(v.getTag()));
                startActivity(webView);
                break;
            case R.id.bt_login_option_settings:
                Intent setIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(setIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so the login screen
        // stays alive.
        super.moveTaskToBack(true);
    }
}
