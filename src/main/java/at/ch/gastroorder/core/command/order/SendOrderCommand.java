/*
 * Posts a new order and reports the server's reply as an OrderAddSuccessEvent, all through the
 * application's event dispatcher rather than direct calls. sendRequest queues a PostRequest with
 * this command as its callback. parseData then forwards the raw reply text for parsing as
 * Response<OrderResponse>, and notifyActivity posts the parsed response on the main thread.
 */
package at.ch.gastroorder.core.command.order;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.OrderAddSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class SendOrderCommand extends ACommand {

	public SendOrderCommand(RequestParams params) {
		super(params);
	}

	@Override
	public void sendRequest() {
		PostRequest request = new PostRequest(UrlConstants.ORDER_SEND,
				mRequestParams, this);
		GastroOrderApplication.dispatchEvent(new RequestEvent(request));
	}

	@Override
	public void parseData(String responseString) {
		// The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
		// the parser can build the nested OrderResponse and not a raw map.
		Type responseType = new TypeToken<Response<OrderResponse>>() {
		}.getType();
		GastroOrderApplication.dispatchEvent(new ParseJsonEvent(responseType,
				responseString, this));
	}

	@Override
	public void notifyActivity(Response successResponse) {
		OrderAddSuccessEvent eventToDispatch = new OrderAddSuccessEvent(
				successResponse);
		// Sent with the main-thread dispatch so that receivers can touch views.
		GastroOrderApplication.dispatchMainThreadEvent(eventToDispatch);
	}

}
