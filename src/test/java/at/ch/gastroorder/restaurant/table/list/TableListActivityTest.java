/*
 * Checks the table overview after login and import. It lists areas, the user's assigned tables
 * with a summary line, and the amount on a table's row. An area row opens the assign screen for
 * that area, and a table row makes that table current and opens the order tabs. Refresh reloads
 * assignments made on the backend, and two quick refreshes leave no progress dialog open. Rows
 * fill in asynchronously, so every test first waits for a known row.
 */
package at.ch.gastroorder.restaurant.table.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.command.table.TableCommandCreator;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.restaurant.table.assign.TableAssignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;

@RunWith(RobolectricTestRunner.class)
public class TableListActivityTest {

    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.backend();
        mBackend.reset();
        TestBackend.login();
        TestBackend.importData();
    }

    @Test
    public void showsAreasAndMyTablesAndOpensTheirScreens() {
        TableListActivity activity = Robolectric.buildActivity(TableListActivity.class).setup().get();
        ShadowListView list = shadowOf((ListView) activity.findViewById(R.id.lv_table_overview));

        // The list fills after an asynchronous load; Tisch 1 is the table assigned after import.
        TestBackend.await(() -> list.findIndexOfItemContainingText("Tisch 1") >= 0);
        // The summary counts 3 tables in all, 1 of them assigned.
        assertTrue(list.findIndexOfItemContainingText("Insgesamt 3 Tische, davon zugewiesen: 1 Tische") >= 0);
        assertTrue(list.findIndexOfItemContainingText("Terrasse") >= 0);
        assertTrue(list.findIndexOfItemContainingText("15,50 €") >= 0);

        // Area rows lead to TableAssignActivity with that area's id, 1 here.
        list.performItemClick(list.findIndexOfItemContainingText("Gastraum"));
        Intent assign = shadowOf(activity).getNextStartedActivity();
        assertEquals(TableAssignActivity.class.getName(), assign.getComponent().getClassName());
        assertEquals(1, assign.getIntExtra(TableListActivity.INTENT_EXTRA_AREA_ID, -1));

        // The amount sits on table 1's row, so clicking it makes table 1 current and opens the
        // order tabs.
        list.performItemClick(list.findIndexOfItemContainingText("15,50 €"));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTabActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, new TableCache(activity).getId());
    }

    @Test
    public void refreshShowsTablesAssignedOnTheBackend() {
        TableListActivity activity = Robolectric.buildActivity(TableListActivity.class).setup().get();
        ShadowListView list = shadowOf((ListView) activity.findViewById(R.id.lv_table_overview));
        TestBackend.await(() -> list.findIndexOfItemContainingText("Tisch 1") >= 0);
        // Table 2 is not yet assigned, so it has no row.
        assertEquals(-1, list.findIndexOfItemContainingText("Tisch 2"));

        // The assignment happens on the backend without the screen knowing; only the refresh below
        // brings it in.
        new TableCommandCreator(RuntimeEnvironment.getApplication()).createTableAssignCommand(2).sendRequest();
        TestBackend.await(() -> mBackend.table(2).users.contains("anna"));
        shadowOf(activity).clickMenuItem(R.id.actionbar_item_refresh);

        TestBackend.await(() -> list.findIndexOfItemContainingText("Tisch 2") >= 0);
        // The summary now counts 2 assigned tables.
        assertTrue(list.findIndexOfItemContainingText("davon zugewiesen: 2 Tische") >= 0);
    }

    @Test
    public void secondRefreshLeavesNoProgressDialogBehind() {
        TableListActivity activity = Robolectric.buildActivity(TableListActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.actionbar_item_refresh);
        shadowOf(activity).clickMenuItem(R.id.actionbar_item_refresh);
        // Both clicks put up their own progress dialog, so two are recorded as shown.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Waits until neither dialog is still showing, so the second refresh does not leave the
        // first refresh's dialog open.
        TestBackend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
