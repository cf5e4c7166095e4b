/*
 * Backs the invoice ListView with OrderInvoice rows, tracks how many units of each row are
 * selected, and keeps a subtotal TextView in step with the subtotal held by OrderInvoiceSingleton.
 * The selection methods change quantities on the items, then re-read the singleton's subtotal and
 * refresh the list; the subtotal is never summed here, so the shown value depends on the item
 * calls updating the singleton. A name filter replaces the visible list while the full list is
 * kept for searching. Positions and the All methods act on the visible list.
 */
package at.ch.gastroorder.restaurant.order.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoice;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.util.Price;

import java.util.ArrayList;
import java.util.List;

public class OrderInvoiceAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows currently shown; replaced by filter results, so positions, selectAll and deselectAll
     * cover only matching rows.
     */
    private List<OrderInvoice> mOrders;
    /**
     * Full list that the filter searches; the constructor stores the same list reference here and
     * in mOrders.
     */
    private List<OrderInvoice> mFilterOrders;
    private OrderFilter mOrderFilter;
    private Currency mCurrency;
    /**
     * Label rewritten with the formatted subtotal after every selection change.
     */
    private TextView mSubTotal;

    public OrderInvoiceAdapter(Context context, List<OrderInvoice> orders, TextView subTotal) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrders = orders;
        mFilterOrders = orders;
        mContext = context;
        GlobalCache cache = new GlobalCache(context);
        mCurrency = cache.getCurrency();
        // Shows the subtotal at once, before any selection is made.
        subTotal.setText(Price.format(OrderInvoiceSingleton.getInstance().getSubTotal(), mCurrency.getSymbol()));
        mSubTotal = subTotal;
    }

    @Override
    public int getCount() {
        return mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as ID, so a row's ID changes whenever the filter changes the visible
        // list.
        return position;
    }

    public void select(int position, int quantity) {
        // position indexes the visible list, which matches what ListView.pointToPosition returns.
        mOrders.get(position).select(quantity);
        mSubTotal.setText(Price.format(OrderInvoiceSingleton.getInstance().getSubTotal(), mCurrency.getSymbol()));
        notifyDataSetChanged();
    }

    public void deselect(int position, int quantity) {
        mOrders.get(position).deselect(quantity);
        mSubTotal.setText(Price.format(OrderInvoiceSingleton.getInstance().getSubTotal(), mCurrency.getSymbol()));
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (OrderInvoice orderInvoice : mOrders) {
            // Selects only the units still unselected: a row with quantity 4 and 1 selected gets
            // select(3) and reaches 4 / 4.
            int quantity = orderInvoice.getQuantity() - orderInvoice.getSelectedQuantity();
            orderInvoice.select(quantity);
        }
        mSubTotal.setText(Price.format(OrderInvoiceSingleton.getInstance().getSubTotal(), mCurrency.getSymbol()));
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (OrderInvoice orderInvoice : mOrders) {
            // Deselects exactly the selected count, leaving each visible row at 0 selected.
            orderInvoice.deselect(orderInvoice.getSelectedQuantity());
        }
        // Once no order stays selected, the subtotal is set to 0.0 directly rather than relying on
        // the deselect calls. Rows hidden by a filter keep their selection and their share.
        if (OrderInvoiceSingleton.getInstance().size() == 0) {
            OrderInvoiceSingleton.getInstance().setSubTotal(0.0);
        }
        mSubTotal.setText(Price.format(OrderInvoiceSingleton.getInstance().getSubTotal(), mCurrency.getSymbol()));
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        OrderInvoice orderInvoice = mOrders.get(position);
        // Inflates and looks up the child views only when no recycled row is passed in; recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_invoice, null, false);
            viewHolder.mDish = (TextView) convertView.findViewById(R.id.tv_dish);
            viewHolder.mAttributes = (TextView) convertView.findViewById(R.id.tv_attributes);
            viewHolder.mFixings = (TextView) convertView.findViewById(R.id.tv_fixings);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.mQuantity = (TextView) convertView.findViewById(R.id.tv_quantity);
            viewHolder.mContainer = (LinearLayout) convertView.findViewById(R.id.ll_list_item_order_invoice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mDish.setText(orderInvoice.getName());
        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's visibility.
        if (orderInvoice.getAttributeValues() != null && !orderInvoice.getAttributeValues().isEmpty()) {
            viewHolder.mAttributes.setVisibility(View.VISIBLE);
            viewHolder.mAttributes.setText(orderInvoice.getAttributeValues());
        } else {
            viewHolder.mAttributes.setVisibility(View.GONE);
        }
        if (orderInvoice.getFixings() != null && !orderInvoice.getFixings().isEmpty()) {
            viewHolder.mFixings.setVisibility(View.VISIBLE);
            viewHolder.mFixings.setText(mContext.getString(R.string.tx_dish_options_fixing_label) + ": " + orderInvoice.getFixings());
        } else {
            viewHolder.mFixings.setVisibility(View.GONE);
        }
        viewHolder.mPrice.setText(Price.format(orderInvoice.getPrice(), mCurrency.getSymbol()));
        // Shows selected over total; for example "2 / 5" when two of five units are chosen.
        viewHolder.mQuantity.setText(orderInvoice.getSelectedQuantity() + " / " + orderInvoice.getQuantity());

        // Both branches set every colour, so a recycled row never keeps the previous row's
        // highlight.
        if (orderInvoice.getSelectedQuantity() > 0) {
            setCellSelected(viewHolder);
        } else {
            setCellNonSelected(viewHolder);
        }
        return convertView;
    }

    private void setCellNonSelected(ViewHolder viewHolder) {
        viewHolder.mContainer.setBackgroundResource(R.color.white);
        viewHolder.mAttributes.setTextColor(mContext.getResources().getColor(R.color.listview_cell_font));
        viewHolder.mFixings.setTextColor(mContext.getResources().getColor(R.color.listview_cell_font));
        viewHolder.mQuantity.setTextColor(mContext.getResources().getColor(R.color.listview_cell_font));
        viewHolder.mDish.setTextColor(mContext.getResources().getColor(R.color.listview_cell_font));
        viewHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color.listview_cell_font));
    }

    private void setCellSelected(ViewHolder viewHolder) {
        viewHolder.mContainer.setBackgroundResource(R.color.gastroorder_green);
        viewHolder.mAttributes.setTextColor(mContext.getResources().getColor(R.color.white));
        viewHolder.mFixings.setTextColor(mContext.getResources().getColor(R.color.white));
        viewHolder.mQuantity.setTextColor(mContext.getResources().getColor(R.color.white));
        viewHolder.mDish.setTextColor(mContext.getResources().getColor(R.color.white));
        viewHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    private class ViewHolder {
        public TextView mDish;
        public TextView mAttributes;
        public TextView mFixings;
        public TextView mPrice;
        public TextView mQuantity;
        public LinearLayout mContainer;
    }

    @Override
    public Filter getFilter() {
        // Creates the filter on first use and returns the same instance after that.
        if (mOrderFilter == null) {
            mOrderFilter = new OrderFilter();
        }
        return mOrderFilter;
    }

    private class OrderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matches a case-insensitive substring of the name, so "soup" keeps "Tomato Soup"; a
            // null or empty constraint restores the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<OrderInvoice> filterList = new ArrayList<OrderInvoice>();
                for (int i = 0; i < mFilterOrders.size(); i++) {
                    if (mFilterOrders.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(mFilterOrders.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mFilterOrders.size();
                results.values = mFilterOrders;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, so swapping mOrders here keeps getCount and
            // getView consistent with each other.
            mOrders = (List<OrderInvoice>) results.values;
            notifyDataSetChanged();
        }
    }
}
