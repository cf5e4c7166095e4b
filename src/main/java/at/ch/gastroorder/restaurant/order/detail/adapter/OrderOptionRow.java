/*
 * Builds the list row for one order option and reuses recycled views through a holder kept in the
 * view's tag. getViewType lets the adapter pool these rows apart from separators, isEnabled makes
 * them clickable, and getItem gives back the option the row was built with.
 */
package at.ch.gastroorder.restaurant.order.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.detail.adapter.model.OrderOption;

/**
 * Row for one option of an order, showing its label and current value.
 */
public class OrderOptionRow extends ARow {

    /**
     * The same instance that getItem returns, so callers get the row's own option.
     */
    private OrderOption mOrderOption;

    public OrderOptionRow(Context context, OrderOption orderOption) {
        super(context);
        mOrderOption = orderOption;
    }

    @Override
    public View getView(View convertView, int position) {
        View view;
        ViewHolder viewHolder;

        // A null convertView means no view can be reused. Otherwise the cast of the tag below
        // relies on the reused view having been inflated here with a ViewHolder attached.
        if (convertView == null) {
            view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_order_option, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mLabel = (TextView) view.findViewById(R.id.tv_order_option_label);
            viewHolder.mValue = (TextView) view.findViewById(R.id.tv_order_option_value);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // The texts are set on every call, because a reused view still shows the values of the row
        // it last showed.
        viewHolder.mLabel.setText(mOrderOption.getLabel());
        // The value is null for an order without fixings, which shows as an empty text.
        viewHolder.mValue.setText(mOrderOption.getValue());

        return view;
    }

    @Override
    public int getViewType() {
        return EViewType.ORDER_OPTION_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return mOrderOption;
    }

    private class ViewHolder {
        public TextView mLabel;
        public TextView mValue;
    }
}
