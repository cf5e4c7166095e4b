/*
 * Merges tables: a POST to the table merge URL whose parameters carry the id string given to
 * TableCommandCreator, then parsing of the reply as a single Response<ParsedRestaurantTable>, then
 * a TableMergeSuccessEvent with that response. Each step wraps its data in an event and passes it
 * to the application dispatcher, with this command attached where a callback is needed.
 */
package at.ch.gastroorder.core.command.table;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.table.TableMergeSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantTable;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class TableMergeCommand extends ACommand {


    public TableMergeCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        PostRequest postRequest = new PostRequest(UrlConstants.TABLES_MERGE, mRequestParams, this);
        RequestEvent event = new RequestEvent(postRequest);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(String response) {
        // Though several tables are merged, the reply is decoded as one ParsedRestaurantTable; the
        // anonymous subclass keeps that generic argument for Gson.
        Type responseType = new TypeToken<Response<ParsedRestaurantTable>>() {
        }.getType();
        ParseJsonEvent event = new ParseJsonEvent(responseType, response, this);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void notifyActivity(Response response) {
        TableMergeSuccessEvent event = new TableMergeSuccessEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
