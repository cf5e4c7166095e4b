/*
 * Drives the push path from broadcast to result: a broadcast with the GCM receive action reaches
 * the app's receiver, the receiver starts GcmIntentService, and the test then runs that service by
 * hand with the captured intent. One test checks that a waiter call turns into notification 1 with
 * the app's own sound. The other checks that a logout push makes an open dashboard start the login
 * screen. The test backend is reset before each test so no state carries over from earlier tests.
 */
package at.ch.gastroorder.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.dashboard.DashboardActivity;
import at.ch.gastroorder.settings.SettingCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private Application context;

    @Before
    public void setUp() {
        TestBackend.backend().reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Broadcasts a push message and runs the service the receiver started with it. */
    private void push(String data) {
        // The broadcast is addressed by category to this app's package, and the JSON payload
        // travels as the string extra "data".
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(context.getPackageName())
                .putExtra("data", data);
        context.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // receiver has run and a started service can be read.
        shadowOf(context.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        // Fails here if the receiver started nothing or started another service, before the
        // service is run.
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and handleIntent is
        // called directly, synchronously on the test thread.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
    }

    @Test
    public void waiterCallShowsNotificationWithOwnSound() {
        // The payload nests twice: an outer data object, then the type, then an inner data object
        // whose name should show up in the text.
        push("{\"data\":{\"type\":\"waiter_call\",\"data\":{\"name\":\"Tisch 5\"}}}");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertTrue(shadowOf(notification).getContentText().toString().contains("Tisch 5"));
        // The sound must be a resource URI in the app's own package, not the system default
        // notification sound.
        assertEquals(Uri.parse("android.resource://at.ch.gastroorder/2131034112"), notification.sound);
    }

    @Test
    public void userLogoutOpensLoginWithSessionTimeout() {
        TestBackend.login();
        // Help is switched off so the dashboard opens without its overlay.
        new SettingCache(context).persistHelpStatus(false);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        push("{\"data\":{\"type\":\"user_logout\"}}");
        // The logout is handled asynchronously, so the test waits until the dashboard has started
        // some activity before reading it.
        TestBackend.await(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry the session-timeout extra as an array of two strings.
        assertEquals(2, login.getStringArrayExtra(LoginActivity.TAG_SESSION_TIMEOUT).length);
    }
}
