package at.ch.gastroorder.restaurant.order.placement.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.util.Price;

import java.util.List;

/**
 * A {@link android.widget.ListAdapter} for a list of orders
 */
public class DishListAdapter extends BaseAdapter {

	/**
	 * The layout inflater.
	 */
	private LayoutInflater mLayoutInflater;

	/**
	 * The orders to display.
	 */
	private List<Order> mOrders;

    /**
     * A reference to the current context.
     */
    private Context mContext;

    /**
     * The {@link Currency} to use.
     */
    private Currency mCurrency;

	/**
	 * Constructor to create a new instance.
	 *
	 * @param context The current defined context.
	 * @param orders  A list of all orders.
	 */
	public DishListAdapter(Context context, List<Order> orders) {
		// mOrders is the list passed in, not a copy, so addItem and removeItem also change the
		// caller's list.
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mOrders = orders;
        mContext = context;
        GlobalCache cache = new GlobalCache(context);
        // The currency is read once; a change takes effect only in a new adapter.
        mCurrency = cache.getCurrency();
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
		// The row id is the order's database id.
		return mOrders.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are recycled through the ViewHolder, so findViewById runs only when a row is first
		// inflated.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_item_dish_edit, null, false);
			viewHolder = new ViewHolder();
			viewHolder.mDish = ((TextView) convertView.findViewById(R.id.tv_dish));
			viewHolder.mPrice = ((TextView) convertView.findViewById(R.id.tv_price));
			viewHolder.mFixings = ((TextView) convertView.findViewById(R.id.tv_fixings));
			viewHolder.mAttributeValues = ((TextView) convertView.findViewById(R.id.tv_attributes));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Order order = mOrders.get(position);
		viewHolder.mDish.setText(order.getDish().getName());
		viewHolder.mPrice.setText(Price.format(order.getPrice(), mCurrency.getSymbol()));
		// The fixings line is visible only when the order has non-empty fixings text, and hidden
		// otherwise, so a recycled row never keeps another order's line; the same applies to
		// attributes below.
		if(order.getFixings() != null && order.getFixings().length() > 0) {
			viewHolder.mFixings.setVisibility(View.VISIBLE);
            viewHolder.mFixings.setText(mContext.getString(R.string.tx_dish_options_fixing_label)+": "+order.getFixings());
		} else {
			viewHolder.mFixings.setVisibility(View.GONE);
		}
		if(order.getAttributeValues() != null && order.getAttributeValues().length() > 0) {
			viewHolder.mAttributeValues.setVisibility(View.VISIBLE);
			viewHolder.mAttributeValues.setText(order.getAttributeValues());
		} else {
			viewHolder.mAttributeValues.setVisibility(View.GONE);
		}

		return convertView;
	}

    public void addItem(Order order) {
        mOrders.add(order);
        notifyDataSetChanged();
    }

    /**
     * Matches by id, not by instance, so a different object with the same id removes the listed
     * one. Only the first match is removed, and nothing happens if there is no match.
     */
    public void removeItem(Order remove) {
        int indexToRemove = -1;

        for(int i=0; i<mOrders.size(); i++) {
            if(mOrders.get(i).getId() == remove.getId()) {
                indexToRemove = i;
                break;
            }
        }

        if(indexToRemove != -1) {
            mOrders.remove(indexToRemove);
            notifyDataSetChanged();
        }
    }

	/**
	 * Helper class to perform a ViewHolder pattern.
	 */
	private class ViewHolder {
		public TextView mDish;
		public TextView mPrice;
		public TextView mFixings;
		public TextView mAttributeValues;
	}
}
