/*
 * Test helpers that prepare the backend, database and current table, and read and drive ListViews.
 * shown lays a list out off-screen and turns each row into the texts of its visible TextViews
 * joined by " | ". That string is the key indexOf, click and touch use to find a row before they
 * send an item click or raw motion events. idle drains the main looper so posted fragment and list
 * updates finish before the next read.
 */
package at.ch.gastroorder.restaurant.order.placement;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test setup and list access shared by the placement and order option tests.
 */
public final class Screen {

    /** Logs in, imports the backend's menu card into the local database and sits at table 1. */
    public static void setUp() {
        // The backend is reset before login so each test starts from the same state.
        TestBackend.backend().reset();
        TestBackend.login();
        TestBackend.importData();
        new TableCache(RuntimeEnvironment.getApplication()).persistTable(1, "Tisch 1");
    }

    public static DatabaseManager db() {
        // Goes through OpenHelperManager so the tests read the same ORMLite helper and database
        // the activities write to.
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseManager.class);
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of each row, joined by " | ", after laying the list out. */
    public static List<String> shown(ListView list) {
        idle();
        // An exact 480 by 4000 layout makes the list create a child view for every row that fits
        // in 4000 pixels; rows past that height would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * Walks the views depth-first, so texts come out in layout order. A view that is not VISIBLE
     * cuts off its whole subtree, and empty texts are skipped, so a hidden fixing line leaves no
     * empty " |  | " gap.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static int indexOf(ListView list, String row) {
        int index = shown(list).indexOf(row);
        if (index < 0) {
            // The message lists the rows actually shown, so a failure reveals what the screen
            // held.
            throw new AssertionError(row + " not in " + shown(list));
        }
        return index;
    }

    public static void click(ListView list, String row) {
        int index = indexOf(list, row);
        // Passes the child view, position and id, as a real click does, so the list's item click
        // listener receives them.
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
        idle();
    }

    /**
     * Feeds a gesture to the touch listener the list carries: dx 0 is a tap (or a long press),
     * otherwise a horizontal swipe by dx. A null row touches below the last row.
     */
    public static void touch(ListView list, String row, int dx, boolean longPress) {
        // A pause first, so the detector does not take two gestures for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 5 pixels below a row's top lands inside that row; 3990 lies below the last row as long
        // as the rows end above it.
        float y = row == null ? 3990 : list.getChildAt(indexOf(list, row)).getTop() + 5;
        // Left swipes start at 420 and right swipes at 40, so a dx of 300 stays inside the
        // 480-pixel width: 420 to 120, or 40 to 340.
        float x = dx < 0 ? 420 : 40;
        // The events go straight to the list's OnTouchListener rather than through
        // dispatchTouchEvent.
        View.OnTouchListener listener = shadowOf(list).getOnTouchListener();
        long down = SystemClock.uptimeMillis();
        listener.onTouch(list, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Moves the clock past the long-press timeout while the finger is still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        // Three moves at thirds of dx, 10 ms apart: with dx 300 from x 40 they reach 140, 240 and
        // 340.
        for (int step = 1; step <= 3 && dx != 0; step++) {
            listener.onTouch(list, MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE, x + dx * step / 3f, y, 0));
        }
        // The up event comes at least 30 ms after down, so it follows the last move; after a long
        // press the advanced clock is used instead.
        long up = Math.max(SystemClock.uptimeMillis(), down + 30);
        listener.onTouch(list, MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }
}
