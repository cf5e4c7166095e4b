/*
 * Carries a parsed Response<BillReclaim> to whoever handles the event, and names itself with its
 * simple class name, so the event name stays tied to the class.
 */
package at.ch.gastroorder.core.event.bill;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.bill.BillReclaim;
import at.ch.gastroorder.core.response.Response;

public class BillReclaimSuccessEvent implements IEvent
{
	public static final String TAG = BillReclaimSuccessEvent.class.getSimpleName();

	private Response<BillReclaim> mResponse;

	public BillReclaimSuccessEvent(Response<BillReclaim> response)
	{
		mResponse = response;
	}

	public Response<BillReclaim> getResponse()
	{
		return mResponse;
	}

	@Override public String getEventName()
	{
		return TAG;
	}
}
