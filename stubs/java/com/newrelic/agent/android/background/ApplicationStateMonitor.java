// Stand-in for the NewRelic agent: monitoring is a no-op.
package com.newrelic.agent.android.background;

public class ApplicationStateMonitor {

    private static final ApplicationStateMonitor sInstance = new ApplicationStateMonitor();

    public static ApplicationStateMonitor getInstance() {
        return sInstance;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
