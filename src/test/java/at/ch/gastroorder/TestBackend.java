/*
 * Shared test fixture that runs one in-process Backend for all tests of a class loader and drives
 * the app's real login and import code against it. backend() starts the server lazily and resets
 * static app state each time a test begins. await() drains the main looper until a condition
 * holds. login() and importData() send the app's own commands and wait on Otto events; both
 * register temporary subscribers before sending and unregister them in finally, so a timeout never
 * leaves a listener on the shared bus for later tests.
 */
package at.ch.gastroorder;

import android.content.Context;
import android.os.Looper;

import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.login.LoginCommandCreator;
import at.ch.gastroorder.core.command.setup.SetupCommandCreator;
import at.ch.gastroorder.core.event.login.LoginSuccessfulEvent;
import at.ch.gastroorder.core.event.setup.MenuCardImportSuccessEvent;
import at.ch.gastroorder.core.event.setup.TableImportSuccessEvent;
import at.ch.gastroorder.core.importer.ImportEventHandler;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.parser.model.login.Login;
import at.ch.gastroorder.core.request.parameter.LoginParameter;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.otto.Subscribe;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * Test access to the backend stand-in (stubs/backend): one Backend per class loader on an
 * ephemeral port, and the app's own login and import run against it.
 */
public class TestBackend {

    /**
     * Static and only assigned inside the synchronized backend(), so every test in the class
     * loader reuses one server and one port.
     */
    private static Backend sBackend;

    /**
     * Starts the backend on first use and points UrlConstants at it: call this before anything
     * touches UrlConstants, then reset() the backend. Turns the help pages off.
     */
    public static synchronized Backend backend() {
        if (sBackend == null) {
            sBackend = new Backend();
            // Port 0 lets the system pick a free port, and start returns the port actually bound.
            int port = sBackend.start(0);
            // Set only on first start, because later tests keep the same server and port.
            System.setProperty("gastroorder.base.url", "http://127.0.0.1:" + port + "/api/");
        }
        // Each test starts on a new database and a device without push channels: forget what the
        // last test's activities held (ORMLite's helper and the installation are static).
        OpenHelperManager.setHelper(null);
        com.parse.ParseInstallation.getCurrentInstallation().put("channels", null);
        // The help pages loop their animations for ever, which Robolectric's idle() never gets past:
        // only the help tests turn them on.
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the test starts any activity.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.tx_help_active), false).commit();
        return sBackend;
    }

    /**
     * Runs the main looper until the condition holds; requests answer on the queue thread and
     * post their events to the main looper.
     */
    public static void await(BooleanSupplier condition) {
        // The ten-second deadline counts from the first call. The condition is checked before each
        // drain, so a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the request thread time to answer between drains.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in "anna" (password "anna1") of restaurant "demo". */
    public static void login() {
        login("anna", "anna1");
    }

    /**
     * Marks "demo" paid (the only way past the trial check), then logs the waiter in through the
     * app's login command and stores the answer as LoginActivity does, so the app holds a token.
     */
    public static void login(String username, String password) {
        backend().markPaid("demo");
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array, because the anonymous subscriber can only write through an
        // effectively final variable; null means no answer yet.
        final Login[] login = new Login[1];
        Object subscriber = new Object() {
            @Subscribe
            public void onLoginSuccessful(LoginSuccessfulEvent event) {
                login[0] = event.getLoginResponse().getData();
            }
        };
        LoginParameter parameter = new LoginParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        parameter.setRestaurant("demo");
        parameter.setToken("");
        // Username and restaurant are cached up front, while the answer's login data is cached
        // only after it arrives.
        GlobalCache cache = new GlobalCache(context);
        cache.storeUserName(username);
        cache.storeRestaurant("demo");
        // Registered before sending, so the success event cannot arrive before anyone listens.
        GastroOrderApplication.getEventBus().register(subscriber);
        try {
            new LoginCommandCreator(context).getLoginCommand(parameter).sendRequest();
            await(() -> login[0] != null);
        } finally {
            GastroOrderApplication.getEventBus().unregister(subscriber);
        }
        // Reached only when await returned, so login[0] holds the answer's data.
        cache.storeLogin(login[0]);
    }

    /**
     * Imports the tables and the menu card into the app's database as SetupActivity does (needs a
     * login).
     */
    public static void importData() {
        Context context = RuntimeEnvironment.getApplication();
        // getHelper is balanced by releaseHelper in the finally block.
        DatabaseManager helper = OpenHelperManager.getHelper(context, DatabaseManager.class);
        // The handler needs the cached currency, so a login must have been stored first.
        ImportEventHandler handler = new ImportEventHandler(helper, new GlobalCache(context).getCurrency());
        // done[0] marks the tables and done[1] the menu card; the subscriber below sets them.
        final boolean[] done = new boolean[2];
        Object subscriber = new Object() {
            @Subscribe
            public void onTables(TableImportSuccessEvent event) {
                done[0] = true;
            }

            @Subscribe
            public void onMenuCard(MenuCardImportSuccessEvent event) {
                done[1] = true;
            }
        };
        // The handler turns the list answers into database rows and posts the import success
        // events the subscriber waits for.
        GastroOrderApplication.getEventBus().register(handler);
        GastroOrderApplication.getEventBus().register(subscriber);
        try {
            SetupCommandCreator creator = new SetupCommandCreator(context);
            // Tables are imported and awaited before the menu card request is sent, so the two
            // imports never overlap.
            creator.createListRestaurantTableCommand().sendRequest();
            await(() -> done[0]);
            creator.createImportMenuCardCommand().sendRequest();
            await(() -> done[1]);
        } finally {
            GastroOrderApplication.getEventBus().unregister(subscriber);
            GastroOrderApplication.getEventBus().unregister(handler);
            OpenHelperManager.releaseHelper();
        }
    }
}
