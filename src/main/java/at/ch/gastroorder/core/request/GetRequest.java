package at.ch.gastroorder.core.request;

import at.ch.gastroorder.core.Logger;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.response.ResponseHandler;

import com.loopj.android.http.RequestParams;

/**
 * Sends its parameters as a GET query, with the response going to a ResponseHandler bound to the
 * command.
 */
public class GetRequest extends ARequest {
    public static final String TAG = GetRequest.class.getSimpleName();

    public GetRequest(String url, RequestParams requestParams, ACommand command) {
        super(url, requestParams, command);
    }

    /**
     * Send a "get" request with the url, RequestParams and a GastroOrder specific
     * {@link ResponseHandler} to handle the response.
     */
    @Override
    public void send() {
        Logger.info(TAG, new StringBuilder()
                .append("Sending get request with\n")
                .append("Url: ").append(mUrl)
                .toString());

        // Re-applied here because setTimeout() may have changed mTimeout after construction.
        mHttpClient.setTimeout(mTimeout);
        // SyncHttpClient runs synchronously, so send() blocks the calling thread until the handler
        // has run.
        mHttpClient.get(mUrl, mRequestParams, new ResponseHandler(mCommand));
    }
}
