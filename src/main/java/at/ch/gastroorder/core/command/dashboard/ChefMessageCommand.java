/*
 * Fetches the chef message list with a GET to the chef message URL, whereas the bill commands
 * post. The reply text is parsed into a Response of ChefMessages through a ParseJsonEvent, and the
 * parsed response is delivered as a ChefMessageSuccessEvent on the main thread. The command
 * carries only the parameters it was given at construction and passes itself with each event it
 * dispatches.
 */
package at.ch.gastroorder.core.command.dashboard;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.dashboard.ChefMessageSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.message.ChefMessages;
import at.ch.gastroorder.core.request.GetRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class ChefMessageCommand extends ACommand {
    
    /**
     * @param params The request params
     */
    public ChefMessageCommand(final RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        // Only this step differs between GET and POST commands; parsing and notification follow
        // the same pattern as the posting commands.
        final GetRequest getRequest = new GetRequest(UrlConstants.LIST_CHEF_MESSAGE, mRequestParams, this);
        final RequestEvent event = new RequestEvent(getRequest);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(final String data) {
        final Type chefMessageResponseType = new TypeToken<Response<ChefMessages>>() {
        }.getType();

        final ParseJsonEvent e = new ParseJsonEvent(chefMessageResponseType, data, this);
        GastroOrderApplication.dispatchEvent(e);
    }

    @Override
    public void notifyActivity(final Response response) {
        final ChefMessageSuccessEvent event = new ChefMessageSuccessEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
