/*
 * Screen for the options of one order. onCreate reads the order id from the intent. onResume loads
 * the order and its attribute values from the database and builds the rows with
 * OrderOptionCreator. A tap on a row starts that row's intent, for a result when the row asks for
 * one, and every returning result triggers a price recomputation for the order. findViewById runs
 * right after super.onCreate, so the layout from getContentLayout must be in place by then.
 */
package at.ch.gastroorder.restaurant.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import at.ch.gastroorder.AHelpActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpDishOptions;
import at.ch.gastroorder.restaurant.order.detail.adapter.model.OrderOption;
import at.ch.gastroorder.restaurant.order.detail.adapter.model.OrderOptionCreator;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;
import at.ch.gastroorder.restaurant.order.repository.AttributeRepository;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;

import java.sql.SQLException;
import java.util.List;

/**
 * Lists the options of one order: fixings, attribute values, kitchen note and dish description.
 * Each row opens the screen that edits it.
 */
public class OrderOptionActivity extends AHelpActivity {

    public static final String TAG = OrderOptionActivity.class.getSimpleName();

    /**
     * An intent id to transmit the order id to this and the option screens.
     */
    public static final String TAG_INTENT_ORDER_ID = TAG + "/intent/order/id";

    private int mOrderId;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is absent.
        mOrderId = getIntent().getIntExtra(TAG_INTENT_ORDER_ID, -1);
        mListView = (ListView) findViewById(R.id.lv_order_option);
        mListView.setSelector(R.drawable.ch_list_selector);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are rebuilt on every return, because the option screens change the order.
        try {
            // The order is read fresh from the database, so changes saved by the option screens
            // show up here.
            Order order = getHelper().getOrderDao().queryForId(mOrderId);
            getActionBar().setTitle(order.getDish().getName());
            List<AttributeValue> attributeValues = new AttributeRepository(getHelper()).queryForAttributeValuesByOrderId(mOrderId);
            OrderOptionCreator creator = new OrderOptionCreator(getApplicationContext(), order);
            // A new adapter replaces the old rows entirely instead of updating them.
            mListView.setAdapter(new OrderPlacementAdapter(creator.createOrderOptionRows(attributeValues)));
        } catch (SQLException e) {
            // A database error only prints the stack trace. The list keeps its previous adapter,
            // or stays empty on the first resume.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fixings and attribute values change the price. The fixing screen also saves on back,
        // which returns no result, so the price is recomputed whatever the result code.
        new OrderRepository(getApplicationContext(), getHelper()).updateOrderPrice(mOrderId);
    }

    /**
     * A field initializer runs before onCreate, so the listener already exists when onCreate
     * attaches it.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OrderOption option = (OrderOption) parent.getAdapter().getItem(position);
            // Rows started for a result come back through onActivityResult, which recomputes the
            // price even when the result is a cancel. Rows started plainly go straight back to
            // onResume without a price update.
            if (option.hasToStartActivityForResult()) {
                startActivityForResult(option.getIntent(), option.getRequestCode());
            } else {
                startActivity(option.getIntent());
            }
        }
    };

    @Override
    protected ViewGroup getContentLayout() {
        // Inflated without a parent, so the layout parameters of its root element are not applied
        // here.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_order_option, null, false);
    }

    @Override
    protected AHelpPrerequisite getHelpType() {
        // A new HelpDishOptions is built on each call and supplies the help pages for this screen.
        return new HelpDishOptions(getApplicationContext());
    }
}
