/*
 * Tests the bill screen: loading the bill page into its web view, and mailing the bill from an
 * options panel. setUp prepares the screens, pays the Burger at table 1 with payment type 1 so
 * that a bill exists, and keeps that bill's id. open stores a default mail address in the settings
 * before the activity is built, so the form starts with it, and passes the bill id as an intent
 * extra. send opens the panel from the menu, sets the subscribe box and presses send.
 */
package at.ch.gastroorder.restaurant.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.restaurant.order.Tabs;
import at.ch.gastroorder.restaurant.order.placement.Screen;
import at.ch.gastroorder.settings.SettingCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    private Backend mBackend;
    private int mBillId;

    @Before
    public void setUp() throws Exception {
        Screen.setUp();
        mBackend = TestBackend.backend();
        Tabs.post("bill/pay", "orderids", Tabs.ids(1, "Burger"), "payment_type", "1");
        // Paying puts a bill id on the paid order, so it is read from the first order at table 1.
        mBillId = mBackend.orders(1).get(0).billId;
    }

    private BillActivity open(String email) {
        new SettingCache(RuntimeEnvironment.getApplication()).persistEmail(email);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra(BillActivity.TAG_INTENT_BILL_ID, mBillId);
        return Robolectric.buildActivity(BillActivity.class, intent).setup().get();
    }

    private static void send(BillActivity activity, boolean subscribe) {
        shadowOf(activity).clickMenuItem(R.id.actionbar_item_options);
        // Asserting the panel is visible first means a panel that fails to open is reported here,
        // not as a missing mail later.
        assertTrue(activity.findViewById(R.id.ll_bill_send_container).isShown());
        ((CheckBox) activity.findViewById(R.id.cb_bill_option_subscribe)).setChecked(subscribe);
        activity.findViewById(R.id.bt_bill_option_send).performClick();
    }

    @Test
    public void showsTheBillPage() {
        BillActivity activity = open("");

        String token = new GlobalCache(activity).getToken();
        // The page URL is the base URL plus view/bill, with the cached token and the bill id as
        // query parameters.
        assertEquals(UrlConstants.BASE_URL + "view/bill?token=" + token + "&bid=" + mBillId,
                shadowOf((WebView) activity.findViewById(R.id.wv_bill)).getLastLoadedUrl());
        assertEquals("Rechnung", activity.getActionBar().getTitle());
    }

    @Test
    public void mailsTheBillToTheDefaultAddressWithOrWithoutSubscription() {
        BillActivity activity = open("gast@demo.example");
        ((EditText) activity.findViewById(R.id.ed_bill_option_firstname)).setText("Eva");

        send(activity, false);
        // Sending is asynchronous, so the test waits for the confirmation toast before reading the
        // mail.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("gast@demo.example", mBackend.lastMail().email);
        assertEquals("Eva", mBackend.lastMail().firstname);
        assertEquals(mBillId, mBackend.lastMail().bid);
        // Without the subscription box the mail has type 2; sending again with the box checked
        // gives type 3.
        assertEquals(2, mBackend.lastMail().type);
        assertEquals("Die Rechnung wurde versendet.", ShadowToast.getTextOfLatestToast());
        // A successful send hides the panel again.
        assertFalse(activity.findViewById(R.id.ll_bill_send_container).isShown());

        send(activity, true);
        TestBackend.await(() -> mBackend.lastMail().type == 3);
    }

    @Test
    public void aBadAddressIsNotSent() {
        // An address with no at sign is used, which the screen must refuse to send to.
        BillActivity activity = open("keine-adresse");

        send(activity, false);
        // The looper is drained so that any request would already have gone out before the test
        // asserts there was none.
        Screen.idle();

        // No request to bill/subscription was made at all, yet the panel still closes.
        assertNull(mBackend.lastRequest("bill/subscription"));
        assertFalse(activity.findViewById(R.id.ll_bill_send_container).isShown());
    }
}
