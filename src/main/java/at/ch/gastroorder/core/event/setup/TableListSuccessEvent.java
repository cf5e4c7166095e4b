/*
 * Carries a parsed restaurant table response to subscribers.
 * ImportEventHandler.handleTableImportEvent listens for it, maps the whole response into areas and
 * tables using the currency symbol, and imports the result through the DatabaseManager.
 */
package at.ch.gastroorder.core.event.setup;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.RestaurantTableImport;
import at.ch.gastroorder.core.response.Response;

public class TableListSuccessEvent implements IEvent {

    public final static String TAG = TableListSuccessEvent.class.getSimpleName();

    private Response<RestaurantTableImport> mResponse;

    public TableListSuccessEvent(Response<RestaurantTableImport> response) {
        mResponse = response;
    }

    public Response<RestaurantTableImport> getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
