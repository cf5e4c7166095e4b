/*
 * Releases a table: a POST to the table release URL with the single table id set by
 * TableCommandCreator, parsing of the reply as Response<ParsedRestaurantTable>, and a
 * TableReleaseSuccessEvent on completion. All steps go through the application dispatcher, the
 * last one through its main-thread variant.
 */
package at.ch.gastroorder.core.command.table;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.table.TableReleaseSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantTable;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class TableReleaseCommand extends ACommand {

    public TableReleaseCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        PostRequest request = new PostRequest(UrlConstants.TABLES_RELEASE, mRequestParams, this);
        RequestEvent event = new RequestEvent(request);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(String response) {
        // The anonymous TypeToken subclass keeps the generic argument for Gson, so the reply is
        // decoded even though its content is not used afterwards.
        Type responseType = new TypeToken<Response<ParsedRestaurantTable>>() {
        }.getType();
        ParseJsonEvent event = new ParseJsonEvent(responseType, response, this);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void notifyActivity(Response response) {
        // The parsed response is dropped here; subscribers get only the signal that the release
        // finished.
        TableReleaseSuccessEvent event = new TableReleaseSuccessEvent();
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
