/*
 * Checks how StatusProcessor turns a server status code into at most one event on the
 * application's Otto bus. A catch-all subscriber is registered around each test and records every
 * event posted. The process helper runs one status on a fresh processor and drains the main
 * looper, so that events delivered there have arrived before counting. Handled statuses must set
 * isEventSend and post exactly one event of the expected class. The unmapped codes tested must
 * post nothing and leave the flag false.
 */
package at.ch.gastroorder.core.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.event.login.CredentialsIncorrectEvent;
import at.ch.gastroorder.core.event.login.TokenNotValidEvent;
import at.ch.gastroorder.core.event.login.TrialPeriodOverEvent;
import at.ch.gastroorder.core.event.login.UserAlreadyLoggedInEvent;
import at.ch.gastroorder.core.event.order.OrderListEmptyEvent;
import at.ch.gastroorder.core.event.order.invoice.OrderAlreadyPayedEvent;
import at.ch.gastroorder.core.event.table.TableAlreadyAssignedEvent;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusProcessorTest {

    /**
     * Holds events in delivery order. It is cleared before each status so that size and index 0
     * refer to one call only.
     */
    private final List<Object> mPosted = new ArrayList<>();

    /**
     * Otto dispatches by the event's class hierarchy, so a subscriber for Object receives every
     * event type posted on the bus.
     */
    private final Object mRecorder = new Object() {
        @Subscribe
        public void on(Object event) {
            mPosted.add(event);
        }
    };

    @Before
    public void setUp() {
        GastroOrderApplication.getEventBus().register(mRecorder);
    }

    @After
    public void tearDown() {
        // The bus is reached statically through the application, so the recorder must be
        // unregistered or it would keep collecting events in later tests.
        GastroOrderApplication.getEventBus().unregister(mRecorder);
    }

    private StatusProcessor process(int status) {
        mPosted.clear();
        // A new processor per status so its isEventSend flag reflects only this call.
        StatusProcessor processor = new StatusProcessor();
        processor.sendEventForStatus(status);
        // Posting may be deferred to the main thread, so the looper is idled before the caller
        // counts events.
        shadowOf(Looper.getMainLooper()).idle();
        return processor;
    }

    @Test
    public void eachHandledStatusPostsItsOneEvent() {
        // Each row pairs a status with the event class it must post. Several statuses share one
        // event: three credential statuses give CredentialsIncorrectEvent and four token statuses
        // give TokenNotValidEvent.
        Object[][] cases = {
                {Status.WRONG_CREDENTIALS, CredentialsIncorrectEvent.class},
                {Status.USER_NOT_FOUND, CredentialsIncorrectEvent.class},
                {Status.DOMAIN_NOT_FOUND, CredentialsIncorrectEvent.class},
                {Status.ALREADY_LOGGED_IN, UserAlreadyLoggedInEvent.class},
                {Status.TABLE_ALREADY_ASSIGNED, TableAlreadyAssignedEvent.class},
                {Status.NOT_LOGGED_IN, TokenNotValidEvent.class},
                {Status.NO_TOKEN_GIVEN, TokenNotValidEvent.class},
                {Status.TOKEN_IS_INVALID, TokenNotValidEvent.class},
                {Status.TOKEN_IS_EXPIRED, TokenNotValidEvent.class},
                {Status.NO_ORDERS_FOUND, OrderListEmptyEvent.class},
                {Status.ORDER_ALREADY_PAYED, OrderAlreadyPayedEvent.class},
                {Status.TRIAL_PERIOD_OVER, TrialPeriodOverEvent.class},
        };
        for (Object[] c : cases) {
            StatusProcessor processor = process((Integer) c[0]);
            // Every message names the status, so a failure inside the loop says which row broke.
            assertTrue("status " + c[0], processor.isEventSend());
            assertEquals("status " + c[0], 1, mPosted.size());
            assertEquals("status " + c[0], c[1], mPosted.get(0).getClass());
        }
    }

    @Test
    public void unmappedStatusPostsNothingSoTheCommandSucceeds() {
        // VALID, zero and CUSTOM_PRODUCT_NOTE_MISSING must all leave the flag false with no event,
        // which is what lets the command count as succeeded.
        for (int status : new int[]{Status.VALID, 0, Status.CUSTOM_PRODUCT_NOTE_MISSING}) {
            StatusProcessor processor = process(status);
            assertFalse("status " + status, processor.isEventSend());
            assertTrue("status " + status, mPosted.isEmpty());
        }
    }

    @Test
    public void alreadyPayedCarriesHintTitleAndMessage() {
        process(Status.ORDER_ALREADY_PAYED);
        OrderAlreadyPayedEvent event = (OrderAlreadyPayedEvent) mPosted.get(0);
        // The event carries resource ids, not text: the generic hint title and the already-paid
        // message.
        assertEquals(R.string.tx_hint_dialog_title, event.getTitleResId());
        assertEquals(R.string.tx_error_order_already_payed, event.getMessageResId());
    }
}
