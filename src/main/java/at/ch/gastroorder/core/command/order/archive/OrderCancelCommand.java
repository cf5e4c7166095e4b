/*
 * Cancels the orders named in the request parameters and reports success as an
 * OrderCancelSuccessEvent. Control moves by events. sendRequest queues a PostRequest to the cancel
 * endpoint with this command as callback, parseData sends the raw reply off to be parsed as
 * Response<OrderResponse>, and notifyActivity dispatches the parsed response on the main thread.
 */
package at.ch.gastroorder.core.command.order.archive;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.archive.OrderCancelSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class OrderCancelCommand extends ACommand {

  public OrderCancelCommand(RequestParams params) {
    super(params);
  }

  @Override
  public void sendRequest() {
    PostRequest request =
        new PostRequest(UrlConstants.ORDER_CANCEL, mRequestParams, this);
    GastroOrderApplication.dispatchEvent(new RequestEvent(request));
  }

  @Override
  public void parseData(String responseString) {
    // An anonymous TypeToken subclass is needed so the generic OrderResponse argument survives
    // erasure.
    Type responseType = new TypeToken<Response<OrderResponse>>() {
    }.getType();
    GastroOrderApplication.dispatchEvent(new ParseJsonEvent(responseType, responseString, this));
  }

  @Override
  public void notifyActivity(Response successResponse) {
    // Only the success path is handled here.
    OrderCancelSuccessEvent eventToDispatch =
        new OrderCancelSuccessEvent(successResponse);
    GastroOrderApplication.dispatchMainThreadEvent(eventToDispatch);
  }

}
