/*
 * Payload-free event signalling a completed logout; its name is its simple class name.
 */
package at.ch.gastroorder.core.event.dashboard;

import at.ch.gastroorder.core.event.IEvent;

public class LogoutSuccessfulEvent implements IEvent
{
	public static final String TAG = LogoutSuccessfulEvent.class.getSimpleName();

	@Override public String getEventName()
	{
		return TAG;
	}
}
