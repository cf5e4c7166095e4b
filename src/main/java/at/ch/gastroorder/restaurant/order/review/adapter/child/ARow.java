/*
 * Base for one child row of the order review list: each subclass renders a recycled view and
 * reports its view type, enabled state and model object.
 */
package at.ch.gastroorder.restaurant.order.review.adapter.child;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ARow {

    protected LayoutInflater mLayoutInflater;

    protected ARow(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract View getView(View view, int position);

    public abstract int getViewType();

    public abstract boolean isEnabled();

    public abstract Object getItem();

}
