/*
 * Exercises the review tab, which lists a table's orders that have not been sent yet, grouped by
 * section, with an expandable row per dish. open stores pending orders through OrderRepository the
 * way the placement screen does, then opens tab 0 and waits for the list. pending counts the rows
 * still stored locally, so tests can check both what is shown and what is persisted. Tapping a
 * group label such as "Burger | 1" expands it into child rows labelled BURGER, and swipes on those
 * child rows change the quantity. Sending hands everything to the test backend and empties the
 * local table.
 */
package at.ch.gastroorder.restaurant.order;

import static at.ch.gastroorder.restaurant.order.placement.Screen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementActivity;
import at.ch.gastroorder.restaurant.order.placement.Screen;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;
import at.ch.gastroorder.restaurant.order.review.adapter.child.CustomOrderRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    /**
     * Label of one expanded child row of a Burger order: info button, name, price and edit button.
     */
    private static final String BURGER = "Info | Burger | 13,50 € | Ändern";

    private OrderTabActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() {
        Screen.setUp();
    }

    /** Stores pending orders of table 1 as the placement screen does, then opens the review tab. */
    private void open(int... dishIds) throws Exception {
        // Each id leads to one persistOrder call, made in the given order.
        for (int id : dishIds) {
            new OrderRepository(RuntimeEnvironment.getApplication(), Screen.db()).persistOrder(Screen.db().getDishDao().queryForId(id));
        }
        mActivity = Tabs.open(0);
        mList = (ListView) mActivity.findViewById(R.id.elv_order_review);
        // With no ids the list stays empty, so the second condition ends the wait at once instead
        // of waiting for rows that never come.
        TestBackend.await(() -> shown(mList).size() > 0 || dishIds.length == 0);
    }

    private long pending() throws Exception {
        // Counts only locally stored orders of table 1.
        return Screen.db().getOrderDao().queryBuilder().where().eq("mTable_id", 1).countOf();
    }

    @Test
    public void ordersAreGroupedBySectionAndAnEmptiedSectionLeavesNoHeader() throws Exception {
        // The dish's food type is rewritten before the tab opens, and the assertion then expects
        // the dish under Sonstiges as a third section.
        Dish strudel = Screen.db().getDishDao().queryForId(104);
        strudel.setFoodType(3);
        Screen.db().getDishDao().update(strudel);
        open(105, 101, 104);
        // Sections come out as Getränke, Speisen, Sonstiges, although the ids were stored as 105,
        // 101, 104.
        assertEquals(Arrays.asList("Getränke", "Bier | 1", "Speisen", "Burger | 1", "Sonstiges", "Apfelstrudel | 1"), shown(mList));

        Screen.click(mList, "Burger | 1");
        // Taking off the only Burger removes the Speisen header as well; only the first four
        // entries are compared.
        Screen.touch(mList, BURGER, -300, false);

        assertEquals(Arrays.asList("Getränke", "Bier | 1", "Sonstiges", "Apfelstrudel | 1"), shown(mList).subList(0, 4));
    }

    @Test
    public void swipeRightAddsOneAndLeftTakesOneOff() throws Exception {
        open(101);
        Screen.click(mList, "Burger | 1");

        // A right swipe adds an order, so the group label shows 2 and two child rows follow it.
        Screen.touch(mList, BURGER, 300, false);
        assertEquals(Arrays.asList("Speisen", "Burger | 2", BURGER, BURGER), shown(mList));
        assertEquals(2, pending());

        Screen.touch(mList, BURGER, -300, false);
        Screen.touch(mList, BURGER, -300, false);
        // Two left swipes remove both orders, after which the empty view is shown.
        assertEquals(0, pending());
        assertTrue(mActivity.findViewById(R.id.tv_order_review_empty).isShown());
    }

    @Test
    public void infoShowsTheFixingsAndAttributesOfTheOrder() throws Exception {
        open(101);
        Screen.click(mList, "Burger | 1");

        // The info button lives inside the child row found by its label; idling lets the popup
        // appear before it is read.
        mList.getChildAt(Screen.indexOf(mList, BURGER)).findViewById(R.id.ll_order_info_container).performClick();
        Screen.idle();

        List<String> texts = new ArrayList<>();
        // Every TextView of the popup is collected in order: fixings header, each side dish,
        // attributes header, each attribute value.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getChildCount(); i++) {
            texts.add(((TextView) popup.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Beilagen", "Speck", "Pommes", "Eigenschaften", "Garstufe: Medium"), texts);
    }

    @Test
    public void editOpensTheOptionsOfTheRowsOwnOrderAfterASwipe() throws Exception {
        open(101);
        Screen.click(mList, "Burger | 1");
        // After one order is added and one removed, the remaining child row must still point at a
        // stored order.
        Screen.touch(mList, BURGER, 300, false);
        Screen.touch(mList, BURGER, -300, false);

        mList.getChildAt(Screen.indexOf(mList, BURGER)).findViewById(R.id.ll_order_edit_container).performClick();
        Screen.idle();

        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OrderOptionActivity.class.getName(), intent.getComponent().getClassName());
        // Only one order is left, so index 0 is the order the edit intent must carry.
        int id = Screen.db().getOrderDao().queryForAll().get(0).getId();
        assertEquals(id, intent.getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1));
    }

    @Test
    public void aRecycledCustomOrderRowEditsItsOwnOrdering() throws Exception {
        open();
        CustomOrdering first = new CustomOrdering();
        first.setDescription("Erste");
        CustomOrdering second = new CustomOrdering();
        second.setDescription("Zweite");
        // The view built for the first row is handed to the second row's getView, as a list does
        // when it reuses a row; the edit click must then refer to the second ordering.
        View view = new CustomOrderRow(mActivity, first).getView(null, 0);

        new CustomOrderRow(mActivity, second).getView(view, 1).findViewById(R.id.ll_order_edit_container).performClick();
        Screen.idle();

        // Identity is checked, so a copy of the ordering, or the first one, would fail.
        assertSame(second, CustomOrderData.getInstance().getCustomOrdering());
    }

    @Test
    public void addOpensThePlacementScreen() throws Exception {
        open();
        // No orders were stored, so the empty view shows before Add is pressed.
        assertTrue(mActivity.findViewById(R.id.tv_order_review_empty).isShown());

        mActivity.findViewById(R.id.bt_order_add).performClick();

        assertEquals(OrderPlacementActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendPassesThePendingOrdersToTheBackend() throws Exception {
        open(101, 105);
        Backend backend = TestBackend.backend();

        mActivity.findViewById(R.id.bt_order_send).performClick();

        // The send button hides once the backend call has completed, which marks the point to
        // check.
        TestBackend.await(() -> !mActivity.findViewById(R.id.bt_order_send).isShown());
        // The sent orders are expected at indices 2 and 3 of table 1, after the orderings already
        // there, with Bier before Burger although Burger was stored first.
        assertEquals(Arrays.asList("Bier", "Burger"), Arrays.asList(backend.orders(1).get(2).name, backend.orders(1).get(3).name));
        // The backend receives the full 13,50 € shown on the review row.
        assertEquals(13.5, backend.orders(1).get(3).price, 0.001);
        // Sending deletes the local pending rows and leaves the tab empty, with no send button.
        assertEquals(0, pending());
        assertTrue(mActivity.findViewById(R.id.tv_order_review_empty).isShown());
        assertFalse(mActivity.findViewById(R.id.bt_order_send).isShown());
    }
}
