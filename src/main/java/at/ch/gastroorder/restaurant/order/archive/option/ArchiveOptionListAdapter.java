/*
 * Shows each order of an archive as one list row: dish name, comma-joined fixings, attribute
 * values, a price with the cached currency symbol and, optionally, a selection checkbox. Recycled
 * row views keep their child views in a ViewHolder stored as the view tag, so lookups happen once
 * per inflated view. Whether checkboxes show comes from a flag set through setSelectAble, which
 * only affects rows drawn after it changes.
 */
package at.ch.gastroorder.restaurant.order.archive.option;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.parser.model.attribute.ParsedAttributeValue;
import at.ch.gastroorder.core.parser.model.dish.ParsedFixing;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.core.parser.model.order.ParsedOrder;
import at.ch.gastroorder.util.Price;

import java.util.ArrayList;
import java.util.List;

public class ArchiveOptionListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<ParsedOrder> mOrders;
	private Currency mCurrency;

	private boolean mSelectAble;

	/**
	 * The currency is read from GlobalCache once, here, so a currency changed later in the cache
	 * is not picked up by this adapter.
	 */
	public ArchiveOptionListAdapter(Context context, List<ParsedOrder> orders) {
		this.mOrders = orders;
		this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		GlobalCache cache = new GlobalCache(context);
		this.mCurrency = cache.getCurrency();
	}

	@Override
	public int getCount() {
		return this.mOrders.size();
	}

	@Override
	public ParsedOrder getItem(int position) {
		return this.mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the order's own id, not its position.
		return this.mOrders.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Inflate only when no recycled view is offered; otherwise reuse the holder kept in the
		// tag.
		if (view == null) {
			view = this.mLayoutInflater.inflate(R.layout.list_item_archive_option, null, false);
			viewHolder = new ViewHolder();

			viewHolder.mDish = (TextView) view.findViewById(R.id.tv_archive_dish);
			viewHolder.mFixing = (TextView) view.findViewById(R.id.tv_archive_fixing);
			viewHolder.mAttribute = (TextView) view.findViewById(R.id.tv_archive_attribute);
			viewHolder.mPrice = (TextView) view.findViewById(R.id.tv_price);
			viewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.cb_archive);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		ParsedOrder parsedOrder = this.mOrders.get(position);
		viewHolder.mDish.setText(parsedOrder.getDish().getName());

		// Visibility is set in both branches because a recycled row may still carry the state of
		// another order; a null list hides the line, while an empty list leaves it visible with
		// empty text.
		if (parsedOrder.getFixings() != null) {
			String fixing = TextUtils.join(", ", getFixingNames(parsedOrder.getFixings()));
			viewHolder.mFixing.setText(fixing);
			viewHolder.mFixing.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mFixing.setVisibility(View.GONE);

		}

		// Same null rule as fixings: null hides the attribute line, an empty list shows an empty
		// one.
		if (parsedOrder.getAttributeValues() != null) {
			String attribute = TextUtils.join(", ", getAttributeNames(parsedOrder.getAttributeValues()));
			viewHolder.mAttribute.setText(attribute);
			viewHolder.mAttribute.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mAttribute.setVisibility(View.GONE);
		}

		viewHolder.mPrice.setText(Price.format(parsedOrder.getPrice().getValue(), this.mCurrency.getSymbol()));

		// INVISIBLE rather than GONE keeps the checkbox's space, so row layout does not shift
		// between modes.
		if (this.mSelectAble) {
			viewHolder.mCheckBox.setVisibility(View.VISIBLE);
			// The checked state comes from the order itself, so it must be stored on the order to
			// survive row recycling.
			viewHolder.mCheckBox.setChecked(parsedOrder.isSelected());
		} else {
			viewHolder.mCheckBox.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	private ArrayList<String> getFixingNames(List<ParsedFixing> fixings) {
		ArrayList<String> names = new ArrayList<String>();
		for (ParsedFixing fixing : fixings) {
			names.add(fixing.getName());
		}
		return names;
	}

	private ArrayList<String> getAttributeNames(List<ParsedAttributeValue> attributeValues) {
		ArrayList<String> attributeNames = new ArrayList<String>();
		for (ParsedAttributeValue attributeValue : attributeValues) {
			// Each entry reads "group: value", e.g. belongsTo "Size" and name "Large" give "Size:
			// Large".
			attributeNames.add(attributeValue.getBelongsTo() + ": " + attributeValue.getName());
		}
		return attributeNames;
	}

	public void setSelectAble(boolean selectAble) {
		this.mSelectAble = selectAble;
	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows.
	 */
	private class ViewHolder {
		public TextView mDish;
		public TextView mAttribute;
		public TextView mFixing;
		public TextView mPrice;
		public CheckBox mCheckBox;
	}
}
