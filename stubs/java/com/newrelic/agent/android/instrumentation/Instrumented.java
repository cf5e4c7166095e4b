// Stand-in for the NewRelic agent: marks instrumented classes; it has no effect.
package com.newrelic.agent.android.instrumentation;

public @interface Instrumented {
}
