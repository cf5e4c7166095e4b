/*
 * Runs a table's order screen as three action bar tabs (review, archive and pay), each backed by a
 * fragment that TabListener adds under a fixed tag. The Otto @Subscribe handlers receive results
 * and user actions and look those fragments up by the same tags to push data into them. They also
 * open other screens (order options, custom orders, bill) through intents. The current table is
 * read from a new TableCache wherever it is needed. Releasing the table sends a command, and on
 * success the local table row is deleted or unassigned before the activity finishes.
 */
package at.ch.gastroorder.restaurant.order;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.command.table.TableCommandCreator;
import at.ch.gastroorder.core.event.order.CustomOrderEditEvent;
import at.ch.gastroorder.core.event.order.CustomOrderInfoEvent;
import at.ch.gastroorder.core.event.order.OrderAddSuccessEvent;
import at.ch.gastroorder.core.event.order.OrderEditEvent;
import at.ch.gastroorder.core.event.order.OrderInfoEvent;
import at.ch.gastroorder.core.event.order.OrderListEmptyEvent;
import at.ch.gastroorder.core.event.order.archive.ArchiveListSuccessEvent;
import at.ch.gastroorder.core.event.order.invoice.OrderAlreadyPayedEvent;
import at.ch.gastroorder.core.event.order.invoice.OrderInvoiceLongPressEvent;
import at.ch.gastroorder.core.event.order.invoice.OrderListSuccessEvent;
import at.ch.gastroorder.core.event.order.invoice.OrderPaySuccessEvent;
import at.ch.gastroorder.core.event.table.TableReleaseSuccessEvent;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.parser.model.bill.Bill;
import at.ch.gastroorder.core.push.ParsePushSubscriber;
import at.ch.gastroorder.core.view.dialog.AlertDialog;
import at.ch.gastroorder.help.HelpFragment;
import at.ch.gastroorder.restaurant.bill.BillActivity;
import at.ch.gastroorder.restaurant.order.archive.OrderArchiveFragment;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.help.OrderHelp;
import at.ch.gastroorder.restaurant.order.invoice.OrderInvoiceFragment;
import at.ch.gastroorder.restaurant.order.invoice.dialog.OrderInvoiceNumberDialog;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementActivity;
import at.ch.gastroorder.restaurant.order.placement.custom.CustomOrderListActivity;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.dialog.NumberPickerDialog;
import at.ch.gastroorder.restaurant.order.repository.AttributeRepository;
import at.ch.gastroorder.restaurant.order.repository.FixingRepository;
import at.ch.gastroorder.restaurant.order.review.OrderReviewFragment;
import at.ch.gastroorder.restaurant.order.review.QuickActionCreator;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.restaurant.table.list.TableListActivity;

import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderTabActivity extends OrderCallbackActivity implements HelpFragment.CloseHelpListener {

    public static final String TAG = OrderTabActivity.class.getSimpleName();

    /**
     * TabListener adds the fragments under these strings and the handlers below find them with
     * findFragmentByTag, so changing a value changes both sides at once.
     */
    public static final String TAG_FRAGMENT_ORDER_REVIEW = TAG + "/fragment/order/review";
    public static final String TAG_FRAGMENT_ORDER_ARCHIVE = TAG + "/fragment/order/archive";
    public static final String TAG_FRAGMENT_ORDER_INVOICE = TAG + "/fragment/order/invoice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the tabs are built: adding the first tab selects it, and
        // its listener then adds the fragment into the tab content container of this layout.
        setContentView(R.layout.activity_order);
        this.initActionbar();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already added all tabs, so the saved index maps to an existing
        // tab; for example, a saved 2 reselects the pay tab instead of the default first tab.
        if (savedInstanceState != null && savedInstanceState.containsKey("TabIndex")) {
            getActionBar().selectTab(getActionBar().getTabAt(savedInstanceState.getInt("TabIndex")));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "TabIndex" must match the one read in onRestoreInstanceState.
        outState.putInt("TabIndex", this.getActionBar().getSelectedTab().getPosition());
    }

    private void initActionbar() {
        ActionBar actionBar = this.getActionBar();
        TableCache tableCache = new TableCache(this.getApplicationContext());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        // The transparent drawable leaves the home icon slot empty while DISPLAY_SHOW_HOME stays
        // set.
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(tableCache.getName());
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        this.addTabs(actionBar);
    }

    private void addTabs(ActionBar actionBar) {
        // The order of these addTab calls fixes the positions saved as TabIndex: 0 is review, 1 is
        // archive and 2 is pay.
        actionBar.addTab(actionBar.newTab()
                .setCustomView(getTabCustomView(R.string.tx_navigation_tab_check, R.drawable.ch_icon_tab_check))
                .setTabListener(new TabListener<OrderReviewFragment>(this, TAG_FRAGMENT_ORDER_REVIEW, OrderReviewFragment.class)));

        actionBar.addTab(actionBar.newTab()
                .setCustomView(getTabCustomView(R.string.tx_navigation_tab_archive, R.drawable.ch_icon_tab_archive))
                .setTabListener(new TabListener<OrderArchiveFragment>(this, TAG_FRAGMENT_ORDER_ARCHIVE, OrderArchiveFragment.class)));

        actionBar.addTab(actionBar.newTab()
                .setCustomView(getTabCustomView(R.string.tx_navigation_tab_pay, R.drawable.ch_icon_tab_pay))
                .setTabListener(new TabListener<OrderInvoiceFragment>(this, TAG_FRAGMENT_ORDER_INVOICE, OrderInvoiceFragment.class)));
    }

    private View getTabCustomView(int titleTextResourceId, int iconDrawableResourceId) {
        // Inflated without a parent and not attached, because the view is handed to the tab
        // through setCustomView.
        View tabView = getLayoutInflater().inflate(R.layout.tab_order_custom, null, false);
        TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        title.setText(getString(titleTextResourceId));

        ImageView icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        icon.setImageResource(iconDrawableResourceId);

        return tabView;
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. CLEAR_TOP brings an existing table list instance
        // forward and clears the activities above it, and finish removes this one in case it is
        // not above that list.
        Intent intent = new Intent(getApplicationContext(), TableListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /***********************************************************************************************
     * HELP
     **********************************************************************************************/

    @Override
    public void onCloseHelp() {
        OrderHelp orderHelp = new OrderHelp(this);
        orderHelp.remove();
    }

    /***********************************************************************************************
     * CLICK LISTENER
     **********************************************************************************************/

    public void onReleaseTableClick(View v) {
        TableCommandCreator tableCommandCreator = new TableCommandCreator(this.getApplicationContext());
        TableCache tableCache = new TableCache(this.getApplicationContext());
        // Only the command is sent here; the local table row is changed in onTableReleaseSuccess
        // once the success event arrives.
        this.sendRequest(tableCommandCreator.createTableReleaseCommand(tableCache.getId()), true);
    }

    /***********************************************************************************************
     * EVENT LISTENER
     **********************************************************************************************/

    @Subscribe
    public void onOrderInfoClick(OrderInfoEvent event) {

        FixingRepository fixingRepository = new FixingRepository(this.getHelper());
        AttributeRepository attributeRepository = new AttributeRepository(this.getHelper());

        // A SQLException is printed and a NullPointerException, such as from an event without an
        // order or view, is dropped, so a failure just shows no popup.
        try {
            List<Fixing> fixings = fixingRepository.queryForOrderFixings(event.getOrder().getId());
            List<AttributeValue> attributeValues = attributeRepository.queryForAttributeValuesByOrderId(event.getOrder().getId());
            QuickActionCreator creator = new QuickActionCreator(this.getApplicationContext());
            creator.fillContent(fixings, attributeValues).show(event.getView());
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException ignored) {
        }
    }

    @Subscribe
    public void onOrderEditClick(OrderEditEvent event) {
        Intent intent = new Intent(this.getApplicationContext(), OrderOptionActivity.class);
        intent.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, event.getEntityId());
        this.startActivity(intent);
    }

    @Subscribe
    public void onCustomOrderInfoClick(CustomOrderInfoEvent event) {
        QuickActionCreator creator = new QuickActionCreator(this.getApplicationContext());
        // Custom orders have no stored fixings or attributes, so the popup is filled from two
        // empty lists.
        creator.fillContent(new ArrayList<Fixing>(), new ArrayList<AttributeValue>()).show(event.getView());
    }

    @Subscribe
    public void onCustomOrderEditClick(CustomOrderEditEvent event) {
        // The custom order reaches CustomOrderListActivity through this shared instance rather
        // than intent extras, so it must be set before startActivity.
        CustomOrderData.getInstance().setCustomOrdering(event.getCustomOrder());

        Intent intent = new Intent(this.getApplicationContext(), CustomOrderListActivity.class);
        this.startActivity(intent);
    }

    @Subscribe
    public void onOrderAddSuccess(OrderAddSuccessEvent event) {
        // Clears the orders held by the base class, then empties the review list and hides its
        // actions. The fragment is touched only if it is registered under its tag, and any
        // exception from it, such as one from a fragment without a list adapter yet, is ignored.
        super.removeAllOrders();
        this.dismissProgressDialog();

        Fragment fragment = this.getFragmentManager().findFragmentByTag(TAG_FRAGMENT_ORDER_REVIEW);
        if (fragment != null && fragment instanceof OrderReviewFragment) {
            try {
                ((OrderReviewFragment)fragment).getListAdapter().clear();
                ((OrderReviewFragment)fragment).hideOrderActions();
            } catch (Exception ignored) { }
        }
    }

    @Subscribe
    public void onListArchiveSuccess(ArchiveListSuccessEvent event) {

        // Archive results are forwarded only to the archive fragment; nothing happens if that
        // fragment is not registered under its tag.
        Fragment fragment = this.getFragmentManager().findFragmentByTag(TAG_FRAGMENT_ORDER_ARCHIVE);
        if (fragment != null && fragment instanceof OrderArchiveFragment) {
            try {
                ((OrderArchiveFragment)fragment).showData(event);
            } catch (Exception ignored) { }
        }
    }

    @Subscribe
    public void onOrderListSuccess(OrderListSuccessEvent event) {
        // The progress dialog is dismissed even when the invoice fragment is absent and the data
        // is dropped.
        this.dismissProgressDialog();

        Fragment fragment = this.getFragmentManager().findFragmentByTag(TAG_FRAGMENT_ORDER_INVOICE);
        if (fragment != null && fragment instanceof OrderInvoiceFragment) {
            try {
                ((OrderInvoiceFragment)fragment).showData(event);
            } catch (Exception ignored) { }
        }
    }

    @Subscribe
    public void onOrderPaySuccess(OrderPaySuccessEvent event) {
        this.dismissProgressDialog();
        // The invoice selection is cleared before the bill opens; the response data is cast to
        // Bill, and only its id is passed on.
        OrderInvoiceSingleton.getInstance().clear();

        Intent intent = new Intent(this.getApplicationContext(), BillActivity.class);
        intent.putExtra(BillActivity.TAG_INTENT_BILL_ID, ((Bill) event.getResponse().getData()).getId());
        this.startActivity(intent);
    }

    @Subscribe
    public void onNoOrdersFound(OrderListEmptyEvent event) {
        this.dismissProgressDialog();

        // An empty result switches the pay tab to its empty view, under the same tag lookup and
        // ignored exceptions as the list result.
        Fragment fragment = this.getFragmentManager().findFragmentByTag(TAG_FRAGMENT_ORDER_INVOICE);
        if (fragment != null && fragment instanceof OrderInvoiceFragment) {
            try {
                ((OrderInvoiceFragment)fragment).showEmptyView();
            } catch (Exception ignored) { }
        }
    }

    @Subscribe
    public void onTableReleaseSuccess(TableReleaseSuccessEvent event) {
        TableCache tableCache = new TableCache(this.getApplicationContext());

        try {
            // The table is loaded by the id cached in TableCache, and its push subscription is
            // dropped before the row is changed.
            Table table = this.getHelper().getTablesDao().queryForId(tableCache.getId());
            ParsePushSubscriber.unSubscribeForTable(table.getId());

            // Temporary tables are deleted locally; other tables stay in the database but are
            // marked unassigned.
            if (table.isIsTemporaryTable()) {
                this.getHelper().getTablesDao().delete(table);
            } else {
                table.setAssigned(false);
                this.getHelper().getTablesDao().update(table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Runs even when the database work fails with a SQLException, which is only printed.
        this.finish();
    }

    @Subscribe
    public void onOrderShowQuantityDialogEvent(OrderInvoiceLongPressEvent event) {
        // The long-pressed row position is passed with the row's total and currently selected
        // quantities.
        OrderInvoiceNumberDialog dishNumberDialog = OrderInvoiceNumberDialog.newInstance(event.getPosition(), event.getOrderInvoice().getQuantity(), event.getOrderInvoice().getSelectedQuantity());
        dishNumberDialog.show(getFragmentManager(), NumberPickerDialog.TAG);
    }

    @Subscribe
    public void onOrderAlreadyPayedEvent(OrderAlreadyPayedEvent event) {
        try {
            // Everything up to showing the dialog is inside the try, so a failure in getString or
            // in show is ignored.
            this.dismissProgressDialog();

            String title = getString(event.getTitleResId());
            String message = getString(event.getMessageResId());

            AlertDialog dialog = AlertDialog.newInstance(title, message);
            dialog.show(this.getFragmentManager(), AlertDialog.TAG);
        } catch (Exception ignored) {
        }

        // The refresh runs whether or not the dialog was shown, so the list picks up the already
        // paid state; the selection is cleared first, as it may hold the paid ids.
        OrderInvoiceSingleton.getInstance().clear();
        this.onRefresh();
    }

    public void onOrderPlacementClick(View v) {
        this.startActivity(new Intent(this.getApplicationContext(), OrderPlacementActivity.class));
    }
}
