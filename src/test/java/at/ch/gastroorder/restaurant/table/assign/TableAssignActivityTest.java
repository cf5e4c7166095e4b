/*
 * Drives TableAssignActivity for area 1. A tap on a table takes it and opens the order tabs. Merge
 * mode instead collects checked tables and sends one merge request when it is left. setUp resets
 * the backend, logs in, imports data and empties the push channel list, so the subscription checks
 * depend only on the test. Each check waits until the activity has started the order screen, since
 * that start follows the backend's reply.
 */
package at.ch.gastroorder.restaurant.table.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.restaurant.table.list.TableListActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.parse.ParseInstallation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableAssignActivityTest {

    private Backend mBackend;
    private TableAssignActivity mActivity;
    private ShadowListView mList;

    @Before
    public void setUp() {
        mBackend = TestBackend.backend();
        mBackend.reset();
        TestBackend.login();
        TestBackend.importData();
        ParseInstallation.getCurrentInstallation().put("channels", new ArrayList<String>());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableAssignActivity.class)
                .putExtra(TableListActivity.INTENT_EXTRA_AREA_ID, 1);
        mActivity = Robolectric.buildActivity(TableAssignActivity.class, intent).setup().get();
        mList = shadowOf((ListView) mActivity.findViewById(R.id.lv_assign_tables));
    }

    private void click(String tableName) {
        // The shadow list has no row views to search until it is populated; the lookup matches
        // rows containing the text.
        mList.populateItems();
        mList.performItemClick(mList.findIndexOfItemContainingText(tableName));
    }

    private void awaitOrderScreen() {
        ShadowActivity activity = shadowOf(mActivity);
        // The order screen starts only after the backend answers, so the test waits for a started
        // intent; getNextStartedActivity then consumes it.
        TestBackend.await(() -> activity.peekNextStartedActivity() != null);
        assertEquals(OrderTabActivity.class.getName(),
                activity.getNextStartedActivity().getComponent().getClassName());
    }

    private List<String> channels() {
        return ParseInstallation.getCurrentInstallation().getList("channels");
    }

    @Test
    public void takingAFreeTableOpensItsOrderScreenAndSubscribesItsChannel() throws Exception {
        // Table 2 starts free, so taking it assigns the user on the backend and subscribes
        // "Table-2".
        click("Tisch 2");
        awaitOrderScreen();

        assertEquals(2, new TableCache(mActivity).getId());
        assertEquals(List.of("anna"), mBackend.table(2).users);
        assertTrue(channels().contains("Table-2"));
        DatabaseManager db = OpenHelperManager.getHelper(mActivity, DatabaseManager.class);
        assertTrue(db.getTablesDao().queryForId(2).isAssigned());
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void aTableHeldByAnotherWaiterStillOpensTheOrderScreen() {
        // Table 3 is held by another user on the backend. It still becomes the current table and
        // opens, but the backend's user list stays as it was and no channel is subscribed.
        click("Tisch 3");
        awaitOrderScreen();

        assertEquals(3, new TableCache(mActivity).getId());
        assertEquals(List.of("ben"), mBackend.table(3).users);
        assertFalse(channels().contains("Table-3"));
    }

    @Test
    public void mergeSendsOnlyCheckedTablesAndOpensTheNewTable() throws Exception {
        Button merge = (Button) mActivity.getActionBar().getCustomView().findViewById(R.id.bt_actionbar_item);
        // The action bar button switches into merge mode, and its text becomes "Fertig".
        merge.performClick();
        assertEquals("Fertig", merge.getText().toString());
        click("Tisch 1");
        click("Tisch 2");
        // Tisch 3 is clicked twice, which checks and then unchecks it, so the request carries only
        // "1,2".
        click("Tisch 3");
        click("Tisch 3");
        mList.populateItems();
        CheckBox check = (CheckBox) mList.findItemContainingText("Tisch 1").findViewById(R.id.cb_merge_table);
        assertTrue(check.isShown() && check.isChecked());

        // The second press leaves merge mode and sends the merge.
        merge.performClick();
        awaitOrderScreen();

        assertEquals("1,2", mBackend.lastRequest("table/merge").get("tid"));
        TableCache cache = new TableCache(mActivity);
        // The merged table's name joins the members' names with " + ".
        assertEquals("Tisch 1 + Tisch 2", cache.getName());
        DatabaseManager db = OpenHelperManager.getHelper(mActivity, DatabaseManager.class);
        // The current table id points to a new stored table that is assigned and temporary, while
        // member table 1 is flagged as merged.
        Table merged = db.getTablesDao().queryForId(cache.getId());
        assertNotNull(merged);
        assertTrue(merged.isAssigned() && merged.isIsTemporaryTable());
        assertTrue(db.getTablesDao().queryForId(1).isIsMerged());
        OpenHelperManager.releaseHelper();
    }
}
