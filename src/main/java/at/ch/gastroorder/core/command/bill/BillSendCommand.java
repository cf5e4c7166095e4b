/*
 * Sends a bill to a recipient by posting the prepared parameters to the bill send URL. The reply
 * then goes through the same stages as the other commands: its text is parsed as a Response of
 * Bill and the result is wrapped in a BillSendSuccessEvent. Request and parse events go through
 * dispatchEvent, while the success event goes through dispatchMainThreadEvent so that listeners
 * receive it on the main thread.
 */
package at.ch.gastroorder.core.command.bill;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.bill.BillSendSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.bill.Bill;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class BillSendCommand extends ACommand {

    /**
     * @param params The request params
     */
    public BillSendCommand(RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        final PostRequest request = new PostRequest(UrlConstants.BILL_SEND, mRequestParams, this);
        final RequestEvent event = new RequestEvent(request);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(final String data) {
        // Typing the token as Response<Bill> tells the parse step to read the reply with the Bill
        // model inside the common response wrapper.
        final Type billSendResponse = new TypeToken<Response<Bill>>() {
        }.getType();
        final ParseJsonEvent e = new ParseJsonEvent(billSendResponse, data, this);
        GastroOrderApplication.dispatchEvent(e);
    }

    @Override
    public void notifyActivity(final Response response) {
        final BillSendSuccessEvent e = new BillSendSuccessEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(e);
    }
}
