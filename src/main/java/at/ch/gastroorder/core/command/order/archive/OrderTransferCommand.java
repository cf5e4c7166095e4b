/*
 * Moves orders as described by a serialized Transfer and reports success as an
 * OrderTransferSuccessEvent. sendRequest queues a PostRequest to the transfer endpoint with this
 * command as its callback. parseData forwards the raw reply for parsing, and notifyActivity posts
 * the parsed response on the main thread.
 */
package at.ch.gastroorder.core.command.order.archive;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.archive.OrderTransferSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.TransferOrderResponse;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class OrderTransferCommand extends ACommand {

  public OrderTransferCommand(RequestParams params) {
    super(params);
  }

  @Override
  public void sendRequest() {
    PostRequest request = new PostRequest(UrlConstants.ORDER_TRANSFER, mRequestParams, this);
    GastroOrderApplication.dispatchEvent(new RequestEvent(request));
  }

  @Override
  public void parseData(String responseString) {
    // Unlike the other order commands, the reply is parsed as TransferOrderResponse, so receivers
    // of the success event must expect that payload type.
    Type responseType = new TypeToken<Response<TransferOrderResponse>>() {
    }.getType();
    GastroOrderApplication.dispatchEvent(new ParseJsonEvent(responseType, responseString, this));
  }

  @Override
  public void notifyActivity(Response successResponse) {
    OrderTransferSuccessEvent eventToDispatch = new OrderTransferSuccessEvent(
        successResponse);
    // Dispatched on the main thread so that handlers can update views.
    GastroOrderApplication.dispatchMainThreadEvent(eventToDispatch);
  }

}
