/*
 * Edit screen for an order's kitchen note. It loads the stored note into a text field on create
 * and writes the field back when the user leaves by the back key, the enter key or the action bar
 * item. Every exit path calls saveResults before finishing, and none of them sets a result. The
 * field's enabled flag is shared state: loading clears it on a database error, and saving checks
 * it.
 */
package at.ch.gastroorder.restaurant.order.detail.edit;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.view.CustomActionBar;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class KitchenNoteActivity extends OrmLiteBaseActivity<DatabaseManager> {

    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById needs this layout.
        setContentView(R.layout.activity_kitchen_note);

        initCustomActionbar();
        initView();

    }

    private void initCustomActionbar() throws NullPointerException {
        CustomActionBar customActionBar = new CustomActionBar(this, getActionBar());

        customActionBar.setTitle(getString(R.string.tx_dish_options_notes_label));
        customActionBar.setActionItemLabel(getString(R.string.tx_actionbar_button_save));
        customActionBar.hideBackButton();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.ed_add_order_note);

        // A missing extra gives -1, which is used as the lookup id unchanged.
        int orderId = getIntent().getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1);

        try {
            DatabaseManager databaseManager = getHelper();
            Dao<Order, Integer> orderDao = databaseManager.getOrderDao();
            Order order = orderDao.queryForId(orderId);

            // A null or empty note leaves the field as the layout defines it.
            if (order.getNote() != null && !order.getNote().isEmpty()) {
                mEditText.setText(order.getNote());
            }

        } catch (SQLException e) {
            // leave the note field empty and disabled, so saving does not overwrite the stored note
            mEditText.setEnabled(false);
        }

        // Attached even when loading failed. saveResults then returns at once, and the key handler
        // still closes the screen.
        mEditText.setOnKeyListener(onKeyListener);
    }

    @Override
    public void onBackPressed() {
        // Saves before the superclass handles the key, so the write is attempted before the screen
        // finishes.
        saveResults();
        super.onBackPressed();
    }

    // enter key saves the note and closes the screen
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean bContinue;

            // Only the key-down half of an enter press saves. Returning true consumes that event,
            // while the key-up event and all other keys return false and are left to the field.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                saveResults();
                finish();
                bContinue = true;
            } else {
                bContinue = false;
            }

            return bContinue;
        }

    };

    /**
     * Action bar save item: stores the note and closes the screen without setting a result.
     */
    public void onActionbarItemClick(View view) {
        saveResults();
        finish();
    }

    /**
     * Overwrites the stored note with the field's text, so clearing the field saves an empty
     * string. The order is looked up again from the intent's id on every save. A note that could
     * not be loaded is not overwritten.
     */
    private void saveResults() {
        if (!mEditText.isEnabled()) {
            return;
        }
        int orderId = getIntent().getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1);

        try {
            DatabaseManager databaseManager = getHelper();
            Dao<Order, Integer> orderDao = databaseManager.getOrderDao();
            Order order = orderDao.queryForId(orderId);
            // The text is read at save time, so the field's latest content is what gets stored.
            String note = mEditText.getText().toString();

            order.setNote(note);
            databaseManager.getOrderDao().update(order);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
