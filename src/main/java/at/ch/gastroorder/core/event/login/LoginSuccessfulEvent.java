package at.ch.gastroorder.core.event.login;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.login.Login;
import at.ch.gastroorder.core.response.Response;

/**
 * Event which is called when the login was successful
 */
public class LoginSuccessfulEvent implements IEvent {

    /**
     * Returned as the event name, so listeners can match on this constant.
     */
    public static final String TAG = LoginSuccessfulEvent.class.getSimpleName();

    /**
     * The response from the login request
     */
    private Response<Login> mLoginResponse;

    /**
     * Constructor
     *
     * @param loginResponse the response from the login request
     */
    public LoginSuccessfulEvent(Response<Login> loginResponse) {
        // Stored as given, without a null check; getLoginResponse returns whatever was passed,
        // including null.
        mLoginResponse = loginResponse;
    }

    /**
     * Returns the response of the login request
     *
     * @return the response of the login request
     */
    public Response<Login> getLoginResponse() {
        return mLoginResponse;
    }

    /**
     * Every instance reports the same name, whatever the response holds.
     */
    @Override
    public String getEventName() {
        return TAG;
    }
}
