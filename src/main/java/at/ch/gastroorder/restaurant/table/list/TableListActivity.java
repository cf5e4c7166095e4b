/*
 * Lists restaurant areas with counts of their tables, then the tables currently assigned, all read
 * from the local ORMLite database, and routes taps either to area assignment or to ordering. Each
 * onResume clears the order invoice singleton, zeroes every dish quantity, registers the import
 * event handler on the event bus, shows rows from the database at once and then requests a fresh
 * table list; onPause unregisters that handler. The adapter is never updated in place: each
 * refresh builds a new row list and a new TableListAdapter. Tapped rows with a nonzero category id
 * open TableAssignActivity for that area; other rows store their table in TableCache and open
 * OrderTabActivity.
 */
package at.ch.gastroorder.restaurant.table.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import at.ch.gastroorder.AHelpActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.command.setup.SetupCommandCreator;
import at.ch.gastroorder.core.event.setup.TableImportSuccessEvent;
import at.ch.gastroorder.core.importer.ImportEventHandler;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpTable;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.restaurant.table.assign.TableAssignActivity;
import at.ch.gastroorder.restaurant.table.list.adapter.IRow;
import at.ch.gastroorder.restaurant.table.list.adapter.TableListAdapter;
import at.ch.gastroorder.restaurant.table.list.adapter.rows.RestaurantAreaRow;
import at.ch.gastroorder.restaurant.table.list.adapter.rows.SeparatorRow;
import at.ch.gastroorder.restaurant.table.list.adapter.rows.TableRow;
import at.ch.gastroorder.restaurant.table.list.adapter.rows.TextRow;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This Activity shows all tables and all assigned tables
 *
 */
public class TableListActivity extends AHelpActivity {

    /**
     * Besides logging use, this name prefixes the intent extra key below.
     */
    public static final String TAG = TableListActivity.class.getSimpleName();
    /**
     * Key under which the tapped row's category id is handed to TableAssignActivity.
     */
    public static final String INTENT_EXTRA_AREA_ID = TAG + "/intent/extra/area/id";

    // EventListener
    private ImportEventHandler mImportEventHandler;

    // ListAdapter
    private TableListAdapter mTableListAdapter;

    /**
     * Defines ClickListener on each Cell
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The branch is chosen only by getCategoryId; rows built on ASeparatorRow or ATableRow
            // always report 0 and so take the else branch.
            if (isTableAssignCall(position)) {
                Intent intent = new Intent(getApplicationContext(), TableAssignActivity.class);
                intent.putExtra(INTENT_EXTRA_AREA_ID, ((IRow) mTableListAdapter.getItem(position)).getCategoryId());
                // NO_HISTORY removes the assign screen from the back stack once the user leaves
                // it, so back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            } else {

                // The else branch reads the row's table, which ATableRow rows return directly.
                ITables table = ((IRow) mTableListAdapter.getItem(position)).getTable();
                TableCache cache = new TableCache(getApplicationContext());
                // The selection is handed over only through this cache, because the intent started
                // next carries no extras.
                cache.persistTable(table.getId(), table.getName());

                Intent intent = new Intent(getApplicationContext(), OrderTabActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Add Refresh MenuItem to Action-Bar
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 0, order 0, with the id that onOptionsItemSelected checks; SHOW_AS_ACTION_ALWAYS
        // keeps it on the action bar rather than in the overflow.
        menu.add(0, R.id.actionbar_item_refresh, 0, "Refresh")
                .setIcon(getResources().getDrawable(R.drawable.ic_menu_refresh))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        int id = item.getItemId();

        // Handle ActionBar-Item clicks
        if (id == R.id.actionbar_item_refresh) {
            // The dialog is dismissed in onRestaurantTableSuccess once the import succeeds.
            showProgressDialog("Aktualisiere Tischdaten.", true);
            sendListRequest();
        }

        // Every item, the refresh item included, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns TRUE if Table is a assign-call or FALSE of returns table
     *
     * @param position Position of Item
     * @return boolean
     */
    private boolean isTableAssignCall(int position) {
        // A nonzero category id marks a row that opens area assignment; separator and table rows
        // from the shown base classes return 0.
        return ((IRow) mTableListAdapter.getItem(position)).getCategoryId() != 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; list setup lives in onResume so that it is redone each time the activity
        // comes back to the foreground.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clean OrderInvoiceSingleton
        OrderInvoiceSingleton.getInstance().clear();

        // Reset all dish quantities to 0
        try {
            // Resets dish quantities left from a previous order; the where clause limits the
            // update to rows above 0, e.g. dishes with quantities 3, 0 and 1 give two updated
            // rows, all ending at 0.
            UpdateBuilder<Dish,Integer> updateBuilder = getHelper().getDishDao().updateBuilder();
            updateBuilder.where().gt("mQuantity", 0);
            updateBuilder.updateColumnValue("mQuantity",0);
            updateBuilder.update();
        } catch (SQLException e) {
            // A failed reset is only printed and the rest of onResume still runs.
            e.printStackTrace();
        }

        // The getter creates the handler once, so the instance registered here is the same one
        // onPause unregisters.
        mImportEventHandler = getImportEventHandler();
        GastroOrderApplication.getEventBus().register(mImportEventHandler);

        ListView listView = getListView();
        listView.setOnItemClickListener(mOnItemClickListener);

        // Database rows are shown right away so the list is filled before any network reply
        // arrives.
        List<IRow> rows = createListRows();
        mTableListAdapter = new TableListAdapter(rows);

        getListView().setAdapter(mTableListAdapter);
        // The request may lead to a TableImportSuccessEvent, handled by onRestaurantTableSuccess.
        sendListRequest();
    }

    /**
     * Sends ListRequest
     */
    private void sendListRequest() {
        SetupCommandCreator commandCreator = new SetupCommandCreator(getApplicationContext());

        // sendRequest reports whether the command went out; only when it did not is the list
        // rebuilt here.
        boolean isSend = sendRequest(commandCreator.createListRestaurantTableCommand(),
                false);

        if (!isSend) {
            // if the request was not sent, show database-tables
            List<IRow> rows = createListRows();
            // A new adapter replaces the old one instead of changing its data.
            mTableListAdapter = new TableListAdapter(rows);
            getListView().setAdapter(mTableListAdapter);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the handler receives events only while the
        // activity is in the foreground.
        GastroOrderApplication.getEventBus().unregister(mImportEventHandler);
    }

    /**
     * Returns Object of Type EventHandler
     *
     * @return ImportEventHandler
     */
    public ImportEventHandler getImportEventHandler() {
        // Built lazily; the currency is read from GlobalCache only at creation, so later currency
        // changes do not reach an existing handler.
        if (mImportEventHandler == null) {
            GlobalCache cache = new GlobalCache(getApplicationContext());
            mImportEventHandler = new ImportEventHandler(getHelper(), cache.getCurrency());
        }
        return mImportEventHandler;
    }

    /**
     * Returns ListView from layoutFile
     *
     * @return ListView
     */
    private ListView getListView() {
        // Looked up on each call; it needs the layout from getContentLayout, which contains
        // lv_table_overview.
        return (ListView) findViewById(R.id.lv_table_overview);
    }

    /**
     * Returns a list with IRow-Elements
     *
     * @return List<IRow>
     */
    private List<IRow> createListRows() {
        // Rows are appended in a fixed order that the adapter positions follow: area separator,
        // one row per area, assigned separator, then the assigned tables or one TextRow
        // placeholder.
        List<IRow> rows = new ArrayList<IRow>();
        try {
            List<Area> restaurantAreas = getHelper().getRestaurantAreaDao().queryForAll();

            rows.add(new SeparatorRow(getLayoutInflater(),getString(R.string.tx_table_restaurant_area_label)));

            for (Area area : restaurantAreas) {
                // Builds the area label from two counts, e.g. an area with 5 non-merged tables of
                // which 2 are assigned gives tx_table_overall, " 5 ", tx_table_assigned_user, " 2
                // ", tx_table_label; each area costs two count queries.
                String tableNumber = "";
                tableNumber += getString(R.string.tx_table_overall) + " "
                        + getCountOfTablesInRestaurantArea(area.getId(), false) + " "
                        + getString(R.string.tx_table_assigned_user) + " "
                        + getCountOfTablesInRestaurantArea(area.getId(), true) + " "
                        + getString(R.string.tx_table_label);

                // The label is kept on the Area instance that the RestaurantAreaRow below wraps.
                area.setTableNumbers(tableNumber);
                rows.add(new RestaurantAreaRow(getLayoutInflater(), area));
            }

            // Add Tables with user to list
            rows.add(new SeparatorRow(getLayoutInflater(), getString(R.string.tx_table_assigned_label)));

            // Only tables stored with mIsAssigned true are fetched for the second section.
            List<Table> assignedTables = getHelper().getTablesDao().queryForEq("mIsAssigned", true);

            // The placeholder appears only when the query returns nothing; if every assigned table
            // is merged, the section stays empty with no TextRow.
            if (assignedTables != null && assignedTables.size() > 0) {
                TableRow tr;
                for (Table table : assignedTables) {
                    // Do not show merged tables in table-overview!
                    if(!table.isIsMerged()){
                        tr = new TableRow(getApplicationContext(), table, table.isAssigned(), table.isIsTemporaryTable());
                        rows.add(tr);
                    }
                }
            } else {
                TextRow tr = new TextRow(getApplicationContext());
                rows.add(tr);
            }
        } catch (SQLException e) {
            // On a database error the rows built so far are returned, so the list may be cut off
            // after any section.
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Returns count of non-merged tables in RestaurantArea
     *
     * @param restaurantAreaId Id of RestaurantArea
     * @param isAssigned       Count only assigned tables
     * @return long of found results
     */
    private long getCountOfTablesInRestaurantArea(int restaurantAreaId, boolean isAssigned) {

        // Stays 0 when the query fails, so a database error shows as a count of 0.
        long tableCountResult = 0;
        try {
            QueryBuilder<Table, Integer> queryBuilder = getHelper().getTablesDao().queryBuilder();

            // Both counts exclude merged tables; the assigned count also requires mIsAssigned
            // true.
            if (isAssigned) {

                queryBuilder.setCountOf(true).where().eq("mRestaurantArea_id", restaurantAreaId)
                        .and().eq("mIsAssigned", true)
                        .and().eq("mIsMerged", false);
            } else {
                queryBuilder.setCountOf(true).where().eq("mRestaurantArea_id", restaurantAreaId)
                        .and().eq("mIsMerged", false);
            }

            // setCountOf(true) makes the prepared statement a row count, which countOf returns.
            tableCountResult = getHelper().getTablesDao().countOf(queryBuilder.prepare());

        } catch (SQLException e) {
            // Nothing to do
        }

        return tableCountResult;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ViewGroup getContentLayout() {
        // Inflated with no parent; this layout holds the list view found by getListView.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_table, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AHelpPrerequisite getHelpType() {
        // Supplies the help content for this screen to the help base activity.
        return new HelpTable(getApplicationContext());
    }

    /**
     * Dismisses progress-bar and repaints listView on success
     *
     * @param success Success-Event
     */
    @Subscribe
    public void onRestaurantTableSuccess(TableImportSuccessEvent success) {
        // Closes the dialog opened by the refresh action before rebuilding the rows.
        dismissProgressDialog();

        // The rows are rebuilt from the database after the import and put into a new adapter.
        List<IRow> rows = createListRows();
        mTableListAdapter = new TableListAdapter(rows);

        getListView().setAdapter(mTableListAdapter);
    }
}
