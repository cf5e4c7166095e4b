/*
 * Calls GoogleCloudMessaging.register off the main thread. It stores the returned id through
 * GcmHelper and also returns the id as the result of the task.
 */
package at.ch.gastroorder.core.push;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages in the background and stores the registration id, which
 * the login later sends as push token.
 */
public class GcmRegisterAsyncTask extends AsyncTask<Void, Void, String> {

    public final static String TAG = GcmRegisterAsyncTask.class.getSimpleName();

    /**
     * Project number of the push project.
     */
    private final static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private GoogleCloudMessaging mGcm;
    private Context mContext;

    public GcmRegisterAsyncTask(GoogleCloudMessaging gcm, Context context) {
        mGcm = gcm;
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // On an IOException the id stays the empty string and becomes the result. The failure is
        // only logged at info level.
        String registrationId = "";
        try {
            registrationId = mGcm.register(SENDER_ID);
            // Reached only after register returns, so a failed call never calls
            // storeRegistrationId.
            new GcmHelper(mContext).storeRegistrationId(registrationId);
        } catch (IOException e) {
            Log.i(TAG, "Registration failed: " + e.getMessage());
        }
        return registrationId;
    }
}
