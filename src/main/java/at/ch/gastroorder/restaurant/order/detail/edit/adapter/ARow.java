package at.ch.gastroorder.restaurant.order.detail.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import at.ch.gastroorder.core.cache.GlobalCache;

/**
 * Base for one row in the order edit list. Each row builds and binds its own view, so one adapter
 * can hold mixed row kinds and delegate to them.
 */
public abstract class ARow {

	protected LayoutInflater mLayoutInflater;
    protected String mCurrency;

	protected ARow(Context context) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The currency symbol is read once here, so a row keeps the symbol that was current when
        // it was created.
        GlobalCache cache = new GlobalCache(context);
        mCurrency = cache.getCurrency().getSymbol();
	}

	/**
	 * Fills v when it is a reused view of this row's view type, otherwise inflates a new one, and
	 * returns the view to show.
	 */
	public abstract View getView(View v, int position);

    /**
     * Gets the view type for this row. A unique integer value for each row type.
     *
     * @return An integer representing the view type
     */
	public abstract int getViewType();

    /**
     * If the row specialization should be checkable on user interaction.
     */
	public abstract boolean isEnabled();

    /**
     * Get the specialized object that the row specialization represents
     */
	public abstract Object getItem();

    /**
     * If the row specialization is checkable this method give you the possibility to know if the
     * object representing by the row specialization was selected by the user.
     */
	public abstract boolean isChecked();

    /**
     * If the row specialization is checkable this method will be called when a user do a click
     * on the row and this row specialization is checkable at other times. The parameter provides
     * information if the object associated with this object should be selected or not.
     *
     * @param checked The new state of this row specialization
     */
	public abstract void setChecked(boolean checked);
}
