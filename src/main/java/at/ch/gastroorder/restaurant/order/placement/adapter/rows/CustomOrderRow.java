/*
 * Shows one custom ordering as a list row with its description, formatted price and quantity.
 * Tapping the row's more-container sends a CustomOrderEditEvent carrying the ordering. The price
 * string is formatted once, in the constructor, with the currency symbol from GlobalCache, so
 * later changes to price or currency appear only in a newly built row. Rows with the same ordering
 * id count as equal, which lets the fragment find and remove a row by building a new one.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.event.order.CustomOrderEditEvent;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.EViewType;
import at.ch.gastroorder.util.Price;

public class CustomOrderRow extends ARow {

    private CustomOrdering mOrdering;
    /**
     * This class's own inflater, taken from the context's system service and used in getView.
     */
    private LayoutInflater mLayoutInflater;
    private String mPrice;

    public CustomOrderRow(Context context, CustomOrdering ordering) {
        super(context);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrdering = ordering;
        GlobalCache cache = new GlobalCache(context);
        // Formatted once here and reused on every bind.
        mPrice = Price.format(mOrdering.getPrice(), cache.getCurrency().getSymbol());
    }

    @Override
    public View getView(View convertView, int position) {
        ViewHolder viewHolder;

        // A fresh view gets a ViewHolder stored as its tag. A recycled view, which ListView passes
        // only from rows of the same view type, already carries one.
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.list_item_custom_order, null, false);

            viewHolder = new ViewHolder();

            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_custom_ordering_label);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_custom_ordering_price);
            viewHolder.mCount = (TextView) convertView.findViewById(R.id.tv_custom_ordering_count);
            viewHolder.mEdit = (ImageView) convertView.findViewById(R.id.iv_custom_ordering_overview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is attached on each bind, as a recycled view may come from another row.
        convertView.findViewById(R.id.ll_container_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GastroOrderApplication.dispatchMainThreadEvent(new CustomOrderEditEvent(mOrdering));
            }
        });

        viewHolder.mTitle.setText(mOrdering.getDescription());
        viewHolder.mPrice.setText(mPrice);
        // A quantity of 3 shows as 3 x.
        viewHolder.mCount.setText(mOrdering.getQuantity() + " x");

        return convertView;
    }

    @Override
    public int getViewType() {
        return EViewType.CUSTOM_ORDERING_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return mOrdering;
    }

    /**
     * Equal only to another CustomOrderRow whose ordering has the same id, whatever the
     * description or price.
     */
    @Override
    public boolean equals(Object obj) {

        boolean result = false;

        if (obj != null && obj instanceof CustomOrderRow)
        {
            CustomOrderRow tmp = (CustomOrderRow) obj;
            result = mOrdering.getId() == ((CustomOrdering)tmp.getItem()).getId();
        }

        return result;
    }

    private class ViewHolder {
        public TextView mTitle;
        public TextView mPrice;
        public TextView mCount;
        public ImageView mEdit;
    }
}
