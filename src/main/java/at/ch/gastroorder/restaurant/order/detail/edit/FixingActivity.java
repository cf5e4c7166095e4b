/*
 * Shows an order's fixings as a checklist. A tap only toggles a row's checked state in memory.
 * Nothing is stored until the user leaves, by the back key or the action bar item. Both paths call
 * persistFixings, which replaces the order's stored fixings with the checked rows. Only the action
 * bar path sets a result. Leaving by back saves but returns the default cancelled result.
 */
package at.ch.gastroorder.restaurant.order.detail.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.view.CustomActionBar;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.ARow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.EditOptionListAdapter;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.RowCreator;
import at.ch.gastroorder.restaurant.order.repository.FixingRepository;
import at.ch.gastroorder.util.Display;

import com.j256.ormlite.android.apptools.OrmLiteBaseListActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FixingActivity extends OrmLiteBaseListActivity<DatabaseManager> {

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        ARow row = (ARow) getListAdapter().getItem(position);
        // The check state lives in the row object. notifyDataSetChanged redraws the list so the
        // toggle shows.
        row.setChecked(!row.isChecked());

        ((EditOptionListAdapter) getListAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means no order id was passed. Both save paths check for it, and for a list that could
        // not be built, and skip writing.
        int orderId = getIntent().getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1);

        initListView();
        // Title "fixings" with a save label, and the back button hidden, so the device back key
        // and the save item are the ways out.
        initCustomActionbar();

        RowCreator rowCreator = new RowCreator(getApplicationContext(), getHelper());

        try {
            List<ARow> rows = rowCreator.getFixingRows(orderId);

            EditOptionListAdapter editOptionListAdapter = new EditOptionListAdapter(rows);
            setListAdapter(editOptionListAdapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private void initCustomActionbar() throws NullPointerException {
        CustomActionBar customActionBar = new CustomActionBar(this, getActionBar());

        customActionBar.setTitle(getString(R.string.tx_dish_options_fixing_label));
        customActionBar.setActionItemLabel(getString(R.string.tx_actionbar_button_save));
        customActionBar.hideBackButton();
    }

    private void initListView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        int paddingInPixels = Display.convertDpToPixel(10, getApplicationContext());

        ((FrameLayout) getListView().getParent()).setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        ((FrameLayout) getListView().getParent()).setBackgroundResource(R.drawable.ch_background_repeat);

        getListView().setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // The id is read from the intent again rather than kept in a field, so both save paths
        // apply the same -1 check.
        int orderId = getIntent().getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1);

        if (orderId != -1 && getListAdapter() != null) {
            try {
                persistFixings(orderId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Called after the save attempt, whatever its outcome, so a database error still closes
        // the screen.
        super.onBackPressed();
    }

    /**
     * On success, the order id is returned with RESULT_OK. A missing id or list, or a database
     * failure returns RESULT_CANCELED, and the screen closes in every case.
     */
    public void onActionbarItemClick(View view) {
        int orderId = getIntent().getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1);

        if (orderId != -1 && getListAdapter() != null) {

            try {
                persistFixings(orderId);

                Intent data = new Intent();
                data.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, orderId);

                setResult(RESULT_OK, data);
            } catch (SQLException e) {
                setResult(RESULT_CANCELED);
                e.printStackTrace();
            }
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    /**
     * Deleting first makes the stored set equal to exactly the checked rows. Unchecked fixings are
     * removed, and an empty selection leaves the order with no fixings.
     */
    private void persistFixings(int orderId) throws SQLException {
        FixingRepository fixingRepository = new FixingRepository(getHelper());

        fixingRepository.deleteFixings(orderId);
        fixingRepository.createFixings(orderId, getSelectedFixings());
    }

    /**
     * Walks every adapter row and keeps only those that are checked and hold a Fixing. For rows A
     * checked, B unchecked and C checked, the result is [A, C].
     */
    private List<Fixing> getSelectedFixings() {
        List<Fixing> fixings = new ArrayList<Fixing>();

        for (int i=0; i < getListAdapter().getCount(); i++) {
            ARow row = (ARow) getListAdapter().getItem(i);

            if (row.isChecked() && row.getItem() instanceof Fixing) {
                fixings.add((Fixing) row.getItem());
            }
        }

        return fixings;
    }
}
