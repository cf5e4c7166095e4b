/*
 * Fetches the menu card in three steps: sendRequest dispatches a GET to the dish list URL with
 * this command as callback, parseData hands the raw reply to a ParseJsonEvent typed as
 * Response<MenucardImport>, and notifyActivity publishes the parsed result as a
 * MenuCardSuccessEvent. Each step only builds an event and passes it to the application's
 * dispatcher.
 */
package at.ch.gastroorder.core.command.setup;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.setup.MenuCardSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.MenucardImport;
import at.ch.gastroorder.core.request.GetRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class ImportMenuCardCommand extends ACommand {


    public ImportMenuCardCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        GetRequest request = new GetRequest(UrlConstants.LIST_DISHES, mRequestParams, this);
        RequestEvent event = new RequestEvent(request);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(String response) {
        // The empty anonymous subclass is what lets TypeToken keep MenucardImport as the generic
        // argument at runtime; a plain Response.class would lose it to erasure.
        Type responseType = new TypeToken<Response<MenucardImport>>() {
        }.getType();
        ParseJsonEvent event = new ParseJsonEvent(responseType, response, this);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void notifyActivity(Response response) {
        MenuCardSuccessEvent event = new MenuCardSuccessEvent(response);
        // Sent through dispatchEvent, whereas the table commands send their success events through
        // dispatchMainThreadEvent.
        GastroOrderApplication.dispatchEvent(event);
    }
}
