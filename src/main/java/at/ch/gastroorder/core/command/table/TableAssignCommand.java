/*
 * Assigns a table through a POST to the table assign URL with this command as callback, then has
 * the reply parsed as Response<ParsedRestaurantTable> and forwards it in a
 * TableAssignSuccessEvent. The table id is expected in the request parameters, which
 * TableCommandCreator fills under the table ids key.
 */
package at.ch.gastroorder.core.command.table;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.table.TableAssignSuccessEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantTable;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class TableAssignCommand extends ACommand {

    public TableAssignCommand(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public void sendRequest() {
        PostRequest request = new PostRequest(UrlConstants.TABLES_ASSIGN, mRequestParams, this);
        RequestEvent event = new RequestEvent(request);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(String response) {
        // The empty anonymous body lets TypeToken keep ParsedRestaurantTable as the generic
        // argument after erasure.
        Type responseType = new TypeToken<Response<ParsedRestaurantTable>>() {
        }.getType();
        ParseJsonEvent event = new ParseJsonEvent(responseType, response, this);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void notifyActivity(Response response) {
        TableAssignSuccessEvent event = new TableAssignSuccessEvent(response);
        // The full parsed response goes to subscribers, unlike the release command, which sends an
        // empty event.
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
