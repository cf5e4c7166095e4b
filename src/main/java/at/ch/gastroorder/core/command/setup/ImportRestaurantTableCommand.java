/*
 * Loads the list of restaurant tables in three event-driven steps: a GET to the table list URL
 * carrying this command as callback, a ParseJsonEvent that decodes the reply as
 * Response<RestaurantTableImport>, and a TableListSuccessEvent with the parsed response. Each step
 * only wraps its data in an event and hands it to the application's dispatcher.
 */
package at.ch.gastroorder.core.command.setup;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.setup.TableListSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.RestaurantTableImport;
import at.ch.gastroorder.core.request.GetRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class ImportRestaurantTableCommand extends ACommand {

    public ImportRestaurantTableCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        GetRequest request = new GetRequest(UrlConstants.TABLES_LIST, mRequestParams, this);
        RequestEvent event = new RequestEvent(request);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(String response) {
        // The anonymous subclass keeps RestaurantTableImport visible to Gson as the generic
        // argument at runtime.
        Type responseType = new TypeToken<Response<RestaurantTableImport>>() {
        }.getType();
        ParseJsonEvent event = new ParseJsonEvent(responseType, response, this);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void notifyActivity(Response response) {
        TableListSuccessEvent event = new TableListSuccessEvent(response);
        // Published with dispatchMainThreadEvent rather than the dispatchEvent used for the
        // earlier steps.
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
