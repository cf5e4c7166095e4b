package at.ch.gastroorder.core.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.event.login.TokenNotValidEvent;
import at.ch.gastroorder.settings.SettingCache;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles each push intent on the worker thread. A "user_logout" type posts a logout event; a
 * "waiter_call" type shows a notification.
 */
public class GcmIntentService extends IntentService{

    public static final String TAG = GcmIntentService.class.getSimpleName();

    /**
     * Creates an GcmIntentService.
     */
    public GcmIntentService() {
        super(GcmIntentService.class.getSimpleName());
    }

    /**
     * Creates an GcmIntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public GcmIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        Log.d(TAG, "Push arrived");
        gcm.getMessageType(intent);

        // Stays empty if the table name cannot be read; the notification then shows only its
        // title.
        String tableName = "";

        Bundle extras = intent.getExtras();
        // Without extras there is nothing to parse, so nothing happens.
        if (extras != null && !extras.isEmpty()) {
            // First of all let's find out what message type we got (Waiter pick up or user logout)
            String type = "";
            // Expected payload: the "data" extra holds JSON whose "data" object has a "type"
            // string. Any parse failure or missing extra leaves type as "", so neither branch
            // below runs.
            try {
                final JSONObject root = JSONObjectInstrumentation.init(intent
                        .getStringExtra("data"));
                final JSONObject data = root.getJSONObject("data");
                type = data.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The user has been logged out. We have to logout in our App too.
            if (type.equals(TYPE_USER_LOGOUT)) {
                GastroOrderApplication.dispatchMainThreadEvent(new TokenNotValidEvent());
            }
            // A waiter is coming to the users table
            if(type.equals(TYPE_WAITER_CALL)){
                NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Parses the extra again, one level deeper: data.data.name holds the table name. A
                // failure here still shows the notification, just without the name.
                try {
                    final JSONObject root = JSONObjectInstrumentation.init(intent
                            .getStringExtra("data"));
                    final JSONObject data = root.getJSONObject("data");
                    final JSONObject messageData = data.getJSONObject("data");
                    tableName = messageData.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Context context = getApplicationContext();
                Notification.Builder builder = new Notification.Builder(context);
                builder.setContentTitle(getString(R.string.tx_push_message_waiter_call_title));
                if(!tableName.isEmpty()) {
                    builder.setContentText(getString(
                            R.string.tx_push_message_waiter_call) + " " + tableName + " " +
                            getString(R.string.tx_push_message_waiter_call_end));
                }
                builder.setSmallIcon(R.drawable.ic_launcher);
                PendingIntent pend = PendingIntent.getActivity(this, 0, new Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pend);
                Notification notification = builder.build();
                // Play the app's own sound only if the user activated sounds in the settings
                SettingCache settingCache = new SettingCache(getApplicationContext());
                if (settingCache.isSoundActivated()) {
                    notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound);
                }
                // defaults will make the notification use the default vibration and lights settings
                notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                // Uses the fixed id 1, so each new waiter call replaces the previous notification
                // instead of adding another.
                mNotificationManager.notify(1, notification);
            }
        }
    }

    private static final String TYPE_USER_LOGOUT = "user_logout";

    private static final String TYPE_WAITER_CALL = "waiter_call";

}
