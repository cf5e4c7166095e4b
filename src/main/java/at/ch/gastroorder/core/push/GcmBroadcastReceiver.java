/*
 * Redirects each received broadcast to GcmIntentService and starts that service.
 */
package at.ch.gastroorder.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push messages and hands them on unchanged to GcmIntentService, which reads them
 * on its worker thread.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // setClass changes the component of the received intent itself, so its action and extras
        // reach the service as they came.
        intent.setClass(context, GcmIntentService.class);
        context.startService(intent);
    }
}
