package at.ch.gastroorder.core.command;

import at.ch.gastroorder.core.response.Response;

import com.loopj.android.http.RequestParams;

/**
 * Base class for the commands.
 */
public abstract class ACommand {

    /**
     * The requestparams.
     */
    protected RequestParams mRequestParams;

    /**
     * Constructor with requestparam as argument.
     *
     * @param requestParams parameter for the http request
     */
    protected ACommand(RequestParams requestParams) {
        // The params may be replaced later through setRequestParams, before sendRequest reads
        // them.
        this.mRequestParams = requestParams;
    }

    /**
     * Starts the request.
     */
    public abstract void sendRequest();

    /**
     * Notifies the caller with the structured response object.
     *
     * @param response response object
     */
    public abstract void notifyActivity(Response response);

    /**
     * Parses the data from the api and create the response object.
     *
     * @param data data from the http response
     */
    public abstract void parseData(String data);

    /**
     * Getter method for the request params.
     *
     * @return request params for the request
     */
    public RequestParams getRequestParams() {
        return mRequestParams;
    }

    /**
     * Replaces the params used by any request sent after this call.
     */
    public void setRequestParams(RequestParams requestParams) {
        mRequestParams = requestParams;
    }
}
