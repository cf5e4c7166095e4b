/*
 * Bridges asynchronous HTTP callbacks to the app. A successful body is handed as text to the
 * command that owns this handler. A failed body is parsed as a Response envelope and its status
 * turned into a specific event. Progress samples are re-posted on the event bus. When the failure
 * body cannot be parsed, or its status has no dedicated event, a generic connection error event is
 * dispatched instead.
 */
package at.ch.gastroorder.core.response;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.error.ErrorEvent;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class ResponseHandler extends AsyncHttpResponseHandler {

    // ##########
    // Attributes
    // ##########

    private ACommand mCommand;

    // ############
    // Constructors
    // ############

    public ResponseHandler(ACommand command) {
        super();
        mCommand = command;
    }

    // ##############
    // Public methods
    // ##############

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        // The command does all parsing of a successful body; the handler adds no status check of
        // its own.
        mCommand.parseData(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try{
            String responseString = new String(responseBody);
            // The raw Response class leaves the payload unparsed, since only the status code is
            // needed. A null body makes new String throw, and an empty body gives a null response
            // whose getCode throws, so both end in the catch below.
            Response<String> response = new Gson().fromJson(responseString, Response.class);

            StatusProcessor statusProcessor = new StatusProcessor();
            statusProcessor.sendEventForStatus(response.getCode());

            // Fallback for codes StatusProcessor does not map, so every failure shows the user at
            // least one message.
            if(!statusProcessor.isEventSend()){
                ErrorEvent errorEvent = new ErrorEvent(R.string.tx_error_connection, R.string.tx_error_dialog_title);
                GastroOrderApplication.dispatchMainThreadEvent(errorEvent);
            }
        }catch (Exception e){
            ErrorEvent errorEvent = new ErrorEvent(R.string.tx_error_connection, R.string.tx_error_dialog_title);
            GastroOrderApplication.dispatchMainThreadEvent(errorEvent);

            e.printStackTrace();
        }
    }

    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        ProgressChangeEvent progressChangeEvent = new ProgressChangeEvent(bytesWritten, totalSize);
        // Posted on the bus as is, on whatever thread the HTTP library calls back on, unlike the
        // error events above.
        GastroOrderApplication.getEventBus().post(progressChangeEvent);
    }
}
