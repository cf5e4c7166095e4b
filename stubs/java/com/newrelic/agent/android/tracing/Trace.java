// Stand-in for the NewRelic agent: a trace carries nothing.
package com.newrelic.agent.android.tracing;

public class Trace {
}
