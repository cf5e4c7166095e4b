/*
 * Marks orders as free of charge and reports success as an OrderFreeSuccessEvent. The order option
 * arrives as JSON under the data key. sendRequest queues a PostRequest to the free endpoint with
 * this command as callback. parseData forwards the raw reply for parsing as
 * Response<OrderResponse>, and notifyActivity posts the parsed result on the main thread.
 */
package at.ch.gastroorder.core.command.order.archive;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.archive.OrderFreeSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class OrderFreeCommand extends ACommand {

  public OrderFreeCommand(RequestParams params) {
    super(params);
  }

  @Override
  public void sendRequest() {
    PostRequest request =
        new PostRequest(UrlConstants.ORDER_FREE, mRequestParams, this);
    GastroOrderApplication.dispatchEvent(new RequestEvent(request));
  }

  @Override
  public void parseData(String responseString) {
    // The TypeToken subclass carries the full generic type, which a plain class literal could not
    // express.
    Type responseType = new TypeToken<Response<OrderResponse>>() {
    }.getType();
    GastroOrderApplication.dispatchEvent(new ParseJsonEvent(responseType, responseString, this));
  }

  @Override
  public void notifyActivity(Response successResponse) {
    // The event wraps the parsed Response unchanged.
    OrderFreeSuccessEvent eventToDispatch =
        new OrderFreeSuccessEvent(successResponse);
    GastroOrderApplication.dispatchMainThreadEvent(eventToDispatch);
  }

}
