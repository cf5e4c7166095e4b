/*
 * Shows the unmerged tables of one restaurant area and lets the waiter either assign one table or,
 * after switching to merge mode with the action bar button, tick several tables and send their ids
 * as one merge request. In normal mode a tap stores the table in TableCache and sends an assign
 * command. The @Subscribe handlers react to success events by updating the local table record,
 * opening OrderTabActivity and subscribing to push messages for the table. mSelectedTableIds is
 * shared by the click listener and mergeTables, and the adapter's merge flag decides what a tap
 * does.
 */
package at.ch.gastroorder.restaurant.table.assign;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.ch.gastroorder.AHelpActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.setup.SetupCommandCreator;
import at.ch.gastroorder.core.command.table.TableAssignCommand;
import at.ch.gastroorder.core.command.table.TableCommandCreator;
import at.ch.gastroorder.core.command.table.TableMergeCommand;
import at.ch.gastroorder.core.event.setup.TableImportSuccessEvent;
import at.ch.gastroorder.core.event.table.TableAlreadyAssignedEvent;
import at.ch.gastroorder.core.event.table.TableAssignSuccessEvent;
import at.ch.gastroorder.core.event.table.TableMergeSuccessEvent;
import at.ch.gastroorder.core.importer.ImportEventHandler;
import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.push.ParsePushSubscriber;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpTableAssign;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.restaurant.table.assign.adapter.TableAssignListAdapter;
import at.ch.gastroorder.restaurant.table.assign.adapter.row.SeparatorRow;
import at.ch.gastroorder.restaurant.table.assign.adapter.row.TableRow;
import at.ch.gastroorder.restaurant.table.list.TableListActivity;
import at.ch.gastroorder.restaurant.table.list.adapter.ATableRow;
import at.ch.gastroorder.restaurant.table.list.adapter.IRow;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * In this activity the waiter can assign tables or merge tables.
 */
public class TableAssignActivity extends AHelpActivity {

    public static String TAG = TableAssignActivity.class.getSimpleName();

    /**
     * Ids of the tables ticked in merge mode, in the order they were ticked; mergeTables joins
     * them into one comma-separated string.
     */
    private ArrayList<Integer> mSelectedTableIds;

    /**
     * Built once by getImportEventHandler, so onResume and onPause register and unregister the
     * same instance on the bus.
     */
    private ImportEventHandler mImportEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSelectedTableIds = new ArrayList<>();
        ListView listView = getListView();
        // Falls back to -1 when the intent has no area id, and the query then looks for tables
        // with area id -1.
        int restaurantAreaId = getIntent().getIntExtra(TableListActivity.INTENT_EXTRA_AREA_ID, -1);
        List<Table> tables = queryForTablesByRestaurantAreaId(restaurantAreaId);
        List<IRow> rows = mapTablesToRows(tables);
        TableAssignListAdapter adapter = new TableAssignListAdapter(rows);
        listView.setAdapter(adapter);
        // The adapter reports separator rows as disabled, so ListView passes only clicks on table
        // rows to this listener.
        listView.setOnItemClickListener(mOnItemClickListener);

        // getActionBar() returns null when the activity has no action bar, so initCustomActionbar
        // throws. Catching the exception here lets the list work without the custom bar.
        try {
            initCustomActionbar();
        } catch (NullPointerException e) {
            // no action bar available
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so import events reach the handler only while
        // this screen is in the foreground.
        GastroOrderApplication.getEventBus().register(getImportEventHandler());
    }

    @Override
    protected void onPause() {
        super.onPause();
        GastroOrderApplication.getEventBus().unregister(getImportEventHandler());
    }

    private ListView getListView() {
        return (ListView) findViewById(R.id.lv_assign_tables);
    }

    private void initCustomActionbar() throws NullPointerException {

        // Only the custom view is shown; the default title and home area are hidden.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_custom, null, false);

        TextView activityTitle = (TextView) view.findViewById(R.id.tv_actionbar_title);
        activityTitle.setText(getString(R.string.tx_table_assign_title));

        Button backButton = (Button) view.findViewById(R.id.bt_actionbar_item_back);
        // The back button and its separator are hidden, and the title below is pinned to the left
        // edge so it takes that space.
        backButton.setVisibility(View.GONE);

        View backSeparator = view.findViewById(R.id.view_actionbar_separator_back);
        backSeparator.setVisibility(View.GONE);

        Button actionbarItemButton = (Button) view.findViewById(R.id.bt_actionbar_item);
        // The button starts in its "merge" state; onActionbarItemClick switches its text back and
        // forth.
        actionbarItemButton.setText(getString(R.string.tx_tables_merge));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activityTitle.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        activityTitle.setLayoutParams(params);

        getActionBar().setCustomView(view);
    }

    @Override
    protected ViewGroup getContentLayout() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_table_assign, null, false);
    }

    @Override
    protected AHelpPrerequisite getHelpType() {
        return new HelpTableAssign(getApplicationContext());
    }

    private List<Table> queryForTablesByRestaurantAreaId(int restaurantAreaId) {
        List<Table> tables = new ArrayList<>();
        try {
            Dao<Table, Integer> tablesDao = getHelper().getTablesDao();
            QueryBuilder<Table, Integer> queryBuilder = tablesDao.queryBuilder();
            // The table's area foreign key and merged flag, by their stored column names. Tables
            // already merged into another table are left out.
            queryBuilder.where().eq("mRestaurantArea_id", restaurantAreaId).and().
                    eq("mIsMerged", false);
            tables = queryBuilder.query();
        } catch (SQLException e) {
            // On a database error only the stack trace is printed and the empty list is returned,
            // so the screen shows just the first separator row.
            e.printStackTrace();
        }
        return tables;
    }

    /**
     * Builds the rows in two passes: first a separator and every non-temporary table, then, only
     * if a temporary table was seen, a second separator and the temporary tables. Example: tables
     * A (normal), T (temporary), B (normal) become separator, A, B, temporary separator, T.
     */
    private List<IRow> mapTablesToRows(List<Table> tables) {
        List<IRow> rows = new ArrayList<>();
        rows.add(new SeparatorRow(getLayoutInflater(), getString(R.string.tx_table_seperator_label)));

        boolean hasTemporaryTables = false;
        for (Table table : tables) {
            if (table.isIsTemporaryTable() == false) {
                rows.add(new TableRow(getApplicationContext(), table, table.isAssigned(), table.isIsTemporaryTable()));
            } else {
                hasTemporaryTables = true;
            }
        }

        if (hasTemporaryTables) {
            rows.add(new SeparatorRow(getLayoutInflater(), getString(R.string.tx_table_temporary_seperator_label)));
            for (Table table : tables) {
                if (table.isIsTemporaryTable()) {
                    rows.add(new TableRow(getApplicationContext(), table, table.isAssigned(), table.isIsTemporaryTable()));
                }
            }
        }
        return rows;
    }

    public void onActionbarItemClick(View view) {


        TableAssignListAdapter adapter = (TableAssignListAdapter) getListView().getAdapter();
        Button actionbarButton = (Button) view;

        // The flag is read before it is flipped below. Leaving merge mode sends the merge request;
        // entering it only relabels the button.
        if (adapter.isMergingTablesActive()) {
            actionbarButton.setText(getString(R.string.tx_tables_merge));
            mergeTables();
        } else {
            actionbarButton.setText(getString(R.string.tx_order_filter_finish));
        }

        adapter.setMergingTablesActive(!adapter.isMergingTablesActive());
        // Redraws every row so the selection controls appear or disappear for the new mode.
        adapter.notifyDataSetChanged();
    }

    private void mergeTables() {

        TableCommandCreator creator = new TableCommandCreator(getApplicationContext());

        if (mSelectedTableIds.size() > 0) {
            // Example: ticked ids 3 and 7 become "3,7".
            String tableIds = TextUtils.join(",", mSelectedTableIds);
            TableMergeCommand command = creator.createTableMergeCommand(tableIds);
            sendRequest(command, true);
        } else {
            // With nothing ticked only a toast is shown, and merge mode is still switched off by
            // the caller.
            Toast.makeText(getApplicationContext(), getString(R.string.tx_table_assign_merging_table_at_least),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TableAssignListAdapter adapter = (TableAssignListAdapter) getListView().getAdapter();
            // position indexes the adapter's row list, including separators, so it matches the row
            // that was tapped.
            ITables table = adapter.getItem(position).getTable();

            if (adapter.isMergingTablesActive()) {
                setItemChecked(view, table);
            } else {
                assignTable(table);
            }
        }

        // Flips the table's checked flag, keeps mSelectedTableIds in step with it and updates the
        // visible checkbox through the row's view holder.
        private void setItemChecked(View view, ITables table) {
            table.setChecked(!table.isChecked());
            if (table.isChecked()) {
                mSelectedTableIds.add(table.getId());
            } else {
                // Integer.valueOf makes this remove by value; remove(int) would treat the id as a
                // list index.
                mSelectedTableIds.remove(Integer.valueOf(table.getId()));
            }
            ATableRow.ViewHolder holder = (ATableRow.ViewHolder) view.getTag();
            holder.mCheckboxSelectTable.setChecked(table.isChecked());
        }
    };

    private void assignTable(ITables table) {
        // The dialog is closed by onTableSuccessfullyAssigned or onTableAlreadyAssignedEvent.
        showProgressDialog(getString(R.string.tx_table_assign), true);

        TableCache cache = new TableCache(getApplicationContext());
        // The table is stored before the assign request is sent.
        cache.persistTable(table.getId(), table.getName());

        TableCommandCreator creator = new TableCommandCreator(getApplicationContext());
        TableAssignCommand command = creator.createTableAssignCommand(table.getId());
        sendRequest(command, true);
    }

    // called when tables were successfully merged
    @Subscribe
    public void onTableSuccessfullyMerged(TableMergeSuccessEvent event) {
        showProgressDialog(getString(R.string.tx_tables_merge), true);

        TableCache cache = new TableCache(getApplicationContext());
        // Stores the table id and name carried by the merge event, then requests the table list
        // again. The resulting TableImportSuccessEvent is handled by onRestaurantTableSuccess,
        // which closes this dialog.
        cache.persistTable(event.getTableId(), event.getTableName());

        SetupCommandCreator commandCreator = new SetupCommandCreator(getApplicationContext());
        sendRequest(commandCreator.createListRestaurantTableCommand(), false);
    }

    @Subscribe
    public void onRestaurantTableSuccess(TableImportSuccessEvent event) {
        dismissProgressDialog();
        startActivity(new Intent(getApplicationContext(), OrderTabActivity.class));
    }

    @Subscribe
    public void onTableSuccessfullyAssigned(TableAssignSuccessEvent event) {
        // The local record is marked assigned before the order screen opens, and push messages are
        // subscribed for the same id.
        updateTable(event.getTable().getId());
        dismissProgressDialog();
        startActivity(new Intent(getApplicationContext(), OrderTabActivity.class));
        ParsePushSubscriber.subscribeForTable(event.getTable().getId());
    }

    /**
     * Loads the table by id, marks it assigned and adds the current user from GlobalCache to its
     * comma-separated user names. Example: existing "waiter1" plus current user "waiter2" gives
     * "waiter1, waiter2"; an empty or null value gives just "waiter2".
     */
    private void updateTable(int id) {
        try {
            GlobalCache cache = new GlobalCache(getApplicationContext());

            Dao<Table, Integer> tablesDao = getHelper().getTablesDao();
            Table table = tablesDao.queryForId(id);
            table.setAssigned(true);
            String userNames = table.getUserName();
            // if a username was already assigned to table, append the current user to the existing ones
            if (userNames == null || userNames.length() == 0) {
                userNames = cache.getUserName();
            } else {
                userNames += ", " + cache.getUserName();
            }
            table.setUserName(userNames);
            tablesDao.update(table);
        } catch (SQLException e) {
            // Database errors are only printed, so the caller still moves on to the order screen.
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onTableAlreadyAssignedEvent(TableAlreadyAssignedEvent event) {
        dismissProgressDialog();
        // An already assigned table still leads to the order screen, but the local record is not
        // updated and no push subscription is made.
        startActivity(new Intent(getApplicationContext(), OrderTabActivity.class));
    }

    private ImportEventHandler getImportEventHandler() {
        if (mImportEventHandler == null) {
            GlobalCache cache = new GlobalCache(getApplicationContext());
            // The currency is read from GlobalCache once, when the handler is first built.
            mImportEventHandler = new ImportEventHandler(getHelper(), cache.getCurrency());
        }
        return mImportEventHandler;
    }
}
