/*
 * Base for rows of a mixed list: each subclass reports its view type, item and enabled state and
 * builds its own view with the inflater that the base gets from the context.
 */
package at.ch.gastroorder.restaurant.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ARow {

    protected LayoutInflater mLayoutInflater;

    protected ARow(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract int getViewType();

    public abstract Object getItem();

    public abstract View getView(final View convertView, final int position);

    public abstract boolean isEnabled();


}
