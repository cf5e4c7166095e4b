/*
 * Records orders as a loss and reports success as an OrderLossSuccessEvent. The orders are named
 * by the serialized option under the order-ids key. sendRequest queues a PostRequest to the loss
 * endpoint with this command as its callback, parseData hands the raw reply on for parsing as
 * Response<OrderResponse>, and notifyActivity posts the parsed response on the main thread.
 */
package at.ch.gastroorder.core.command.order.archive;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.archive.OrderLossSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class OrderLossCommand extends ACommand {

  public OrderLossCommand(RequestParams params) {
    super(params);
  }

  @Override
  public void sendRequest() {
    PostRequest request =
        new PostRequest(UrlConstants.ORDER_LOSS, mRequestParams, this);
    GastroOrderApplication.dispatchEvent(new RequestEvent(request));
  }

  @Override
  public void parseData(String responseString) {
    // Parsing is not done here; the type and text travel in a ParseJsonEvent with this command
    // attached.
    Type responseType = new TypeToken<Response<OrderResponse>>() {
    }.getType();
    GastroOrderApplication.dispatchEvent(new ParseJsonEvent(responseType, responseString, this));
  }

  @Override
  public void notifyActivity(Response successResponse) {
    // Main-thread dispatch lets receivers update the interface directly.
    OrderLossSuccessEvent eventToDispatch =
        new OrderLossSuccessEvent(successResponse);
    GastroOrderApplication.dispatchMainThreadEvent(eventToDispatch);
  }

}
