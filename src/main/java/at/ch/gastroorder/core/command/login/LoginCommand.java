/*
 * Performs a username and password login. sendRequest posts the credential parameters to the login
 * URL, parseData queues the reply for parsing as a Response of Login, and notifyActivity publishes
 * a LoginSuccessfulEvent on the main thread.
 */
package at.ch.gastroorder.core.command.login;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.event.login.LoginSuccessfulEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.login.Login;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class LoginCommand extends ACommand {
    
    /**
     * @param params The request params
     */
    public LoginCommand(final RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        // The credential fields come from LoginCommandCreator.getLoginCommand; this method only
        // chooses the URL and the POST method for whatever parameters the command holds.
        final PostRequest postRequest = new PostRequest(UrlConstants.URL_LOGIN, mRequestParams, this);
        final RequestEvent event = new RequestEvent(postRequest);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(final String data) {
        final Type loginResponseType = new TypeToken<Response<Login>>() {
        }.getType();

        final ParseJsonEvent e = new ParseJsonEvent(loginResponseType, data, this);
        GastroOrderApplication.dispatchEvent(e);

    }

    @Override
    public void notifyActivity(final Response response) {
        // The full parsed response travels with this event, unlike logout, which dispatches an
        // event with no data.
        final IEvent event = new LoginSuccessfulEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
