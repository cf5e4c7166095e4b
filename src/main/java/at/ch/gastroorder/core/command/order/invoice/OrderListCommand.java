/*
 * Fetches the orders of the current table and turns them into invoice lines. sendRequest wraps a
 * GET to the order list URL in a RequestEvent on the application's event dispatch. parseData wraps
 * the raw JSON in a ParseJsonEvent typed as Response<OrderResponse>. notifyActivity groups the
 * parsed orderings with OrderInvoiceImporter and posts the result on the main thread. Each event
 * carries this command along.
 */
package at.ch.gastroorder.core.command.order.invoice;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoice;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceResponse;
import at.ch.gastroorder.core.event.order.invoice.OrderListSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.order.OrderResponse;
import at.ch.gastroorder.core.request.GetRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

public class OrderListCommand extends ACommand {

    public OrderListCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        GetRequest getRequest = new GetRequest(UrlConstants.ORDER_LIST, mRequestParams, this);

        RequestEvent requestEvent = new RequestEvent(getRequest);
        GastroOrderApplication.dispatchEvent(requestEvent);
    }

    @Override
    public void parseData(String jsonOutput) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // build the nested OrderResponse rather than untyped data.
        Type type = new TypeToken<Response<OrderResponse>>() {
        }.getType();
        ParseJsonEvent parseEvent = new ParseJsonEvent(type, jsonOutput, this);

        GastroOrderApplication.dispatchEvent(parseEvent);
    }

    @Override
    public void notifyActivity(Response response) {
        // The cast depends on parseData having declared OrderResponse as the data type.
        OrderResponse parsedOrders = (OrderResponse) response.getData();

        // Import parsed orders
        OrderInvoiceImporter importer = new OrderInvoiceImporter(parsedOrders.getOrderings());
        List<OrderInvoice> invoices = importer.importParsedOrders();

        // Create invoice response for the success event
        OrderInvoiceResponse orderInvoiceResponse = new OrderInvoiceResponse(parsedOrders.getPaymentTypes(), invoices, parsedOrders.getTablePrice());

        OrderListSuccessEvent successEvent = new OrderListSuccessEvent(orderInvoiceResponse);
        // Only this success event goes out through dispatchMainThreadEvent; the request and parse
        // events use dispatchEvent.
        GastroOrderApplication.dispatchMainThreadEvent(successEvent);
    }
}
