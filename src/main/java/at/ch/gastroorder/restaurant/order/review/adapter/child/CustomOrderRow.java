/*
 * Renders one custom order as a list row showing its description and a price formatted with the
 * currency symbol read from GlobalCache at construction. Taps on the row's info or edit container
 * become main-thread events that carry this row's CustomOrdering.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.child;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.event.order.CustomOrderEditEvent;
import at.ch.gastroorder.core.event.order.CustomOrderInfoEvent;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.util.Price;

public class CustomOrderRow extends ARow {

    private Currency mCurrency;
    private CustomOrdering mCustomOrder;
    /**
     * One listener serves both containers: the clicked view's id picks the event, and any other id
     * does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_order_info_container:
                    GastroOrderApplication.dispatchMainThreadEvent(new CustomOrderInfoEvent(view, mCustomOrder));
                    break;
                case R.id.ll_order_edit_container:
                    GastroOrderApplication.dispatchMainThreadEvent(new CustomOrderEditEvent(mCustomOrder));
                    break;
            }
        }
    };

    public CustomOrderRow(Context context, CustomOrdering customOrder) {
        super(context);
        mCustomOrder = customOrder;
        // The currency is read once here and reused by every later getView call on this row.
        GlobalCache globalCache = new GlobalCache(context);
        mCurrency = globalCache.getCurrency();
    }

    @Override
    public View getView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.list_item_order, null, false);

            holder.mLabel = (TextView) convertView.findViewById(R.id.tv_order_label);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_order_price);

            convertView.setTag(holder);
        } else {
            // The tag is cast to this class's holder, so a view inflated by a different row class
            // would fail here.
            holder = (ViewHolder) convertView.getTag();
        }

        // The listeners are set on every call, not only on inflation, so a recycled view sends
        // events for the order it now shows.
        convertView.findViewById(R.id.ll_order_info_container).setOnClickListener(mOnClickListener);
        convertView.findViewById(R.id.ll_order_edit_container).setOnClickListener(mOnClickListener);

        holder.mLabel.setText(mCustomOrder.getDescription());
        holder.mPrice.setText(Price.format(mCustomOrder.getPrice(), mCurrency.getSymbol()));

        return convertView;
    }

    @Override
    public int getViewType() {
        return EViewType.CUSTOM_ORDER_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return mCustomOrder;
    }

    private class ViewHolder {
        public TextView mLabel;
        public TextView mPrice;
    }
}
