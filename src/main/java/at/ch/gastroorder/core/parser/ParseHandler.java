/*
 * Otto subscriber that turns a ParseJsonEvent's raw JSON into a Response of the event's Type, then
 * routes the outcome. A StatusProcessor inspects the response code first and may dispatch its own
 * event. The event's command is notified only when it does not. A null parse result or any
 * exception posts a parsing ErrorEvent on the main thread.
 */
package at.ch.gastroorder.core.parser;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.Logger;
import at.ch.gastroorder.core.event.error.ErrorEvent;
import at.ch.gastroorder.core.response.Response;
import at.ch.gastroorder.core.response.StatusProcessor;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class ParseHandler {

    public static final String TAG = ParseHandler.class.getSimpleName();

    @Subscribe
    public void onParseJsonEvent(final ParseJsonEvent event) {
        final Gson gson = new Gson();
        try {
            Logger.info(TAG, "Start parsing data");
            // Gson returns null for empty input. A Type that is not a Response subtype throws
            // ClassCastException, which the catch below handles.
            Response response = gson.fromJson(event.getResponse(), event.getType());
            if (response != null) {
                StatusProcessor statusProcessor = new StatusProcessor();
                statusProcessor.sendEventForStatus(response.getCode());
                // Order matters here: the status check runs first, so a status-driven event
                // replaces the activity callback instead of accompanying it.
                if (!statusProcessor.isEventSend()) {
                    event.getCommand().notifyActivity(response);
                }
            } else {
                ErrorEvent errorEvent = new ErrorEvent(R.string.tx_error_parsing, R.string.tx_error_label);
                GastroOrderApplication.dispatchMainThreadEvent(errorEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorEvent errorEvent = new ErrorEvent(R.string.tx_error_parsing, R.string.tx_error_label);
            GastroOrderApplication.dispatchMainThreadEvent(errorEvent);
        }
    }
}
