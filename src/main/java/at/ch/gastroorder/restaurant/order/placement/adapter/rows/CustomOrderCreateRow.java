/*
 * A list row that starts the creation of a custom order. Its item is the class's TAG string, which
 * the fragment's click handler checks for. Its view is always inflated anew from the create
 * layout, and any recycled view is ignored.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter.rows;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.EViewType;

public class CustomOrderCreateRow extends ARow {

    public final static String TAG = CustomOrderCreateRow.class.getSimpleName();

    public CustomOrderCreateRow(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView, int position) {
        return mLayoutInflater.inflate(R.layout.list_item_custom_order_create, null, false);
    }

    @Override
    public int getViewType() {
        return EViewType.CUSTOM_ORDERING_CREATE_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return TAG;
    }
}
