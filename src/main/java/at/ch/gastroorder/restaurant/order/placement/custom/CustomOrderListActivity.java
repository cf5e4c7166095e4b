/*
 * Lists the fields of a custom order and saves the ordering kept in the CustomOrderData singleton.
 * onCreate creates a fresh ordering only when the singleton holds none. A row click stores the
 * chosen field as the singleton's current item and opens CustomOrderValueActivity, which writes
 * its value into the same ordering, and onResume redraws the rows to show it. Saving checks that
 * every required field has a value, then writes the ordering, rebuilds its terminal links in the
 * database and closes.
 */
package at.ch.gastroorder.restaurant.order.placement.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.OrderingTerminal;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.view.CustomActionBar;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderHelper;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.ECustomOrderType;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.j256.ormlite.android.apptools.OrmLiteBaseListActivity;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Form of a custom order. It edits the ordering held by CustomOrderData, or a new one when none is
 * set, and stores it on save.
 */
public class CustomOrderListActivity extends OrmLiteBaseListActivity<DatabaseManager> {

    public static final String TAG = CustomOrderListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new custom order starts with one unit at the current table and the default terminals.
        if (CustomOrderData.getInstance().getCustomOrdering() == null) {
            CustomOrdering ordering = new CustomOrdering();
            ordering.setTableId(new TableCache(getApplicationContext()).getId());
            ordering.setQuantity(1);
            // If the query fails, the stack trace is printed and the new ordering starts with no
            // terminals.
            try {
                // Every terminal whose isDefault column is true is attached; SelectArg passes the
                // value as a bound query argument.
                ordering.getTerminals().addAll(getHelper().getTerminalDao().queryBuilder().where().eq("isDefault", new SelectArg(true)).query());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Stored before the screen opens, so the value screen and the save below both work on
            // this one instance.
            CustomOrderData.getInstance().setCustomOrdering(ordering);
        }

        CustomActionBar customActionBar = new CustomActionBar(this, getActionBar());
        customActionBar.setTitle(getString(R.string.tx_custom_order_title));
        customActionBar.setActionItemLabel(getString(R.string.tx_actionbar_button_save));
        customActionBar.hideBackButton();

        // Each helper takes a label, a required flag, an ECustomOrderType ordinal that the value
        // screen switches on, and a last flag that only the terminal row sets. The section row
        // uses the TAX type, which the value screen maps to setSection.
        ArrayList<CustomOrderHelper> helpers = new ArrayList<>();
        helpers.add(new CustomOrderHelper(getString(R.string.tx_custom_order_description), true, ECustomOrderType.DESCRIPTION.ordinal(), false));
        helpers.add(new CustomOrderHelper(getString(R.string.tx_custom_order_price), true, ECustomOrderType.PRICE.ordinal(), false));
        helpers.add(new CustomOrderHelper(getString(R.string.tx_custom_order_course), true, ECustomOrderType.COURSE.ordinal(), false));
        helpers.add(new CustomOrderHelper(getString(R.string.tx_custom_order_food_type), true, ECustomOrderType.FOOD_TYPE.ordinal(), false));
        helpers.add(new CustomOrderHelper(getString(R.string.tx_custom_order_section), true, ECustomOrderType.TAX.ordinal(), false));
        helpers.add(new CustomOrderHelper(getString(R.string.tx_custom_order_terminal), true, ECustomOrderType.TERMINAL.ordinal(), true));
        setListAdapter(new CustomOrderListAdapter(getApplicationContext(), helpers));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Set before the value screen starts, because that screen reads the current item in its
        // onCreate.
        CustomOrderData.getInstance().setCurrentItem((CustomOrderHelper) getListAdapter().getItem(position));
        startActivity(new Intent(getApplicationContext(), CustomOrderValueActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows read their values from CustomOrderData, which the value screen has changed.
        ((CustomOrderListAdapter) getListAdapter()).notifyDataSetChanged();
    }

    public void onActionbarItemClick(View view) {
        CustomOrderData data = CustomOrderData.getInstance();
        // The first required field found without a value shows a toast and returns, so nothing is
        // written until every required field is filled.
        for (int i = 0; i < getListAdapter().getCount(); i++) {
            CustomOrderHelper helper = (CustomOrderHelper) getListAdapter().getItem(i);
            if (helper.isRequired() && data.getValueForType(helper.getListType()) == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.tx_custom_order_required_missing), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        CustomOrdering ordering = data.getCustomOrdering();
        try {
            // The ordering is written first so that its id is set before the link rows below use
            // it.
            getHelper().getCustomOrderingDao().createOrUpdate(ordering);
            // The terminal links are replaced by those of the ordering.
            DeleteBuilder<OrderingTerminal, Integer> deleteBuilder = getHelper().getOrderingTerminalDao().deleteBuilder();
            deleteBuilder.where().eq("mCustomOrdering_id", new SelectArg(ordering.getId()));
            deleteBuilder.delete();
            // Each terminal gets its own link row; with two terminals selected, two
            // OrderingTerminal rows are created.
            for (Terminal terminal : ordering.getTerminals()) {
                OrderingTerminal orderingTerminal = new OrderingTerminal();
                orderingTerminal.setCustomOrdering(ordering);
                orderingTerminal.setTerminal(terminal);
                getHelper().getOrderingTerminalDao().create(orderingTerminal);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs whether or not the database calls succeeded.
        finish();
    }
}
