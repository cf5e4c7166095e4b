/*
 * Renders one dish order as a list row with the dish name, a price formatted with the cached
 * currency symbol, and a note icon shown only when the order has a non-empty note. Info taps send
 * an event with the clicked view and the Order, while edit taps send an event with only the
 * order's id.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.child;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.event.order.OrderEditEvent;
import at.ch.gastroorder.core.event.order.OrderInfoEvent;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.util.Price;

public class OrderRow extends ARow {

    private Currency mCurrency;
    private Order mOrder;
    /**
     * The clicked view's id picks the event, so one listener serves both containers, and any other
     * id is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_order_info_container:
                    GastroOrderApplication.dispatchMainThreadEvent(new OrderInfoEvent(view, mOrder));
                    break;
                case R.id.ll_order_edit_container:
                    GastroOrderApplication.dispatchMainThreadEvent(new OrderEditEvent(mOrder.getId()));
                    break;
            }
        }
    };

    public OrderRow(Context context, Order order) {
        super(context);
        mOrder = order;
        GlobalCache globalCache = new GlobalCache(context);
        mCurrency = globalCache.getCurrency();
    }

    @Override
    public View getView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Both row classes inflate list_item_order, but only this one looks up the note icon.
            convertView = mLayoutInflater.inflate(R.layout.list_item_order, null, false);

            holder.mLabel = (TextView) convertView.findViewById(R.id.tv_order_label);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.mEdited = (ImageView) convertView.findViewById(R.id.iv_order_note);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listeners are rebound on each call so a recycled view's taps refer to this row's
        // order.
        convertView.findViewById(R.id.ll_order_info_container).setOnClickListener(mOnClickListener);
        convertView.findViewById(R.id.ll_order_edit_container).setOnClickListener(mOnClickListener);

        holder.mLabel.setText(mOrder.getDish().getName());
        holder.mPrice.setText(Price.format(mOrder.getPrice(), mCurrency.getSymbol()));

        // A null note and an empty note both count as no note.
        if (mOrder.getNote() != null && !mOrder.getNote().isEmpty()) {
            holder.mEdited.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a note
            // are laid out the same.
            holder.mEdited.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getViewType() {
        return EViewType.ORDER_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return mOrder;
    }

    private class ViewHolder {
        public TextView mLabel;
        public TextView mPrice;
        public ImageView mEdited;
    }
}
