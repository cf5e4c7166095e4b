/*
 * Tests the chef message list: the rows after the first load, a reload on pull-to-refresh, and the
 * refresh indicator stopping when a response has no messages or there is no connection. setUp
 * forces the default time zone to UTC, and tearDown restores it, so formatted dates are the same
 * on any machine. The backend is also reset and logged in. pull fakes a finger drag and advances
 * the clock so that the delayed reload request is sent.
 */
package at.ch.gastroorder.restaurant.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.backend.Backend;
import at.ch.gastroorder.core.event.dashboard.ChefMessageSuccessEvent;
import at.ch.gastroorder.core.parser.model.message.ChefMessages;
import at.ch.gastroorder.core.response.Response;
import at.ch.gastroorder.core.view.dialog.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ChefMessageActivityTest {

    /**
     * Captured when the test object is built, before setUp replaces the default, so tearDown can
     * put it back.
     */
    private final TimeZone mTimeZone = TimeZone.getDefault();
    private Backend backend;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        backend = TestBackend.backend();
        backend.reset();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mTimeZone);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list down at its top and lets the delayed reload go out. */
    private static void pull(PullToRefreshListView pullList) {
        long now = SystemClock.uptimeMillis();
        // A down at y 10 followed by a move to y 400 is a drag of 390 pixels from the top of the
        // list. The assertion checks the library took it as a pull and started refreshing.
        pullList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pullList.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        assertTrue(pullList.isRefreshing());
        // The reload is posted with a delay, so the clock is advanced by 500 milliseconds to let
        // it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showsMessagesAndReloadsThemWhenPulled() {
        ChefMessageActivity activity = Robolectric.buildActivity(ChefMessageActivity.class).setup().get();
        PullToRefreshListView pullList = (PullToRefreshListView) activity.findViewById(R.id.lv_chefmessage);
        ListView list = pullList.getRefreshableView();
        TestBackend.await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Küche", text(row, R.id.tv_chefmessage_sender));
        // The date is shown as day.month.year, hours:minutes:seconds, which is stable only because
        // the zone is fixed to UTC.
        assertEquals("14.11.2023, 22:13:20", text(row, R.id.tv_chefmessage_date));
        assertEquals("Das Schnitzel ist heute aus.", text(row, R.id.tv_chefmessage_message));

        ListAdapter shown = list.getAdapter();
        // Keeps the request map object. After the pull, the backend's last request must be a
        // different object, which proves a new request went out.
        Map<String, String> request = backend.lastRequest("domain/chefmessage");
        pull(pullList);
        TestBackend.await(() -> !pullList.isRefreshing());
        assertNotSame(request, backend.lastRequest("domain/chefmessage"));
        // A reload installs a new adapter, still holding the two messages.
        assertNotSame(shown, list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aResponseWithoutMessagesStopsTheIndicatorAndShowsTheError() {
        ChefMessageActivity activity = Robolectric.buildActivity(ChefMessageActivity.class).setup().get();
        PullToRefreshListView pullList = (PullToRefreshListView) activity.findViewById(R.id.lv_chefmessage);
        TestBackend.await(() -> pullList.getRefreshableView().getChildCount() == 2);

        // "{}" gives a data object without messages and "null" gives no data at all. Each is
        // handed straight to the activity after a pull, while the indicator is on.
        for (String data : new String[]{"{}", "null"}) {
            pull(pullList);
            // Gson builds the generic Response through a TypeToken, since the element type would
            // otherwise be erased.
            Response<ChefMessages> response = new Gson().fromJson("{\"status\":100,\"data\":" + data + "}", new TypeToken<Response<ChefMessages>>() {}.getType());
            activity.onChefMessagesReceived(new ChefMessageSuccessEvent(response));
            assertFalse(pullList.isRefreshing());
        }
        // The error dialog is added asynchronously, so the test waits for it by tag.
        TestBackend.await(() -> activity.getFragmentManager().findFragmentByTag(AlertDialog.TAG) != null);
    }

    @Test
    public void pullWithoutConnectionStopsTheIndicator() {
        ChefMessageActivity activity = Robolectric.buildActivity(ChefMessageActivity.class).setup().get();
        PullToRefreshListView pullList = (PullToRefreshListView) activity.findViewById(R.id.lv_chefmessage);
        TestBackend.await(() -> pullList.getRefreshableView().getChildCount() == 2);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        pull(pullList);
        // Offline, the indicator stops and the alert is shown at once, with no waiting.
        assertFalse(pullList.isRefreshing());
        assertNotNull(activity.getFragmentManager().findFragmentByTag(AlertDialog.TAG));
    }
}
