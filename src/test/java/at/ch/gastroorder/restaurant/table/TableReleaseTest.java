/*
 * Checks that releasing a table from the order tabs frees it on the backend, drops its push
 * channel and marks it unassigned locally. Table 2 is first assigned through a real command, and
 * the test waits for the backend to record it. It then imports data, subscribes the table's
 * channel starting from an empty list, and makes table 2 current. The release button lives on the
 * third tab and appears asynchronously, so every step after the click waits rather than asserting
 * at once.
 */
package at.ch.gastroorder.restaurant.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.command.table.TableCommandCreator;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.push.ParsePushSubscriber;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.parse.ParseInstallation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableReleaseTest {

    @Test
    public void releaseFromTheOrderScreenFreesTheTableAndDropsItsChannel() throws Exception {
        Backend backend = TestBackend.backend();
        backend.reset();
        TestBackend.login();
        Context context = RuntimeEnvironment.getApplication();
        new TableCommandCreator(context).createTableAssignCommand(2).sendRequest();
        // sendRequest completes asynchronously, so the backend is polled until it lists the user
        // on table 2.
        TestBackend.await(() -> backend.table(2).users.contains("anna"));
        TestBackend.importData();
        // An empty channel list makes the later check depend only on subscribeForTable and the
        // release.
        ParseInstallation.getCurrentInstallation().put("channels", new ArrayList<String>());
        ParsePushSubscriber.subscribeForTable(2);
        new TableCache(context).persistTable(2, "Tisch 2");

        OrderTabActivity activity = Robolectric.buildActivity(OrderTabActivity.class).setup().get();
        ActionBar actionBar = activity.getActionBar();
        // Index 2 is the third tab, the one holding the release button.
        actionBar.selectTab(actionBar.getTabAt(2));
        // The button appears only after the tab's content has loaded and is shown.
        TestBackend.await(() -> {
            View release = activity.findViewById(R.id.bt_order_release_table);
            return release != null && release.isShown();
        });
        activity.findViewById(R.id.bt_order_release_table).performClick();

        // The activity finishes only once the release has completed, so waiting for that orders
        // the assertions after it.
        TestBackend.await(activity::isFinishing);
        assertTrue(backend.table(2).users.isEmpty());
        List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        assertFalse(channels.contains("Table-2"));
        DatabaseManager db = OpenHelperManager.getHelper(context, DatabaseManager.class);
        assertFalse(db.getTablesDao().queryForId(2).isAssigned());
        // Balances the getHelper call above.
        OpenHelperManager.releaseHelper();
    }
}
