/*
 * Covers the option screen of one stored order and the screens it starts for side dishes,
 * attribute values, the kitchen note and the dish description. setUp stores a single pending order
 * of dish 101, remembers its id and opens OrderOptionActivity for it. Each test then reads the
 * order back from the database through order() to see what the screens saved. Editor screens are
 * built from the intent the option screen fired, and their result is handed back through
 * returnResult, so the option list refreshes as it would on a device.
 */
package at.ch.gastroorder.restaurant.order.detail;

import static at.ch.gastroorder.restaurant.order.placement.Screen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.restaurant.order.detail.edit.AttributeActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.FixingActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.KitchenNoteActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.ARow;
import at.ch.gastroorder.restaurant.order.placement.Screen;
import at.ch.gastroorder.restaurant.order.repository.AttributeRepository;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderOptionTest {

    private Context mContext;
    private int mOrderId;
    private ActivityController<OrderOptionActivity> mController;
    private ListView mList;

    @Before
    public void setUp() throws Exception {
        Screen.setUp();
        mContext = RuntimeEnvironment.getApplication();
        new OrderRepository(mContext, Screen.db()).persistOrder(Screen.db().getDishDao().queryForId(101));
        // Only one order exists at this point, so queryForAll().get(0) is that order.
        mOrderId = Screen.db().getOrderDao().queryForAll().get(0).getId();
        Intent intent = new Intent(mContext, OrderOptionActivity.class).putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, mOrderId);
        mController = Robolectric.buildActivity(OrderOptionActivity.class, intent).setup();
        mList = mController.get().findViewById(R.id.lv_order_option);
    }

    private Order order() throws Exception {
        // Reloads from the database on every call, so assertions see what the screens wrote rather
        // than an object held in memory.
        return Screen.db().getOrderDao().queryForId(mOrderId);
    }

    /** Hands a result back the way the framework does: onActivityResult, then onResume. */
    private void returnResult(Intent request, int resultCode, Intent data) {
        mController.pause();
        shadowOf(mController.get()).receiveResult(request, resultCode, data);
        mController.resume();
    }

    @Test
    public void optionsEditSideDishesValueAndNoteWhileThePriceFollows() throws Exception {
        assertEquals("Burger", mController.get().getActionBar().getTitle());
        // The empty strings are rows without text between the option groups.
        assertEquals(Arrays.asList("Beilagen | Speck, Pommes", "", "Garstufe | Medium", "", "Notiz", "Info"), shown(mList));

        Screen.click(mList, "Beilagen | Speck, Pommes");
        Intent request = shadowOf(mController.get()).getNextStartedActivityForResult().intent;
        FixingActivity fixing = Robolectric.buildActivity(FixingActivity.class, request).setup().get();
        assertEquals(Arrays.asList("Standardbeilagen", "Speck | 1,50 €", "Pommes | 2,50 €", "Weitere Beilagen", "Salat | 2,00 €"), shown(fixing.getListView()));
        // Clicking Salat adds it to the checked side dishes.
        Screen.click(fixing.getListView(), "Salat | 2,00 €");
        // back saves the side dishes but returns no result
        fixing.onBackPressed();
        // Back returned no result, so a cancelled result reaches the option screen; the new price
        // still shows because the side dishes were saved. 15.5 is the 13,50 € of a fresh Burger
        // plus the 2,00 € Salat.
        returnResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(15.5, order().getPrice(), 0.001);
        assertEquals("Beilagen | Speck, Pommes, Salat", shown(mList).get(0));

        Screen.click(mList, "Garstufe | Medium");
        ShadowActivity.IntentForResult forResult = shadowOf(mController.get()).getNextStartedActivityForResult();
        AttributeActivity attribute = Robolectric.buildActivity(AttributeActivity.class, forResult.intent).setup().get();
        assertEquals(Arrays.asList("Medium", "Durch"), shown(attribute.getListView()));
        Screen.click(attribute.getListView(), "Durch");
        // Picking a value finishes the attribute screen right away, with RESULT_OK.
        assertTrue(attribute.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(attribute).getResultCode());
        // The attribute screen's own result intent is passed back unchanged, as the framework
        // would pass it.
        returnResult(forResult.intent, Activity.RESULT_OK, shadowOf(attribute).getResultIntent());
        assertEquals("Garstufe | Durch", shown(mList).get(2));
        // The stored attribute text takes the form name, colon, value.
        assertEquals("Garstufe: Durch", order().getAttributeValues());

        Screen.click(mList, "Notiz");
        // The note screen is started without a result request, so the plain next started activity
        // is used.
        KitchenNoteActivity note = Robolectric.buildActivity(KitchenNoteActivity.class, shadowOf(mController.get()).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.ed_add_order_note)).setText("ohne Zwiebel");
        // The save action is triggered directly with a null view; the note is then read back from
        // the database.
        note.onActionbarItemClick(null);
        assertEquals("ohne Zwiebel", order().getNote());
    }

    @Test
    public void aValueNotStoredYetListsEveryValueUncheckedAndTheChoiceIsStored() throws Exception {
        AttributeRepository repository = new AttributeRepository(Screen.db());
        // The attribute id is read before the value is deleted, because afterwards no stored value
        // links the order to its attribute.
        int attributeId = repository.queryForAttributeValuesByOrderId(mOrderId).get(0).getAttribute().getId();
        repository.deleteAttributeValue(mOrderId);
        Intent intent = new Intent(mContext, AttributeActivity.class).putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, mOrderId)
                .putExtra(AttributeActivity.TAG_INTENT_ATTRIBUTE_ID, attributeId);

        AttributeActivity attribute = Robolectric.buildActivity(AttributeActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Medium", "Durch"), shown(attribute.getListView()));
        // Neither value may be checked, since the order no longer has a stored value.
        assertFalse(((ARow) attribute.getListAdapter().getItem(0)).isChecked() || ((ARow) attribute.getListAdapter().getItem(1)).isChecked());
        Screen.click(attribute.getListView(), "Durch");
        assertEquals(Activity.RESULT_OK, shadowOf(attribute).getResultCode());
        // Choosing a value stores a new one even though none existed before.
        assertEquals("Garstufe: Durch", order().getAttributeValues());
    }

    @Test
    public void sideDishesThatCannotBeReadStayAsTheyAreOnSaveAndBack() throws Exception {
        Intent intent = new Intent(mContext, FixingActivity.class).putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, mOrderId);
        SQLiteDatabase db = Screen.db().getWritableDatabase();
        // The side dish table is renamed away only while the screen loads, so reading its side
        // dishes fails. It is restored before saving, so the save and back paths run against a
        // readable database.
        db.execSQL("ALTER TABLE chdbdishfixing RENAME TO chdbdishfixing_away");
        FixingActivity fixing = Robolectric.buildActivity(FixingActivity.class, intent).setup().get();
        db.execSQL("ALTER TABLE chdbdishfixing_away RENAME TO chdbdishfixing");

        fixing.onActionbarItemClick(null);
        // Save returns result code 0, which is RESULT_CANCELED, instead of OK.
        assertEquals(0, shadowOf(fixing).getResultCode());
        fixing.onBackPressed();
        // Both the fixings text and the two stored side dish rows are unchanged, so neither the
        // save path nor the back path overwrote them.
        assertEquals("Speck, Pommes", order().getFixings());
        assertEquals(2, Screen.db().getOrderFixingDao().queryForEq("mOrder_id", mOrderId).size());
    }

    @Test
    public void infoShowsTheDishDescriptionPage() {
        Screen.click(mList, "Info");
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        DishDescriptionActivity description = Robolectric.buildActivity(DishDescriptionActivity.class, intent).setup().get();
        WebView webView = description.findViewById(R.id.wv_dish_description);
        // The description page is loaded from the backend for the dish id, with the cached token
        // as a query parameter.
        assertEquals(UrlConstants.BASE_URL + "dish/101/description?token=" + new GlobalCache(mContext).getToken(),
                shadowOf(webView).getLastLoadedUrl());
    }
}
