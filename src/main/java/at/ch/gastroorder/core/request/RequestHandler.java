/*
 * Otto subscriber that logs each RequestEvent and sends the request it carries; Otto calls it on
 * the posting thread, so that thread waits for the request.
 */
package at.ch.gastroorder.core.request;

import at.ch.gastroorder.core.Logger;

import com.squareup.otto.Subscribe;

public class RequestHandler {
    public static final String TAG = RequestHandler.class.getSimpleName();

    @Subscribe
    public void onRequestEvent(RequestEvent requestEvent) {
        Logger.info(TAG, requestEvent.getEventName() + " received");
        requestEvent.getRequest().send();
    }
}
