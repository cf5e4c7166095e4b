/*
 * Event that reduces an ApiVersion response to two values: whether this app version is compatible,
 * and a help link.
 */
package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.version.ApiVersion;
import at.ch.gastroorder.core.parser.model.version.HelpUrl;
import at.ch.gastroorder.core.response.Response;

public class AppVersionEvent implements IEvent {

    public static final String TAG = AppVersionEvent.class.getSimpleName();

    private boolean isAppVersionCompatible;

    private HelpUrl mHelpUrl;

    /**
     * Both values are read here, so the response itself is not kept. A null response, data or app
     * version throws at construction, not when a receiver asks.
     */
    public AppVersionEvent(Response<ApiVersion> response) {
        isAppVersionCompatible = response.getData().getAppVersion().isCompatible();
        mHelpUrl = response.getData().getHelpUrl();
    }

    public boolean isAppVersionCompatible() {
        return isAppVersionCompatible;
    }

    public HelpUrl getHelpUrl() {
        return mHelpUrl;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
