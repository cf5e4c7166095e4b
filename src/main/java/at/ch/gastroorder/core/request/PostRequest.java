/*
 * Sends its parameters as an HTTP POST through the inherited synchronous client, and routes the
 * response to a ResponseHandler built around the request's command.
 */
package at.ch.gastroorder.core.request;

import at.ch.gastroorder.core.Logger;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.response.ResponseHandler;

import com.loopj.android.http.RequestParams;

public class PostRequest extends ARequest {
    public static final String TAG = PostRequest.class.getSimpleName();

    public PostRequest(String url, RequestParams requestParams, ACommand command) {
        super(url, requestParams, command);
    }

    @Override
    public void send() {
        Logger.info(TAG, new StringBuilder()
                .append("Sending post request with\n")
                .append("Url: ").append(mUrl)
                .toString());

        // Applied again here because setTimeout only stores the value after construction.
        mHttpClient.setTimeout(mTimeout);
        mHttpClient.post(mUrl, mRequestParams, new ResponseHandler(mCommand));
    }
}
