/*
 * Submits a payment. It POSTs the parameters built by the command creator to the pay URL, has the
 * JSON reply parsed as Response<Bill> through a ParseJsonEvent, and posts an OrderPaySuccessEvent
 * on the main thread.
 */
package at.ch.gastroorder.core.command.order.invoice;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.order.invoice.OrderPaySuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.bill.Bill;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class OrderPayCommand extends ACommand {

    public OrderPayCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        // The pay call uses a PostRequest, whereas the order list uses a GetRequest.
        PostRequest postRequest = new PostRequest(UrlConstants.ORDER_PAY, mRequestParams, this);

        RequestEvent requestEvent = new RequestEvent(postRequest);
        GastroOrderApplication.dispatchEvent(requestEvent);
    }

    @Override
    public void parseData(String jsonOutput) {
        Type type = new TypeToken<Response<Bill>>() {
        }.getType();
        ParseJsonEvent parseEvent = new ParseJsonEvent(type, jsonOutput, this);

        GastroOrderApplication.dispatchEvent(parseEvent);
    }

    @Override
    public void notifyActivity(Response response) {
        // The whole Response is handed on without unwrapping the Bill, so receivers read the data
        // themselves.
        OrderPaySuccessEvent successEvent = new OrderPaySuccessEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(successEvent);
    }
}
