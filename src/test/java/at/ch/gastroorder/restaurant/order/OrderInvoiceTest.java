/*
 * Drives the pay tab of the order screen against the test backend. It checks which of table 1's
 * open orders are listed, how selecting them changes the subtotal, and what paying does. Each test
 * starts from setUp, which resets the shared screen state, empties the invoice selection
 * singleton, opens tab 2 and waits until both rows have loaded. Backend calls run asynchronously,
 * so every check after a server round trip waits through TestBackend.await. Rows are found and
 * compared by their shown text, so a row's label changes whenever its selected count changes.
 */
package at.ch.gastroorder.restaurant.order;

import static at.ch.gastroorder.restaurant.order.placement.Screen.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.view.dialog.AlertDialog;
import at.ch.gastroorder.restaurant.bill.BillActivity;
import at.ch.gastroorder.restaurant.order.invoice.OptionDialog;
import at.ch.gastroorder.restaurant.order.placement.Screen;
import at.ch.gastroorder.restaurant.order.placement.dialog.NumberPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderInvoiceTest {

    /**
     * Row labels with the selected count left as %d, followed by the available count of 1, the
     * unit price and the chosen options.
     */
    private static final String BURGER = "Burger | %d / 1 | 11,00 € | Garstufe: Medium | Beilagen: Speck";
    private static final String BIER = "Bier | %d / 1 | 4,50 € | Größe: 0,5 l";

    private OrderTabActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() {
        Screen.setUp();
        // The selection lives in a singleton, so without this clear it would carry over from one
        // test to the next.
        OrderInvoiceSingleton.getInstance().clear();
        mActivity = Tabs.open(2);
        mList = (ListView) mActivity.findViewById(R.id.lv_order_invoice);
        // Waits for both orders to arrive before any test reads the list.
        TestBackend.await(() -> shown(mList).size() == 2);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the selected count into a row label, e.g. row(BIER, 1) gives "Bier | 1 / 1 | 4,50 € |
     * Größe: 0,5 l".
     */
    private static String row(String row, int selected) {
        return String.format(row, selected);
    }

    @Test
    public void showsWhatIsLeftWithTheTableTotalAndSelectsByTapSwipeOrPicker() {
        assertEquals(Arrays.asList(row(BURGER, 0), row(BIER, 0)), shown(mList));
        // The table total is 11,00 € plus 4,50 € and does not depend on what is selected.
        assertEquals("15,50 €", text(R.id.tv_order_invoice_table_price));

        // A plain tap with no swipe selects the one Burger, so the subtotal becomes its price.
        Screen.touch(mList, row(BURGER, 0), 0, false);
        assertEquals("11,00 €", text(R.id.tv_order_invoice_subtotal));
        // The row is now addressed by its new label ending in 1 / 1, and a left swipe takes the
        // selection back off.
        Screen.touch(mList, row(BURGER, 1), -300, false);
        assertEquals(row(BURGER, 0), shown(mList).get(0));
        Screen.touch(mList, row(BURGER, 0), 300, false);
        // Passing true opens the number picker dialog instead of selecting directly, as the next
        // lines show.
        Screen.touch(mList, row(BIER, 0), 0, true);
        View dialog = Tabs.dialog(mActivity, NumberPickerDialog.TAG);
        ((NumberPicker) dialog.findViewById(R.id.np_quantity)).setValue(1);
        dialog.findViewById(R.id.bt_dialog_number_picker_done).performClick();

        // Both rows are now selected, so the subtotal equals the 15,50 € table total.
        assertEquals(Arrays.asList(row(BURGER, 1), row(BIER, 1)), shown(mList));
        assertEquals("15,50 €", text(R.id.tv_order_invoice_subtotal));
    }

    @Test
    public void optionsSelectAllOrNone() {
        // Option 0 selects every row and option 1 clears them all; each pick is reached again
        // through the menu.
        Tabs.menu(mActivity, R.id.actionbar_item_invoice_options, "Option");
        Tabs.option(mActivity, OptionDialog.TAG, 0);
        assertEquals(Arrays.asList(row(BURGER, 1), row(BIER, 1)), shown(mList));
        assertEquals("15,50 €", text(R.id.tv_order_invoice_subtotal));

        Tabs.menu(mActivity, R.id.actionbar_item_invoice_options, "Option");
        Tabs.option(mActivity, OptionDialog.TAG, 1);
        assertEquals(Arrays.asList(row(BURGER, 0), row(BIER, 0)), shown(mList));
        assertEquals("0,00 €", text(R.id.tv_order_invoice_subtotal));

        // a row hidden by the filter keeps its selection and its share of the subtotal
        Screen.touch(mList, row(BURGER, 0), 0, false);
        ((Filterable) mList.getAdapter()).getFilter().filter("Bier");
        TestBackend.await(() -> shown(mList).size() == 1);
        Tabs.menu(mActivity, R.id.actionbar_item_invoice_options, "Option");
        // Clearing runs while only Bier is shown, so the hidden Burger stays selected and the
        // subtotal keeps its 11,00 €.
        Tabs.option(mActivity, OptionDialog.TAG, 1);
        assertEquals("11,00 €", text(R.id.tv_order_invoice_subtotal));
    }

    @Test
    public void payByTheChosenTypeOpensTheBill() {
        // Only the selected Burger is paid, so its bill must carry the type of the clicked button
        // and the Burger price alone.
        assertEquals("Karte", text(R.id.payment_type_credit_card));
        mActivity.findViewById(R.id.payment_type_credit_card).performClick();
        Screen.touch(mList, row(BURGER, 0), 0, false);

        Tabs.menu(mActivity, R.id.actionbar_item_invoice_pay, "Kassieren");

        TestBackend.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), intent.getComponent().getClassName());
        Backend.Bill bill = TestBackend.backend().bill(intent.getIntExtra(BillActivity.TAG_INTENT_BILL_ID, -1));
        assertEquals(2, bill.paymentType);
        assertEquals(11.0, bill.price, 0.001);
        // The order that was not selected stays open while the paid one changes state.
        assertEquals("paid", TestBackend.backend().orders(1).get(0).state);
        assertEquals("open", TestBackend.backend().orders(1).get(1).state);
    }

    @Test
    public void anOrderPaidElsewhereShowsTheDialogAndReloadsWithNothingSelected() throws Exception {
        Screen.touch(mList, row(BURGER, 0), 0, false);
        // Another device pays the same Burger first, using the ids of its open Burger orderings on
        // the backend, so the local selection is stale when Kassieren is pressed.
        Tabs.post("bill/pay", "orderids", Tabs.ids(1, "Burger"), "payment_type", "1");

        Tabs.menu(mActivity, R.id.actionbar_item_invoice_pay, "Kassieren");

        TestBackend.await(() -> mActivity.getFragmentManager().findFragmentByTag(AlertDialog.TAG) != null);
        TextView message = (TextView) Tabs.dialog(mActivity, AlertDialog.TAG).findViewById(R.id.tv_warning_dialog_message);
        assertEquals(mActivity.getString(R.string.tx_error_order_already_payed), message.getText().toString());
        // After the warning the list reloads with only Bier left and no selection carried over,
        // hence the 0,00 € subtotal.
        TestBackend.await(() -> shown(mList).size() == 1);
        assertEquals(row(BIER, 0), shown(mList).get(0));
        assertEquals("0,00 €", text(R.id.tv_order_invoice_subtotal));

        // Paying the remaining Bier then goes through normally.
        Screen.touch(mList, row(BIER, 0), 0, false);
        Tabs.menu(mActivity, R.id.actionbar_item_invoice_pay, "Kassieren");

        TestBackend.await(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertEquals("paid", TestBackend.backend().orders(1).get(1).state);
    }
}
