/*
 * Drives the order placement screen against the test backend's imported menu card. It checks how
 * the screen moves through menu cards, categories and dishes, and how taps, swipes and the
 * quantity picker change the stored orders. It also covers the dish filter, custom items and the
 * per-dish order list. Each test starts from Screen.setUp and a freshly set-up
 * OrderPlacementActivity, then reads rows as their visible texts joined by " | ". Stored state is
 * checked straight in the database, and other activities are followed by building them from the
 * next started intent while pausing and resuming the placement controller around them.
 */
package at.ch.gastroorder.restaurant.order.placement;

import static at.ch.gastroorder.restaurant.order.placement.Screen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.placement.cache.OrderPlacementCache;
import at.ch.gastroorder.restaurant.order.placement.custom.CustomOrderListActivity;
import at.ch.gastroorder.restaurant.order.placement.custom.CustomOrderValueActivity;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.dialog.NumberPickerDialog;
import at.ch.gastroorder.restaurant.order.placement.edit.DishListActivity;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;
import at.ch.gastroorder.restaurant.table.TableCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderPlacementTest {

    /**
     * Dish 101's plain row text; once it has orders, its rows read "n x | " + BURGER + " |
     * Details".
     */
    private static final String BURGER = "Burger | 9,50 €";

    /**
     * Kept so tests can pause the placement screen while another activity covers it and resume it
     * afterwards, which reloads its list.
     */
    private ActivityController<OrderPlacementActivity> mController;
    private OrderPlacementActivity mActivity;

    @Before
    public void setUp() {
        // Must run before the activity is built, so the imported menu and table 1 are in place
        // when the screen first loads.
        Screen.setUp();
        mController = Robolectric.buildActivity(OrderPlacementActivity.class).setup();
        mActivity = mController.get();
    }

    private ListView list() {
        // The list belongs to whichever fragment the placement cache names as current, so it is
        // looked up again after every navigation step; a ListView held from before a step would
        // belong to a replaced fragment.
        String tag = new OrderPlacementCache(mActivity).getCurrentFragmentTag();
        return ((ListFragment) mActivity.getFragmentManager().findFragmentByTag(tag)).getListView();
    }

    private static List<Order> orders(int table, int dish) throws SQLException {
        // Filters on both foreign key columns, which lets tests tell table 1's orders of a dish
        // from table 2's.
        return Screen.db().getOrderDao().queryBuilder().where().eq("mTable_id", table).and().eq("mDish_id", dish).query();
    }

    private void pickInDialog(int quantity) {
        // Needs a NumberPickerDialog that a long press has already opened; without one the lookup
        // yields null and this line throws a NullPointerException.
        Dialog dialog = ((NumberPickerDialog) mActivity.getFragmentManager().findFragmentByTag(NumberPickerDialog.TAG)).getDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_quantity)).setValue(quantity);
        dialog.findViewById(R.id.bt_dialog_number_picker_done).performClick();
        // Lets the posted list update run, so the new count is visible before the next assertion.
        Screen.idle();
    }

    private void openMore(String row) {
        // Clicks the row's "more" container rather than the row itself. The index from shown
        // matches getChildAt because shown lays the list out tall enough for every row to have a
        // child view.
        list().getChildAt(Screen.indexOf(list(), row)).findViewById(R.id.ll_container_more).performClick();
        Screen.idle();
    }

    /** A burger is ordered at table 2, then the dishes are opened at table 1. */
    private void openDishesAtTableOneWithABurgerAtTableTwo() throws SQLException {
        Context context = RuntimeEnvironment.getApplication();
        // persistOrder takes no table, and later assertions find this burger at table 2, so the
        // table persisted just before decides where it goes; table 1 is then made current for the
        // rest of the test.
        new TableCache(context).persistTable(2, "Tisch 2");
        new OrderRepository(context, Screen.db()).persistOrder(Screen.db().getDishDao().queryForId(101));
        new TableCache(context).persistTable(1, "Tisch 1");
        // Goes from the top level into the one menu card and its category that holds the burger
        // row.
        Screen.click(list(), "Speisekarte (3)");
        Screen.click(list(), "Speisen (4)");
    }

    @Test
    public void browsesMenuCardCategoriesAndDishesAndBackUp() {
        String create = mActivity.getString(R.string.tx_custom_order_create);
        String current = mActivity.getString(R.string.tx_order_current_dishes_label);
        // The filter fragment does not exist until the filter field takes focus.
        assertNull(mActivity.getFragmentManager().findFragmentByTag(OrderPlacementActivity.TAG_FRAGMENT_DISH_FILTER));
        assertEquals(Arrays.asList(create, "Speisekarten", "Speisekarte (3)", current), shown(list()));
        Screen.click(list(), "Speisekarte (3)");
        // The counts in brackets are each entry's number of children, for example two dishes under
        // "Getränke (2)".
        assertEquals(Arrays.asList(create, "Kategorien", "Speisen (4)", "Hauptspeisen (2)", "Getränke (2)", current), shown(list()));
        Screen.click(list(), "Getränke (2)");
        assertEquals(Arrays.asList(create, mActivity.getString(R.string.tx_order_dishes_label), "Bier | 3,50 €", "Cola | 2,80 €", current), shown(list()));

        // Each back press pops one level, from dishes to categories and from categories to menu
        // cards.
        mActivity.onBackPressed();
        Screen.idle();
        assertTrue(shown(list()).contains("Getränke (2)"));
        mActivity.onBackPressed();
        Screen.idle();
        assertTrue(shown(list()).contains("Speisekarte (3)"));
        // At the top level there is nothing left to pop, so back finishes the activity.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void countsFollowTapSwipesAndPickerAtThisTableOnly() throws Exception {
        openDishesAtTableOneWithABurgerAtTableTwo();

        // A tap (dx 0) on the plain dish row places one order at the current table 1.
        Screen.touch(list(), BURGER, 0, false);
        List<Order> orders = orders(1, 101);
        assertEquals(1, orders.size());
        // 9,50 plus the default side dishes (1,50 and 2,50) and the default value "Medium" (0)
        assertEquals(13.5, orders.get(0).getPrice(), 0.001);
        assertEquals("Speck, Pommes", orders.get(0).getFixings());
        assertEquals("Garstufe: Medium", orders.get(0).getAttributeValues());
        // the dish row and its row under the current orders
        assertEquals(2, Collections.frequency(shown(list()), "1 x | " + BURGER + " | Details"));

        // A right swipe of 300 adds another order (1 becomes 2), and the left swipe below removes
        // one again. Table 2's burger is untouched throughout.
        Screen.touch(list(), "1 x | " + BURGER + " | Details", 300, false);
        assertEquals(2, orders(1, 101).size());
        Screen.touch(list(), "2 x | " + BURGER + " | Details", -300, false);
        assertEquals(1, orders(1, 101).size());
        assertEquals(1, orders(2, 101).size());

        Screen.touch(list(), null, 0, false);
        // A long press opens the quantity picker. Setting 3 from a count of 1 leaves three stored
        // orders at table 1.
        Screen.touch(list(), "1 x | " + BURGER + " | Details", 0, true);
        pickInDialog(3);
        assertEquals(3, orders(1, 101).size());
        assertTrue(shown(list()).contains("3 x | " + BURGER + " | Details"));
    }

    @Test
    public void filterListsMatchingDishesAndPlacesThem() throws Exception {
        EditText field = mActivity.findViewById(R.id.ed_dish_filter);
        // Focus is what adds the filter fragment that is looked up below.
        field.requestFocus();
        Screen.idle();
        // Upper-case "SCHNI" still finds "Schnitzel", so matching ignores case.
        field.setText("SCHNI");
        ListView filter = ((ListFragment) mActivity.getFragmentManager().findFragmentByTag(OrderPlacementActivity.TAG_FRAGMENT_DISH_FILTER)).getListView();
        // Filter results arrive asynchronously, so the test waits for the exact list rather than
        // asserting at once.
        TestBackend.await(() -> shown(filter).equals(Arrays.asList("Schnitzel | 12,00 €")));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.bt_dish_search_done).getVisibility());

        // A tap in the filter list places dish 102 at table 1, just as a tap in the main list
        // would.
        Screen.touch(filter, "Schnitzel | 12,00 €", 0, false);
        assertEquals(1, orders(1, 102).size());
        // Clearing the text lists every dish again, six rows in this data.
        mActivity.onFilterClearClick(null);
        TestBackend.await(() -> shown(filter).size() == 6);

        // The done button removes the filter fragment; the placed Schnitzel then shows under the
        // current orders of the main list.
        mActivity.findViewById(R.id.bt_dish_search_done).performClick();
        Screen.idle();
        assertNull(mActivity.getFragmentManager().findFragmentByTag(OrderPlacementActivity.TAG_FRAGMENT_DISH_FILTER));
        assertTrue(shown(list()).contains("1 x | Schnitzel | 12,00 € | Details"));
    }

    /**
     * Pauses the form as the system would when the value screen starts over it. Callers must
     * resume the form afterwards so it shows the entered value.
     */
    private static ActivityController<CustomOrderValueActivity> open(ActivityController<CustomOrderListActivity> form, String field) {
        Screen.click(form.get().getListView(), field);
        form.pause();
        return Robolectric.buildActivity(CustomOrderValueActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup();
    }

    /**
     * valid is whether confirming closed the value screen; on rejected input it stays open and a
     * toast explains why.
     */
    private static void enter(ActivityController<CustomOrderListActivity> form, String field, String text, boolean valid) {
        CustomOrderValueActivity value = open(form, field).get();
        ((EditText) value.findViewById(R.id.ed_custom_order_value)).setText(text);
        value.onActionbarItemClick(null);
        assertEquals(valid, value.isFinishing());
        form.resume();
    }

    private static CustomOrderValueActivity pick(ActivityController<CustomOrderListActivity> form, String field, String choice) {
        CustomOrderValueActivity value = open(form, field).get();
        ListFragment fragment = (ListFragment) value.getFragmentManager().findFragmentByTag(CustomOrderValueActivity.TAG_FRAGMENT_VALUES);
        // The value list loads asynchronously, so the test waits for the adapter before clicking a
        // choice.
        TestBackend.await(() -> fragment.getListAdapter() != null);
        // Returns the value screen so callers can check whether a single choice closed it.
        Screen.click(fragment.getListView(), choice);
        form.resume();
        return value;
    }

    @Test
    public void customItemNeedsItsFieldsAndIsCountedAndEdited() throws Exception {
        Screen.click(list(), mActivity.getString(R.string.tx_custom_order_create));
        // The form covers the placement screen, so it is paused first and resumed only after the
        // form is done.
        mController.pause();
        ActivityController<CustomOrderListActivity> form = Robolectric.buildActivity(CustomOrderListActivity.class, shadowOf(mActivity).getNextStartedActivity()).setup();
        // The printer row shows "Küche" before any choice is made.
        assertEquals(Arrays.asList("Beschreibung", "Preis", "Gang", "Art", "Bereich", "Drucker | Küche"), shown(form.get().getListView()));
        // Confirming with empty required fields shows a toast and keeps the form open.
        form.get().onActionbarItemClick(null);
        assertEquals("Bitte alle Pflichtfelder ausfüllen", ShadowToast.getTextOfLatestToast());
        assertFalse(form.get().isFinishing());

        enter(form, "Beschreibung", "Tagesteller", true);
        enter(form, "Preis", "abc", false);
        assertEquals("Ungültiger Preis", ShadowToast.getTextOfLatestToast());
        // The decimal comma is accepted; the value is later shown as "7,50 €" and stored as 7.5.
        enter(form, "Preis", "7,50", true);
        assertTrue(pick(form, "Gang", "Hauptspeise").isFinishing());
        assertTrue(pick(form, "Art", "Getränk").isFinishing());
        assertTrue(pick(form, "Bereich", "Bier").isFinishing());
        // several terminals can be chosen, so the list stays open
        assertFalse(pick(form, "Drucker | Küche", "Bar").isFinishing());
        assertEquals(Arrays.asList("Beschreibung | Tagesteller", "Preis | 7,50 €", "Gang | Hauptspeise", "Art | Getränk", "Bereich | Bier", "Drucker | Küche, Bar"), shown(form.get().getListView()));
        form.get().onActionbarItemClick(null);
        assertTrue(form.get().isFinishing());

        // The only custom ordering in the database is the one just saved.
        CustomOrdering saved = Screen.db().getCustomOrderingDao().queryForAll().get(0);
        assertEquals(7.5f, saved.getPrice(), 0.001);
        // Table 1 comes from the table cache that Screen.setUp fills.
        assertEquals(1, saved.getTableId());
        assertEquals(2, saved.getCourse().getId());
        assertEquals(2, saved.getFoodType().getId());
        assertEquals(2, saved.getSection().getId());
        // Two terminal links: Küche, already set, plus the added Bar, matching "Küche, Bar" in the
        // form.
        assertEquals(2, Screen.db().getOrderingTerminalDao().queryForEq("mCustomOrdering_id", saved.getId()).size());

        // Resuming reloads the list, which now shows the new item at quantity 1.
        mController.resume();
        String row = "1 x | Tagesteller | 7,50 € | Details";
        // A custom item keeps one row and changes its quantity: the tap makes 2, the right swipe
        // 3, the left swipe 2 again, so the stored quantity is 2.
        Screen.touch(list(), row, 0, false);
        Screen.touch(list(), "2 x | Tagesteller | 7,50 € | Details", 300, false);
        Screen.touch(list(), "3 x | Tagesteller | 7,50 € | Details", -300, false);
        assertEquals(2, Screen.db().getCustomOrderingDao().queryForId(saved.getId()).getQuantity());

        // "More" on a custom row opens the custom form for editing, whose rows now show their
        // values, hence "Beschreibung | Tagesteller".
        openMore("2 x | Tagesteller | 7,50 € | Details");
        mController.pause();
        form = Robolectric.buildActivity(CustomOrderListActivity.class, shadowOf(mActivity).getNextStartedActivity()).setup();
        enter(form, "Beschreibung | Tagesteller", "Suppe", true);
        form.get().onActionbarItemClick(null);
        mController.resume();
        assertEquals("Suppe", Screen.db().getCustomOrderingDao().queryForId(saved.getId()).getDescription());

        // Picking 0 in the quantity dialog deletes the custom ordering instead of storing a
        // quantity of 0.
        Screen.touch(list(), "2 x | Suppe | 7,50 € | Details", 0, true);
        pickInDialog(0);
        assertEquals(0, Screen.db().getCustomOrderingDao().countOf());
        assertFalse(shown(list()).contains("2 x | Suppe | 7,50 € | Details"));
    }

    @Test
    public void customItemDetailsOpenTheItemTheRowShowsAfterAnotherIsRemoved() throws Exception {
        // Two custom items at table 1 are written straight to the database, bypassing the form.
        for (String description : Arrays.asList("Suppe", "Brot")) {
            CustomOrdering ordering = new CustomOrdering();
            ordering.setDescription(description);
            ordering.setPrice(2f);
            ordering.setQuantity(1);
            ordering.setTableId(1);
            Screen.db().getCustomOrderingDao().create(ordering);
        }
        // Pause and resume make the screen reload its list and pick up the new rows.
        mController.pause().resume();

        // A left swipe at quantity 1 removes Suppe, so Brot's row moves up into the place Suppe's
        // row held.
        Screen.touch(list(), "1 x | Suppe | 2,00 € | Details", -300, false);
        openMore("1 x | Brot | 2,00 € | Details");

        // The details must carry the item the row shows after the removal, not the one that held
        // that place before.
        assertEquals("Brot", CustomOrderData.getInstance().getCustomOrdering().getDescription());
    }

    @Test
    public void dishListShowsThisTablesOrdersToCopyDeleteAndOpen() throws Exception {
        openDishesAtTableOneWithABurgerAtTableTwo();
        // A right swipe on the plain dish row places an order, as a tap does.
        Screen.touch(list(), BURGER, 300, false);
        Screen.touch(list(), "1 x | " + BURGER + " | Details", 300, false);
        // "More" starts DishListActivity for the dish, built below from that intent.
        openMore("2 x | " + BURGER + " | Details");

        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        DishListActivity dishList = Robolectric.buildActivity(DishListActivity.class, intent).setup().get();
        // Each order row shows its fixings, its attribute values and its price, 9,50 + 1,50 + 2,50
        // = 13,50 €.
        String row = "Burger | " + mActivity.getString(R.string.tx_dish_options_fixing_label) + ": Speck, Pommes | Garstufe: Medium | 13,50 €";
        // Only table 1's two orders are listed; table 2's burger is left out.
        assertEquals(Arrays.asList(row, row), shown(dishList.getListView()));
        int first = ((Order) dishList.getListAdapter().getItem(0)).getId();

        // A right swipe copies an order: the copy is appended as the third row while the first row
        // keeps its order.
        Screen.touch(dishList.getListView(), row, 300, false);
        assertEquals(3, orders(1, 101).size());
        assertEquals(first, ((Order) dishList.getListAdapter().getItem(0)).getId());
        assertEquals(orders(1, 101).get(2).getId(), ((Order) dishList.getListAdapter().getItem(2)).getId());
        // The copy takes over both fixings of the order it was made from.
        assertEquals(2, Screen.db().getOrderFixingDao().queryForEq("mOrder_id", orders(1, 101).get(2).getId()).size());

        // A left swipe deletes one of table 1's orders and leaves table 2's untouched.
        Screen.touch(dishList.getListView(), row, -300, false);
        assertEquals(2, orders(1, 101).size());
        assertEquals(1, orders(2, 101).size());

        Screen.click(dishList.getListView(), row);
        Intent options = shadowOf(dishList).getNextStartedActivity();
        assertEquals(OrderOptionActivity.class.getName(), options.getComponent().getClassName());
        // A plain click opens OrderOptionActivity with the id of the order now in the first row.
        assertEquals(orders(1, 101).get(0).getId(), options.getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1));
    }

    @Test
    public void dishListRowHidesTheLinesItsOrderLacksAfterADelete() throws Exception {
        OrderRepository repository = new OrderRepository(RuntimeEnvironment.getApplication(), Screen.db());
        // With no table argument, both orders go to the current table 1.
        repository.persistOrder(Screen.db().getDishDao().queryForId(101));
        repository.persistOrder(Screen.db().getDishDao().queryForId(101));
        Order plain = orders(1, 101).get(1);
        // One order loses its fixings (null) and the other kind of empty value (an empty attribute
        // string) as well.
        plain.setFixings(null);
        plain.setAttributeValues("");
        Screen.db().getOrderDao().update(plain);
        Intent intent = new Intent(mActivity, DishListActivity.class).putExtra(DishListActivity.TAG_INTENT_DISH_ID, 101);
        ListView list = Robolectric.buildActivity(DishListActivity.class, intent).setup().get().getListView();

        // Deletes the first row, which has fixings and attributes, so the plain order's row is
        // redrawn in its place.
        Screen.touch(list, shown(list).get(0), -300, false);

        // shown skips hidden views and empty texts, so only name and price remain when the row
        // hides the fixing and attribute lines its order lacks.
        assertEquals(Collections.singletonList("Burger | 13,50 €"), shown(list));
    }
}
