/*
 * Carries a parsed menu card response to subscribers. ImportEventHandler.handleMenuCardImportEvent
 * listens for it, imports getResponse().getData(), and then posts either an import success event
 * or an error event.
 */
package at.ch.gastroorder.core.event.setup;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.MenucardImport;
import at.ch.gastroorder.core.response.Response;

public class MenuCardSuccessEvent implements IEvent {

    public final static String TAG = MenuCardSuccessEvent.class.getSimpleName();

    private Response<MenucardImport> mResponse;

    public MenuCardSuccessEvent(Response<MenucardImport> response) {
        mResponse = response;
    }

    public Response<MenucardImport> getResponse() {
        return mResponse;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
