/*
 * Tests the archive tab of table 1 and the ArchiveOptionActivity opened from its rows. It covers
 * row content and status colours, cancelling, losing, freeing and transferring open orders,
 * showing and reclaiming a bill, and entries that can only be viewed. Screen.setUp prepares the
 * state, and Tabs.post changes the backend before a screen is opened. The helpers build on each
 * other: entry opens the tab, clicks a row and builds the option activity from the captured
 * intent. act then uses entry to check one order, choose an option from the menu dialog and
 * confirm the warning dialog.
 */
package at.ch.gastroorder.restaurant.order;

import static at.ch.gastroorder.restaurant.order.placement.Screen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.event.order.archive.ArchiveListSuccessEvent;
import at.ch.gastroorder.core.parser.model.order.ArchiveResponse;
import at.ch.gastroorder.core.response.Response;
import at.ch.gastroorder.restaurant.bill.BillActivity;
import at.ch.gastroorder.restaurant.order.archive.OrderArchiveFragment;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionActivity;
import at.ch.gastroorder.restaurant.order.archive.option.dialog.ClosedOptionDialog;
import at.ch.gastroorder.restaurant.order.archive.option.dialog.OptionDialog;
import at.ch.gastroorder.restaurant.order.archive.option.fragments.BaseFragment;
import at.ch.gastroorder.restaurant.order.placement.Screen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderArchiveTest {

    private Backend mBackend;

    @Before
    public void setUp() {
        Screen.setUp();
        mBackend = TestBackend.backend();
    }

    private static ListView list(android.app.Activity activity, String tag) {
        // The fragment found under the tag must be a ListFragment, or the cast fails.
        return ((ListFragment) activity.getFragmentManager().findFragmentByTag(tag)).getListView();
    }

    /** The archive rows with the dates left out. */
    private static List<String> archive(ListView list) {
        List<String> rows = new ArrayList<>();
        for (String row : shown(list)) {
            // Removes the trailing " | date, time" part so that rows compare regardless of when
            // the orders were made.
            rows.add(row.replaceAll(" \\| \\d\\d\\.\\d\\d\\.\\d{4}, \\d\\d:\\d\\d:\\d\\d", ""));
        }
        return rows;
    }

    /** Opens the archive tab and the entry in the given row. */
    private ArchiveOptionActivity entry(int row) {
        OrderTabActivity tabs = Tabs.open(1);
        ListView list = list(tabs, OrderTabActivity.TAG_FRAGMENT_ORDER_ARCHIVE);
        // Waits until the list has more rows than the index, so that getChildAt returns a real
        // row.
        TestBackend.await(() -> shown(list).size() > row);
        list.performItemClick(list.getChildAt(row), row, row);
        // Robolectric only records the start, so the option activity is built by hand from the
        // recorded intent.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(ArchiveOptionActivity.class, intent).setup().get();
    }

    /** A tap as the finger gives it, so the list itself decides whether the row takes it. */
    private static void tap(ListView list, int row) {
        // The touch goes 5 pixels below the row's top at x 10, which places it inside that row.
        float y = list.getChildAt(row).getTop() + 5;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // The looper is advanced a second so that click handling and any dialog it opens can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Checks the order in the first open entry and confirms the option on it. */
    private ArchiveOptionActivity act(String order, int option, String dialog) {
        // Row 1 is the first entry under the open orders header, which sits at row 0.
        ArchiveOptionActivity activity = entry(1);
        Screen.click(list(activity, ArchiveOptionActivity.TAG_FRAGMENT), order);
        Tabs.menu(activity, 0, "Option");
        Tabs.option(activity, OptionDialog.TAG, option);
        // A null dialog tag is used for options without a confirmation, such as transfer, which
        // shows a table list instead.
        if (dialog != null) {
            Tabs.dialog(activity, dialog).findViewById(R.id.bt_warning_dialog_positive).performClick();
            // The activity finishes once the backend has confirmed the change.
            TestBackend.await(activity::isFinishing);
        }
        return activity;
    }

    private static int color(ListView list, int row) {
        ImageView dot = (ImageView) list.getChildAt(row).findViewById(R.id.iv_order_status_indicator);
        // The status dot is a GradientDrawable whose solid colour is read back.
        return ((GradientDrawable) dot.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void listsOpenClosedLostAndCanceledEntriesAndTapOpensOne() throws Exception {
        // Each call changes the backend as if the app had sent it. The result is one paid bill,
        // one order marked lost and one removed, with the Burger left open.
        Tabs.post("bill/pay", "orderids", Tabs.ids(1, "Bier"), "payment_type", "1");
        Tabs.post("order/add", "data", "{\"tableid\":1,\"data\":[{\"dishid\":106}]}");
        Tabs.post("order/loss", "orderids", Tabs.ids(1, "Cola"));
        Tabs.post("order/add", "data", "{\"tableid\":1,\"data\":[{\"dishid\":103}]}");
        Tabs.post("order/remove", "orderids", Tabs.ids(1, "Tomatensuppe"));

        OrderTabActivity activity = Tabs.open(1);
        ListView list = list(activity, OrderTabActivity.TAG_FRAGMENT_ORDER_ARCHIVE);
        // Six rows: two headers, one open entry and three archived ones.
        TestBackend.await(() -> shown(list).size() == 6);

        assertEquals(Arrays.asList("Offene Bestellungen", "anna | 11,00 € | 1 Bestellungen", "Archiv",
                "anna | 4,50 € | 1 Bestellungen", "anna | 4,50 € | 1 Bestellungen", "anna | 2,80 € | 1 Bestellungen"), archive(list));
        // The colours pair with rows 1, 3, 4 and 5: open, closed, canceled, lost.
        int[] colors = {R.color.cell_open_indicator, R.color.cell_closed_indicator, R.color.cell_canceled_indicator, R.color.cell_loss_indicator};
        int[] rows = {1, 3, 4, 5};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(activity.getResources().getColor(colors[i]), color(list, rows[i]));
        }

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArchiveOptionActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aResponseWithoutSomeListsShowsTheOthers() {
        OrderTabActivity activity = Tabs.open(1);
        ListView list = list(activity, OrderTabActivity.TAG_FRAGMENT_ORDER_ARCHIVE);
        TestBackend.await(() -> shown(list).size() == 2);
        // The response has only closedOrderings. The open, lost and canceled lists are absent and
        // must not stop the closed one from showing.
        Response<ArchiveResponse> response = new Gson().fromJson("{\"status\":100,\"data\":{\"closedOrderings\":"
                + "[{\"orderings\":[{}],\"price\":{\"value\":4.5},\"username\":\"ben\"}]}}", new TypeToken<Response<ArchiveResponse>>() {}.getType());

        ((OrderArchiveFragment) activity.getFragmentManager().findFragmentByTag(OrderTabActivity.TAG_FRAGMENT_ORDER_ARCHIVE))
                .showData(new ArchiveListSuccessEvent(response));

        // Both headers stay, and only the closed entry is listed under the archive header.
        assertEquals(Arrays.asList("Offene Bestellungen", "Archiv", "ben | 4,50 € | 1 Bestellungen"), archive(list));
    }

    @Test
    public void openEntryCancelsLosesOrFreesTheCheckedOrdersOnceConfirmed() throws Exception {
        ArchiveOptionActivity activity = entry(1);
        assertEquals("Offene Bestellungen", activity.getActionBar().getTitle());
        // The open entry totals 15,50 for two orders: 11,00 for the Burger plus 4,50 for the Bier.
        assertEquals("anna | 15,50 € | 2 Bestellungen", archive(list(activity, ArchiveOptionActivity.TAG_FRAGMENT)).get(0));

        // Option 0 cancels the Burger and option 1 marks the Bier lost. A new order is then added,
        // and option 3 makes that Cola free. Each act reopens the tab, so it sees the current
        // orders.
        act("Burger | Speck | Garstufe: Medium | 11,00 €", 0, ArchiveOptionActivity.TAG_DIALOG_CANCEL);
        assertEquals("canceled", mBackend.orders(1).get(0).state);
        act("Bier | Größe: 0,5 l | 4,50 €", 1, ArchiveOptionActivity.TAG_DIALOG_LOSS);
        assertEquals("lost", mBackend.orders(1).get(1).state);
        Tabs.post("order/add", "data", "{\"tableid\":1,\"data\":[{\"dishid\":106}]}");
        act("Cola | 2,80 €", 3, ArchiveOptionActivity.TAG_DIALOG_FREE);
        assertTrue(mBackend.orders(1).get(2).free);
    }

    @Test
    public void openEntryTransfersTheCheckedOrdersToAnotherTable() {
        // Option 2 transfers and needs no dialog. The activity switches to its table list titled
        // for the transfer.
        ArchiveOptionActivity activity = act("Burger | Speck | Garstufe: Medium | 11,00 €", 2, null);
        ListView tables = list(activity, ArchiveOptionActivity.TAG_FRAGMENT_TRANSFER);
        List<String> rows = shown(tables);
        assertEquals("Speisen: Burger | Umbuchen von Tisch Tisch 1 auf:", rows.get(0));
        assertEquals("Umbuchen", activity.getActionBar().getTitle());

        // Row 0 is the heading text, so tapping it must not pick a table or finish the activity.
        tap(tables, 0);
        assertFalse(activity.isFinishing());
        int row = 0;
        // Finds the row for table 4 by its text in the rows read before the taps.
        while (!rows.get(row).contains("Tisch 4")) {
            row++;
        }
        tap(tables, row);
        Tabs.dialog(activity, ArchiveOptionActivity.TAG_DIALOG_TRANSFER).findViewById(R.id.bt_warning_dialog_positive).performClick();

        TestBackend.await(activity::isFinishing);
        // The order now belongs to table 4.
        assertEquals(4, mBackend.orders(4).get(0).table);
        assertEquals("Burger", mBackend.orders(4).get(0).name);
    }

    @Test
    public void closedEntryShowsOrReclaimsTheBill() throws Exception {
        // Paying the Bier creates a closed entry, and its bill id is read from the second order.
        Tabs.post("bill/pay", "orderids", Tabs.ids(1, "Bier"), "payment_type", "1");
        int bill = mBackend.orders(1).get(1).billId;
        // Row 3 is the closed entry, after the open header, the open entry and the archive header.
        ArchiveOptionActivity activity = entry(3);
        assertEquals("Archiv", activity.getActionBar().getTitle());

        Tabs.menu(activity, 0, "Option");
        // Option 0 opens the bill screen with the bill id as an extra. Option 1 then reclaims the
        // bill after confirmation, which marks it reclaimed and reopens the order.
        Tabs.option(activity, ClosedOptionDialog.TAG, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bill, intent.getIntExtra(BillActivity.TAG_INTENT_BILL_ID, -1));

        Tabs.menu(activity, 0, "Option");
        Tabs.option(activity, ClosedOptionDialog.TAG, 1);
        Tabs.dialog(activity, ArchiveOptionActivity.TAG_DIALOG_RECLAIM).findViewById(R.id.bt_warning_dialog_positive).performClick();
        TestBackend.await(activity::isFinishing);
        assertTrue(mBackend.bill(bill).reclaimed);
        assertEquals("open", mBackend.orders(1).get(1).state);
    }

    @Test
    public void lostAndCanceledEntriesOnlyShow() throws Exception {
        // With no open orders left, the archive header moves up to row 1, so the canceled and lost
        // entries sit at rows 2 and 3.
        Tabs.post("order/loss", "orderids", Tabs.ids(1, "Burger"));
        Tabs.post("order/remove", "orderids", Tabs.ids(1, "Bier"));

        String[] titles = {"Storniert", "Verlust"};
        for (int i = 0; i < titles.length; i++) {
            ArchiveOptionActivity activity = entry(2 + i);
            assertEquals(titles[i], activity.getActionBar().getTitle());
            BaseFragment fragment = (BaseFragment) activity.getFragmentManager().findFragmentByTag(ArchiveOptionActivity.TAG_FRAGMENT);
            // The exact class is compared, so a subclass offering actions would fail.
            assertEquals(BaseFragment.class, fragment.getClass());
            assertEquals(0, shadowOf(activity).getOptionsMenu().size());
            // Row 1's checkbox is hidden, so nothing can be selected in a lost or canceled entry.
            assertFalse(list(activity, ArchiveOptionActivity.TAG_FRAGMENT).getChildAt(1).findViewById(R.id.cb_archive).isShown());
        }
    }
}
