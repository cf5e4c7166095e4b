/*
 * Base for HTTP requests, each owning a synchronous loopj client, a URL, parameters and the
 * command that a subclass hands to its response handler. Callers may add headers and set a
 * timeout, then call send, which blocks the calling thread.
 */
package at.ch.gastroorder.core.request;

import at.ch.gastroorder.core.command.ACommand;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;

public abstract class ARequest {

    /**
     * Ten seconds, since the client reads its timeout in milliseconds.
     */
    public static final int DEFAULT_TIMEOUT = 10 * 1000;

    // HTTP Request
    protected SyncHttpClient mHttpClient = new SyncHttpClient();

    protected int mTimeout = DEFAULT_TIMEOUT;
    protected String mUrl;
    protected RequestParams mRequestParams;
    protected ACommand mCommand;

    protected ARequest(String url, RequestParams requestParams, ACommand command) {
        mHttpClient.setTimeout(mTimeout);
        mUrl = url;
        mRequestParams = requestParams;
        mCommand = command;
    }

    public void addRequestHeader(RequestHeader requestHeader) {
        mHttpClient.addHeader(requestHeader.getHeader(), requestHeader.getValue());
    }

    public void addRequestHeaders(ArrayList<RequestHeader> requestHeaders) {
        for (RequestHeader requestHeader : requestHeaders) {
            mHttpClient.addHeader(requestHeader.getHeader(), requestHeader.getValue());
        }
    }

    /**
     * Only stores the value; it takes effect when a subclass's send applies it to the client.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public abstract void send();
}
