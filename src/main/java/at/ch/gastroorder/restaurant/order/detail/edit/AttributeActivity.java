/*
 * Lists the values of one attribute for an order and stores the tapped value as the order's
 * choice. onCreate reads the order and attribute ids from the intent, titles the screen with the
 * attribute's name and fills the list through RowCreator. A tap on a row holding an AttributeValue
 * writes it through AttributeRepository, returns the order id with RESULT_OK and closes the
 * screen. Taps on rows holding anything else do nothing.
 */
package at.ch.gastroorder.restaurant.order.detail.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.attributes.Attribute;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.ARow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.EditOptionListAdapter;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.RowCreator;
import at.ch.gastroorder.restaurant.order.repository.AttributeRepository;
import at.ch.gastroorder.util.Display;

import com.j256.ormlite.android.apptools.OrmLiteBaseListActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AttributeActivity extends OrmLiteBaseListActivity<DatabaseManager> {

    public static final String TAG = AttributeActivity.class.getSimpleName();

    /**
     * Extra key for the attribute id, prefixed with the class's simple name; OrderOptionCreator
     * puts the id under this key.
     */
    public static final String TAG_INTENT_ATTRIBUTE_ID = TAG + "/intent/attribute/id";

    /**
     * Both ids are set once in onCreate and read again on every list click.
     */
    private int mAttributeId;
    private int mOrderId;

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        AttributeRepository attributeRepository = new AttributeRepository(getHelper());

        // The cast relies on the adapter holding edit-adapter rows, as set in onCreate.
        ARow row = (ARow) getListAdapter().getItem(position);

        if (row.getItem() instanceof AttributeValue) {
            AttributeValue attributeValue = (AttributeValue) row.getItem();

            try {
                // The choice is stored before finishing. A database failure still closes the
                // screen, but with RESULT_CANCELED instead of RESULT_OK.
                attributeRepository.updateAttributeValues(mOrderId, mAttributeId, attributeValue);

                Intent data = new Intent();
                data.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, mOrderId);

                this.setResult(RESULT_OK, data);
                this.finish();

            } catch (SQLException e) {
                this.setResult(RESULT_CANCELED);
                this.finish();
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras leave -1, which is passed on to the queries unchanged.
        mOrderId = getIntent().getIntExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, -1);
        mAttributeId = getIntent().getIntExtra(TAG_INTENT_ATTRIBUTE_ID, -1);

        // Runs before any adapter is set, so layout and padding are in place whatever loading
        // does.
        initListView();

        try {
            DatabaseManager databaseManager = getHelper();
            Dao<Attribute, Integer> attributeDao = databaseManager.getAttributeDao();
            Attribute attribute = attributeDao.queryForId(mAttributeId);

            getActionBar().setTitle(attribute.getName());
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            // no action bar or no attribute: keep the default title
        }

        RowCreator rowCreator = new RowCreator(getApplicationContext(), getHelper());

        // If the rows cannot be built, no adapter is set and the list stays empty, so no click can
        // reach onListItemClick.
        try {
            List<ARow> rows = rowCreator.getAttributeValueRows(mOrderId, mAttributeId);

            EditOptionListAdapter editOptionListAdapter = new EditOptionListAdapter(rows);
            setListAdapter(editOptionListAdapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private void initListView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // 10 dp is converted to pixels for the current screen and applied to all four sides of the
        // list's parent. The casts require that parent to be a FrameLayout.
        int paddingInPixels = Display.convertDpToPixel(10, getApplicationContext());

        ((FrameLayout) getListView().getParent()).setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        ((FrameLayout) getListView().getParent()).setBackgroundResource(R.drawable.ch_background_repeat);

        getListView().setLayoutParams(params);
        // FixingActivity does not set this selector, so only this screen uses it.
        getListView().setSelector(getResources().getDrawable(R.drawable.ch_list_selector));
    }

}
