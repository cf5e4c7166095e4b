/*
 * Shows the pay tab and passes user actions to the host activity through InvoiceCallback, which
 * onAttach requires. On every resume and on the refresh item it asks the host to reload; the host
 * then hands the result to showData, which either shows the empty view or builds the adapter, the
 * payment type buttons and the table total. Paying passes the payment type held by
 * OrderInvoiceSingleton rather than reading the buttons here. selectAll, deselectAll and
 * getListAdapter use the adapter that showData builds, so they need showData to have run with at
 * least one invoice.
 */
package at.ch.gastroorder.restaurant.order.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseFragment;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.event.order.invoice.OrderListSuccessEvent;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.util.Price;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Pay tab: the orders of the table still to be paid, the table total and the subtotal of the
 * selection. Paying sends the selection with the checked payment type.
 */
public class OrderInvoiceFragment extends BaseFragment {

    /**
     * The host activity, set in onAttach before any view or menu callback can use it.
     */
    private InvoiceCallback mCallback;
    private ListView mListView;
    private View mEmptyView;
    private View mContent;
    private TextView mSubTotal;
    private TextView mTablePrice;
    private SegmentedGroup mPaymentTypes;
    private OrderInvoiceAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the interface fails here, at attach time, instead of with a
        // ClassCastException later.
        if (!(activity instanceof InvoiceCallback)) {
            throw new IllegalStateException(OrderTabActivity.TAG + " has to implement callback interface");
        }
        mCallback = (InvoiceCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_invoice, container, false);

        mListView = (ListView) view.findViewById(R.id.lv_order_invoice);
        mEmptyView = view.findViewById(R.id.ll_order_invoice_empty);
        mContent = view.findViewById(R.id.ll_order_invoice_content);
        mSubTotal = (TextView) view.findViewById(R.id.tv_order_invoice_subtotal);
        mTablePrice = (TextView) view.findViewById(R.id.tv_order_invoice_table_price);
        mPaymentTypes = (SegmentedGroup) view.findViewById(R.id.sg_payment_types);

        // The list has no header, because the gesture listener uses raw list positions.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureListener(mListView));
        // The detector's result becomes the listener's result. When a gesture is recognized and
        // true is returned, the ListView does not also handle that touch.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, e.g. after returning from the bill.
        mCallback.onRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // All three items stay in the action bar, and their ids are matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, R.id.actionbar_item_invoice_refresh, Menu.NONE, "Refresh")
                .setIcon(R.drawable.ic_menu_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.actionbar_item_invoice_options, Menu.NONE, "Option")
                .setIcon(R.drawable.ch_icon_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.actionbar_item_invoice_pay, Menu.NONE, getString(R.string.tx_order_pay))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_item_invoice_refresh:
                mCallback.onRefresh();
                return true;
            case R.id.actionbar_item_invoice_options:
                mCallback.onOrderInvoiceOptionClick();
                return true;
            case R.id.actionbar_item_invoice_pay:
                // The payment type comes from the shared singleton, not from the SegmentedGroup in
                // this view.
                mCallback.onPay(OrderInvoiceSingleton.getInstance().getPaymentType());
                return true;
        }
        // Other items, such as those added by the activity, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void showData(OrderListSuccessEvent event) {
        // With no invoices, the previous adapter, subtotal and table price are left as they were,
        // and only the visibility changes.
        if (event.getResponse().getOrderInvoices().isEmpty()) {
            showEmptyView();
            return;
        }
        // A new adapter is built on every load and gets the subtotal view, so the selection
        // subtotal starts over with each reload.
        mAdapter = new OrderInvoiceAdapter(getActivity(), event.getResponse().getOrderInvoices(), mSubTotal);
        mListView.setAdapter(mAdapter);

        // The payment type buttons are rebuilt from the response on every load.
        new PaymentTypes(getActivity(), mPaymentTypes, event.getResponse().getPaymentTypes()).showPaymentTypes();

        // Without a table price in the response, the table price text keeps its previous value.
        if (event.getResponse().getTablePrice() != null) {
            // The currency symbol comes from GlobalCache and is handed to Price.format together
            // with the raw value.
            GlobalCache globalCache = new GlobalCache(getActivity().getApplicationContext());
            mTablePrice.setText(Price.format(event.getResponse().getTablePrice().getValue(), globalCache.getCurrency().getSymbol()));
        }

        // The content is shown only after the adapter and totals are set, so the previous data
        // never appears under the new state.
        mEmptyView.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        mContent.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Requires that showData has already created mAdapter.
     */
    public void selectAll() {
        mAdapter.selectAll();
    }

    public void deselectAll() {
        mAdapter.deselectAll();
    }

    public OrderInvoiceAdapter getListAdapter() {
        return mAdapter;
    }

    public interface InvoiceCallback {
        void onPay(int paymentType);

        void onRefresh();

        void onOrderInvoiceOptionClick();
    }
}
