/*
 * Base fragment for the instrumentation agent: it stores the trace the agent hands over and
 * reports each start and stop of the fragment to the agent's application state monitor.
 */
package at.ch.gastroorder.core;

import android.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class BaseFragment extends Fragment implements TraceFieldInterface {

    /**
     * Trace handed over by the instrumentation agent.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each fragment start counts as an activity start here; onStop sends the matching stop, so
        // the calls stay paired.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
