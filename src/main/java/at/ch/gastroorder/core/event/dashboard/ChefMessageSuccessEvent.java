/*
 * Event holding the parsed Response<ChefMessages>; its name is the simple class name, kept in TAG
 * and returned by getEventName, and the stored response is whatever the constructor received,
 * unchecked.
 */
package at.ch.gastroorder.core.event.dashboard;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.message.ChefMessages;
import at.ch.gastroorder.core.response.Response;

public class ChefMessageSuccessEvent implements IEvent
{
	public static final String TAG = ChefMessageSuccessEvent.class.getSimpleName();

	private Response<ChefMessages> mResponse;

	public ChefMessageSuccessEvent(Response<ChefMessages> response)
	{
		mResponse = response;
	}

	public Response<ChefMessages> getResponse()
	{
		return mResponse;
	}

	@Override public String getEventName()
	{
		return TAG;
	}
}
