// Stand-in for the Parse SDK's push service: no push server is reached; unsubscribing drops the
// channel from the installation's "channels" list.
package com.parse;

import android.content.Context;

import java.util.List;

public class PushService {

    /**
     * Starts no service, unlike Parse's own push service.
     */
    public static void startServiceIfRequired(Context context) {
    }

    public static void unsubscribe(Context context, String channel) {
        List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        if (channels != null) {
            channels.remove(channel);
        }
    }
}
