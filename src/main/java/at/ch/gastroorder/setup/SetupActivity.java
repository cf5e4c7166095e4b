/*
 * Runs the first-time data import as a chain of two requests, each started by the previous step.
 * On creation it clears the local database and requests the restaurant tables. When the tables are
 * imported, it requests the menu cards and subscribes push channels for assigned tables. When the
 * menu cards are imported, it hides the progress bar and opens the dashboard. A lazily created
 * ImportEventHandler is on the event bus only while the activity is resumed.
 */
package at.ch.gastroorder.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.setup.SetupCommandCreator;
import at.ch.gastroorder.core.event.setup.MenuCardImportSuccessEvent;
import at.ch.gastroorder.core.event.setup.TableImportSuccessEvent;
import at.ch.gastroorder.core.importer.ImportEventHandler;
import at.ch.gastroorder.core.model.ClearDatabaseHelper;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.push.ParsePushSubscriber;
import at.ch.gastroorder.dashboard.DashboardActivity;

import com.parse.ParseInstallation;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity {

    private ImportEventHandler mImportEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        // clear current database
        ClearDatabaseHelper cdh = new ClearDatabaseHelper(getHelper());
        // The database is cleared before the table request goes out, so imported rows are not
        // mixed with data from an earlier setup.
        cdh.clearDatabase();

        // setup table list import
        SetupCommandCreator sCc = new SetupCommandCreator(getApplicationContext());
        sendRequest(sCc.createListRestaurantTableCommand(), false);
        TextView textView = (TextView) findViewById(R.id.tv_setup_progress);
        textView.setText("Lade Tische");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mImportEventHandler = getImportEventHandler();
        GastroOrderApplication.getEventBus().register(mImportEventHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the handler receives no events while the
        // activity is paused.
        GastroOrderApplication.getEventBus().unregister(mImportEventHandler);
    }

    @Subscribe
    public void onMenuCardImportSuccess(MenuCardImportSuccessEvent event) {
        TextView textView = (TextView) findViewById(R.id.tv_setup_progress);

        findViewById(R.id.pb_setup_screen_progress).setVisibility(View.INVISIBLE);
        textView.setText("Importieren der benötigten Daten abgeschlossen");

        startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
    }

    @Subscribe
    public void onRestaurantTableSuccess(TableImportSuccessEvent event) {
        TextView textView = (TextView) findViewById(R.id.tv_setup_progress);
        textView.setText("Lade Speisekarten");
        SetupCommandCreator sCc = new SetupCommandCreator(getApplicationContext());
        // The menu-card request is sent before the channel work, so a database error below does
        // not block the next import step.
        sendRequest(sCc.createImportMenuCardCommand(), false);
        ArrayList<String> channels = new ArrayList<String>();
        // A null result is replaced by an empty list so that the contains check and addAll below
        // work.
        List<String> currentChannels = ParseInstallation.getCurrentInstallation().getList("channels");
        if (currentChannels == null) {
            currentChannels = new ArrayList<String>();
        }
        try {
            List<Table> tables = ((DatabaseManager) getHelper()).getTablesDao().queryForAll();
            for (Table table : tables) {
                // For example, an assigned table with id 7 gives "Table-7". It is added only if
                // the installation does not already list it, so no channel appears both as new and
                // as existing.
                String channel = "Table-" + table.getId();
                if (table.isAssigned() && !currentChannels.contains(channel)) {
                    channels.add(channel);
                }
            }
            // New channels come first, then every existing one, so the subscribe call receives the
            // full set.
            channels.addAll(currentChannels);
            ParsePushSubscriber.subscribeForTables(channels);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the handler on first use from the database helper and the currency in GlobalCache;
     * later calls return the same instance.
     */
    public ImportEventHandler getImportEventHandler() {
        if (mImportEventHandler == null) {
            GlobalCache cache = new GlobalCache(getApplicationContext());
            mImportEventHandler = new ImportEventHandler(getHelper(), cache.getCurrency());
        }
        return mImportEventHandler;
    }
}
