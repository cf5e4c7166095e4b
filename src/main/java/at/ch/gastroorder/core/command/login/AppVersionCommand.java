/*
 * Reports app and device details to the app info URL in a POST and parses the reply as a Response
 * of ApiVersion. The parsed response is wrapped in an AppVersionEvent and sent on the main thread.
 */
package at.ch.gastroorder.core.command.login;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.login.AppVersionEvent;
import at.ch.gastroorder.core.parser.ParseJsonEvent;
import at.ch.gastroorder.core.parser.model.version.ApiVersion;
import at.ch.gastroorder.core.request.PostRequest;
import at.ch.gastroorder.core.request.RequestEvent;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class AppVersionCommand extends ACommand {
    /**
     * Tag for logging.
     */
    public static final String TAG = AppVersionCommand.class.getSimpleName();

    /**
     * @param params
     *            The request params
     */
    public AppVersionCommand(final RequestParams params) {
        super(params);
    }

    @Override
    public void sendRequest() {
        // When the command is built by LoginCommandCreator, these parameters hold the version,
        // device, language and OS fields collected there, built from an empty set rather than from
        // the default parameters.
        final PostRequest postRequest = new PostRequest(UrlConstants.URL_APP_INFO, mRequestParams,
                this);
        final RequestEvent event = new RequestEvent(postRequest);
        GastroOrderApplication.dispatchEvent(event);
    }

    @Override
    public void parseData(final String data) {
        // ApiVersion is the model the parse step fills from the reply; the TypeToken keeps this
        // generic argument available at runtime.
        final Type appVersionResponseType = new TypeToken<Response<ApiVersion>>() {
        }.getType();
        final ParseJsonEvent e = new ParseJsonEvent(appVersionResponseType, data, this);
        GastroOrderApplication.dispatchEvent(e);
    }

    @Override
    public void notifyActivity(final Response response) {
        // As in the other commands, the event goes through dispatchMainThreadEvent so that it is
        // delivered on the thread where UI code can act on it.
        final AppVersionEvent appVersionEvent = new AppVersionEvent(response);
        GastroOrderApplication.dispatchMainThreadEvent(appVersionEvent);
    }
}
