// Stand-in for the Parse SDK's entry point (the push service is not rebuilt): it only keeps the settings.
package com.parse;

import android.content.Context;

public class Parse {

    public static final int LOG_LEVEL_VERBOSE = 2;

    static int sLogLevel;

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        // clientKey is ignored, and no Parse server is contacted.
        ParseInstallation.getCurrentInstallation().put("applicationId", applicationId);
    }
}
