// Stand-in for the NewRelic agent: monitoring is a no-op.
package com.newrelic.agent.android;

import android.app.Application;

public class NewRelic {

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic();
    }

    /**
     * No agent starts and nothing is reported.
     */
    public void start(Application application) {
    }
}
