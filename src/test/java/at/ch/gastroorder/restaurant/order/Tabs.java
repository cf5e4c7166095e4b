/*
 * Helpers shared by the order screen tests: they open the tab activity, drive its menu and dialog
 * fragments the way the framework would, and talk to the backend directly. Each UI helper calls
 * Screen.idle, at its start or end, so that queued main thread work such as async loads and
 * fragment commits has run before the caller inspects views.
 */
package at.ch.gastroorder.restaurant.order;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.restaurant.order.placement.Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Order screen access shared by the order tab, archive and bill tests.
 */
public final class Tabs {

    /** Opens the order screen of the cached table on the given tab (0 review, 1 archive, 2 pay). */
    public static OrderTabActivity open(int tab) {
        // setup takes the activity through create, start, resume and visible, so the action bar
        // tabs exist before one is selected.
        OrderTabActivity activity = Robolectric.buildActivity(OrderTabActivity.class).setup().get();
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(tab));
        Screen.idle();
        return activity;
    }

    /** Picks an options menu entry the way the action bar does, by id or by title. */
    public static void menu(Activity activity, int id, String title) {
        // Both id and title are set so that a handler matching on either one finds the entry.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id).setTitle(title));
        Screen.idle();
    }

    /** Picks the entry at the position of the option dialog shown under the tag. */
    public static void option(Activity activity, String tag, int position) {
        ListView list = (ListView) dialog(activity, tag).findViewById(R.id.lv_option_dialog);
        Screen.shown(list);
        // The position is also passed as the item id to the click listener.
        list.performItemClick(list.getChildAt(position), position, position);
        Screen.idle();
    }

    /** The content of the dialog fragment shown under the tag. */
    public static View dialog(Activity activity, String tag) {
        // Idling first lets a pending fragment transaction commit; before that, findFragmentByTag
        // could return null and the cast chain would fail.
        Screen.idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Sends a request to the backend as another device of the waiter would. */
    public static void post(String path, String... keysAndValues) throws IOException {
        // The body starts with the cached token, then appends each key=value pair; keys are
        // written as given and only values are URL-encoded. Arguments must come in pairs, since an
        // odd count makes keysAndValues[i + 1] throw.
        StringBuilder body = new StringBuilder("token=" + new GlobalCache(RuntimeEnvironment.getApplication()).getToken());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlConstants.BASE_URL + path).openConnection();
        // Enabling output turns the request into a POST that carries the form body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response waits for the server to finish, and getInputStream throws an
        // IOException on an error status, so a failed request fails the calling test.
        connection.getInputStream().readAllBytes();
    }

    /** The ids of the table's open orderings on the backend whose name is given, as a JSON list. */
    public static String ids(int table, String name) {
        // Joins matching ids with commas, e.g. open Burger orderings 7 and 9 on table 1 give
        // {"orderids":[7,9],"tid":1}; with no match the list is empty.
        StringBuilder ids = new StringBuilder();
        for (at.ch.gastroorder.backend.Backend.Ordering o : at.ch.gastroorder.TestBackend.backend().orders(table)) {
            // Orderings of the same name that are not open are skipped.
            if (o.name.equals(name) && o.state.equals("open")) {
                ids.append(ids.length() > 0 ? "," : "").append(o.id);
            }
        }
        return "{\"orderids\":[" + ids + "],\"tid\":" + table + "}";
    }
}
