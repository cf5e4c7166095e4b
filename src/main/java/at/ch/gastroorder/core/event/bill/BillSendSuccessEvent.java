/*
 * Wraps a parsed Response<Bill> for delivery to listeners and reports its simple class name as its
 * event name; the response is stored as given, without a null check.
 */
package at.ch.gastroorder.core.event.bill;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.bill.Bill;
import at.ch.gastroorder.core.response.Response;

public class BillSendSuccessEvent implements IEvent
{
	public static final String TAG = BillSendSuccessEvent.class.getSimpleName();

	private Response<Bill> mResponse;

	public BillSendSuccessEvent(Response<Bill> response)
	{
		mResponse = response;
	}

	public Response<Bill> getResponse()
	{
		return mResponse;
	}

	@Override public String getEventName()
	{
		return TAG;
	}
}
