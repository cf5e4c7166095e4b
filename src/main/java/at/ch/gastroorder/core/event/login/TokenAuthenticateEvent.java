package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.login.Login;
import at.ch.gastroorder.core.response.Response;
import at.ch.gastroorder.core.response.Status;

public class TokenAuthenticateEvent implements IEvent {

    public static final String TAG = TokenAuthenticateEvent.class.getSimpleName();

    private Response<Login> mResponse;

    public TokenAuthenticateEvent(Response<Login> response) {
        mResponse = response;
    }

    public boolean isTokenAuthenticated() {
        // Only Status.VALID (100) counts as authenticated; any other code gives false, and a null
        // response throws.
        return mResponse.getCode() == Status.VALID;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
