/*
 * Runs SetupActivity against the test backend and checks what its import leaves behind. Local
 * tables must be replaced by the backend's, menu dishes must be stored, and push channels must
 * gain the waiter's tables. DashboardActivity must also be started once the work is done.
 */
package at.ch.gastroorder.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.dashboard.DashboardActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.parse.ParseInstallation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Each test starts from the backend's reset data with a logged-in session, so state from an
     * earlier test cannot leak in.
     */
    @Before
    public void setUp() {
        TestBackend.backend().reset();
        TestBackend.login();
    }

    @Test
    public void importsTablesAndMenuCardSubscribesTablesAndOpensDashboard() throws Exception {
        DatabaseManager db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseManager.class);
        // A table with id 99 is stored before setup, so the later null check shows that the import
        // drops local tables the backend does not list.
        Table stale = new Table();
        stale.setId(99);
        db.getTablesDao().create(stale);
        // A channel that is not a table is set beforehand, and the expected list keeps it after
        // the added table channel.
        ParseInstallation.getCurrentInstallation().put("channels", new ArrayList<>(Arrays.asList("User-1")));

        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The import runs asynchronously, so the test waits until the activity has started its
        // next screen before checking anything.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Importieren der benötigten Daten abgeschlossen",
                ((TextView) activity.findViewById(R.id.tv_setup_progress)).getText().toString());
        assertNull(db.getTablesDao().queryForId(99));
        // Both counts must match the tables and dishes that the backend serves.
        assertEquals(5, db.getTablesDao().countOf());
        assertEquals(6, db.getDishDao().countOf());
        // anna holds table 1 only
        List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        assertEquals(Arrays.asList("Table-1", "User-1"), channels);
        // Pairs with getHelper above, so the helper's reference count drops back.
        OpenHelperManager.releaseHelper();
    }
}
