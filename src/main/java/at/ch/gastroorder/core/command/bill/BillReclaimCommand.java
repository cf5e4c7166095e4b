/*
 * Runs a bill reclaim round trip in three event-driven stages. sendRequest posts the parameters to
 * the reclaim URL, parseData hands the returned text to a JSON parse step typed as a Response of
 * BillReclaim, and notifyActivity publishes the parsed response on the main thread. Each stage
 * dispatches an event and passes this command along with it rather than doing the work itself.
 */
package at.ch.gastroorder.core.command.bill;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.bill.BillReclaimSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.bill.BillReclaim;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class BillReclaimCommand extends ACommand {

    /**
     * @param params The request params
     */
    public BillReclaimCommand(final RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        final PostRequest postRequest = new PostRequest(UrlConstants.BILL_RECLAIM, mRequestParams, this);
        final RequestEvent event = new RequestEvent(postRequest);
        GastroOrderApplication.dispatchEvent(event);

    }

    @Override
    public void parseData(final String data) {
        // The anonymous TypeToken subclass keeps the full generic type Response<BillReclaim> at
        // runtime, which erasure would otherwise drop, so the parser can build the nested model.
        final Type billReclaimResponseType = new TypeToken<Response<BillReclaim>>() {
        }.getType();

        final ParseJsonEvent e = new ParseJsonEvent(billReclaimResponseType, data, this);
        GastroOrderApplication.dispatchEvent(e);
    }

    @Override
    public void notifyActivity(final Response response) {
        final BillReclaimSuccessEvent e = new BillReclaimSuccessEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(e);
    }
}
