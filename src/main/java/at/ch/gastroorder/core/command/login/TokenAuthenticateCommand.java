/*
 * Logs in automatically with a stored token. sendRequest issues a GET to the token authentication
 * URL with the token and domain parameters, and parseData hands the reply to the parse step as a
 * Response of Login. notifyActivity then posts a TokenAuthenticateEvent carrying that response on
 * the main thread. The reply model is the same Login used by the password login, so both paths
 * yield the same response type.
 */
package at.ch.gastroorder.core.command.login;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.login.TokenAuthenticateEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.login.Login;
import at.ch.gastroorder.core.request.GetRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class TokenAuthenticateCommand extends ACommand {

    /**
     * @param params The request params
     */
    public TokenAuthenticateCommand(final RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        // This request is sent as a GET, while the password login, which uses the same reply
        // model, posts its request.
        final GetRequest getRequest = new GetRequest(UrlConstants.URL_TOKEN_AUTH,
                mRequestParams, this);
        final RequestEvent event = new RequestEvent(getRequest);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(final String data) {
        final Type tokenAuthenticateResponseType = new TypeToken<Response<Login>>() {
        }.getType();

        final ParseJsonEvent e = new ParseJsonEvent(tokenAuthenticateResponseType, data, this);
        GastroOrderApplication.dispatchEvent(e);

    }

    @Override
    public void notifyActivity(final Response response) {
        final TokenAuthenticateEvent event = new TokenAuthenticateEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(event);
    }
}
