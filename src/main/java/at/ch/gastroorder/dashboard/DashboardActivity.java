/*
 * Shows the main dashboard after login: a greeting with the cached user name and a grid of two
 * module tiles, waiter and message, each opening its own activity when tapped. Every resume
 * rebuilds the tiles and sends a chef message request. The ChefMessageSuccessEvent reply arrives
 * through an Otto @Subscribe method and writes the message count into the second tile's badge.
 * Logout goes through a confirmation dialog, reached from the menu or the back key. Confirming
 * sends a logout request, and its LogoutSuccessfulEvent unsubscribes push channels, drops the
 * stored token and opens the login screen.
 */
package at.ch.gastroorder.dashboard;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import at.ch.gastroorder.AHelpActivity;
import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.dashboard.DashboardCommandCreator;
import at.ch.gastroorder.core.event.dashboard.ChefMessageSuccessEvent;
import at.ch.gastroorder.core.event.dashboard.LogoutSuccessfulEvent;
import at.ch.gastroorder.core.push.ParsePushSubscriber;
import at.ch.gastroorder.core.view.dialog.WarningDialog;
import at.ch.gastroorder.dashboard.module.AModule;
import at.ch.gastroorder.dashboard.module.MessageModule;
import at.ch.gastroorder.dashboard.module.WaiterModule;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpDashboard;
import at.ch.gastroorder.settings.SettingsActivity;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class DashboardActivity extends AHelpActivity implements WarningDialog.Callback {
    private GridView mGridView;

    private final String APP_ID = "YOUR_APP_ID";

    @Override
    protected void onResume() {
        super.onResume();
        GlobalCache cache = new GlobalCache(getApplicationContext());

        TextView loginNameTextView = (TextView) findViewById(R.id.tv_dashboard_login_name);
        loginNameTextView.setText(getString(R.string.tx_dashboard_login_name) + " " + cache.getUserName());

        mGridView = (GridView) findViewById(R.id.gv_dashboard);
        // Modules and adapter are rebuilt on every resume, so the adapter re-reads the badge
        // preference. The new modules start with a badge of 0 until the chef message reply below.
        ArrayList<AModule> modules = new ArrayList<>();

        modules.add(new WaiterModule(getApplicationContext()));
        // The message module must stay second, because onChefMessagesReceived fetches the tile at
        // index 1 to set its badge.
        modules.add(new MessageModule(getApplicationContext()));

        DashboardGridAdapter adapter = new DashboardGridAdapter(getApplicationContext(), modules);

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(mOnGridItemClickListener);

        DashboardCommandCreator creator = new DashboardCommandCreator(getApplicationContext());
        // Chef messages are requested on every resume, after the modules are rebuilt. The reply
        // arrives as ChefMessageSuccessEvent and sets the new message tile's badge.
        sendRequest(creator.createChefMessageCommand(), false);
    }

    /**
     * Items are added without ids, so onOptionsItemSelected tells them apart only by these exact
     * title strings; renaming one here means changing the matching check too.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /** SETTINGS */
        menu.add("Settings")
                .setIcon(R.drawable.ch_icon_settings)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        /** LOGOUT */
        menu.add("Logout")
                .setIcon(R.drawable.ch_icon_logout)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both checks fall through to super, whose return value is what the framework gets; an
        // item matching neither title only reaches super.
        if (item.getTitle().equals("Settings")) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        }

        if (item.getTitle().equals("Logout")) {
            WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_alert_dialog_logout_message));
            warningDialog.show(getFragmentManager(), WarningDialog.TAG);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * super is not called, so the back key never closes the dashboard directly; it shows the same
     * logout warning as the menu item.
     */
    @Override
    public void onBackPressed() {
        WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_alert_dialog_logout_message));
        warningDialog.show(getFragmentManager(), WarningDialog.TAG);
    }

    private AdapterView.OnItemClickListener mOnGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's item at the tapped position is the AModule itself, so the tile's own
            // intent decides which activity starts.
            AModule module = (AModule) mGridView.getAdapter().getItem(position);
            startActivity(module.getIntent());
        }
    };

    @Override
    protected ViewGroup getContentLayout() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_dashboard, null, false);
    }

    @Override
    protected AHelpPrerequisite getHelpType() {
        return new HelpDashboard(getApplicationContext());
    }

    /******* Event Callbacks *******/
    @Subscribe
    public void onChefMessagesReceived(ChefMessageSuccessEvent event) {
        // If the grid or any part of the response chain is null, the caught exception leaves the
        // badge unchanged and the event is dropped.
        try {
            // Index 1 is the MessageModule added in onResume; its badge becomes the number of chef
            // messages in the reply, e.g. 3 messages give a badge of 3.
            AModule module = (AModule) mGridView.getAdapter().getItem(1);
            module.setBadgeIndicator(event.getResponse().getData().getChefMessages().size());

            DashboardGridAdapter adapter = (DashboardGridAdapter) mGridView.getAdapter();
            // The grid then calls getView again, which is where the new badge is shown or stays
            // hidden by the preference.
            adapter.notifyDataSetChanged();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
    }

    @Subscribe
    public void onLogoutSuccessful(LogoutSuccessfulEvent event) {
        // Push subscriptions are removed before the token is cleared and the login screen opens.
        ParsePushSubscriber.unSubscribeAll();
        doLogout();
    }

    @Override
    public void onWarningDialogConfirmed(String tag) {
        // tag is not checked: every warning dialog confirmed here leads to a logout request.
        DashboardCommandCreator creator = new DashboardCommandCreator(getApplicationContext());
        sendRequest(creator.createLogoutCommand(), true);
    }


    /**
     * Removes the stored token and starts LoginActivity; this activity is not finished here.
     */
    private void doLogout() {
        GlobalCache cache = new GlobalCache(getApplicationContext());
        cache.removeToken();
        Intent logoutIntent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(logoutIntent);
    }


}
