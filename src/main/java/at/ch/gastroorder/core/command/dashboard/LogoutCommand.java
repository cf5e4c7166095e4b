/*
 * Logs out by posting the default parameters to the logout URL and parsing the reply as a Response
 * of Login, the same model the login and token commands use. notifyActivity then fires a
 * LogoutSuccessfulEvent on the main thread.
 */
package at.ch.gastroorder.core.command.dashboard;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.dashboard.LogoutSuccessfulEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.login.Login;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class LogoutCommand extends ACommand {

    /**
     * @param params The request params
     */
    public LogoutCommand(final RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        final PostRequest postRequest = new PostRequest(UrlConstants.URL_LOGOUT, mRequestParams, this);
        final RequestEvent event = new RequestEvent(postRequest);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(final String data) {
        // Parsing into Response<Login> means the logout reply is read with the login model, so it
        // must match that shape for the parse step to fill it.
        final Type logoutResponseType = new TypeToken<Response<Login>>() {
        }.getType();

        final ParseJsonEvent e = new ParseJsonEvent(logoutResponseType, data, this);
        GastroOrderApplication.dispatchEvent(e);

    }

    @Override
    public void notifyActivity(final Response response) {
        // The event is created without the parsed response, so listeners learn only that logout
        // completed, not what the server returned.
        final LogoutSuccessfulEvent event = new LogoutSuccessfulEvent();
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
