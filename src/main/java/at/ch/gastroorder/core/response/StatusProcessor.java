/*
 * Maps one failure status code to at most one UI event and dispatches it on the main thread. The
 * checks run in a fixed order and stop at the first match. The flag records whether an event went
 * out, so the caller can fall back to a generic error. Use one instance per status, because the
 * flag is never reset to false.
 */
package at.ch.gastroorder.core.response;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.event.login.CredentialsIncorrectEvent;
import at.ch.gastroorder.core.event.login.TokenNotValidEvent;
import at.ch.gastroorder.core.event.login.TrialPeriodOverEvent;
import at.ch.gastroorder.core.event.login.UserAlreadyLoggedInEvent;
import at.ch.gastroorder.core.event.order.OrderListEmptyEvent;
import at.ch.gastroorder.core.event.order.invoice.OrderAlreadyPayedEvent;
import at.ch.gastroorder.core.event.table.TableAlreadyAssignedEvent;

public class StatusProcessor {

    // ##########
    // Attributes
    // ##########

    private boolean mIsEventSend;

    // ############
    // Constructors
    // ############

    public StatusProcessor() {
        // Starts false, so an unmapped code such as 500 passes through every check below and
        // leaves it false.
        mIsEventSend = false;
    }

    // ##############
    // Public methods
    // ##############

    public void sendEventForStatus(int statusCode){
        // Wrong credentials, unknown domain and unknown user (301, 405, 400) all produce the same
        // credentials event.
        if(!StatusValidator.areCredentialsCorrect(statusCode)){
            IEvent event = new CredentialsIncorrectEvent();
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;

        }else if(StatusValidator.isUserAlreadyLoggedIn(statusCode)){
            IEvent event = new UserAlreadyLoggedInEvent();
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;

        }else if(StatusValidator.isTableAlreadyAssigned(statusCode)){
            IEvent event = new TableAlreadyAssignedEvent();
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;

        }else if(!StatusValidator.isTokenValid(statusCode)){
            // Expired, invalid or missing token and not logged in (310, 309, 308, 307) share one
            // event.
            IEvent event = new TokenNotValidEvent();
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;

        }else if(!StatusValidator.areOrdersOnTable(statusCode)){
            IEvent event = new OrderListEmptyEvent();
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;

        }else if(!StatusValidator.areOrdersNotYetPayed(statusCode)){

            // Unlike the other events, this one carries its dialog title and message as string
            // resources.
            IEvent event = new OrderAlreadyPayedEvent(R.string.tx_hint_dialog_title, R.string.tx_error_order_already_payed);
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;
        }else if(StatusValidator.isTrialPeriodOver(statusCode)){

            IEvent event = new TrialPeriodOverEvent();
            GastroOrderApplication.dispatchMainThreadEvent(event);
            mIsEventSend = true;
        }

    }

    /**
     * Meaningful only after sendEventForStatus; true once any branch has dispatched.
     */
    public boolean isEventSend() {
        return mIsEventSend;
    }
}
