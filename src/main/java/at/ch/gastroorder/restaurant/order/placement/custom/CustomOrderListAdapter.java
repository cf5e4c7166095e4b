/*
 * Lists the custom-order options, one row per CustomOrderHelper, each with a required marker, a
 * label and the currently chosen value. Values are read from the shared CustomOrderData singleton
 * by the helper's list type, so every getView shows the latest stored choice. Prices are formatted
 * with the currency symbol taken from GlobalCache, and course, food type and tax values are
 * translated through StringLocalizer before display.
 */
package at.ch.gastroorder.restaurant.order.placement.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderHelper;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.ECustomOrderType;
import at.ch.gastroorder.util.Price;

import java.util.ArrayList;

public class CustomOrderListAdapter extends BaseAdapter
{
	private LayoutInflater mLayoutInflater;
	private ArrayList<CustomOrderHelper> mCustomOrderHelpers;
	private Context mContext;
	private String mCurrency;
	private StringLocalizer mStringLocalizer;
	
	public CustomOrderListAdapter(Context context, ArrayList<CustomOrderHelper> customOrderHelpers)
	{
		this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mCustomOrderHelpers = customOrderHelpers;
		GlobalCache cache = new GlobalCache(context);
		// The currency symbol is read once here, so a currency change only shows in a newly built
		// adapter.
		mCurrency = cache.getCurrency().getSymbol();
		mContext = context;
		mStringLocalizer = new StringLocalizer(context);
	}
	
	@Override
	public int getCount() 
	{
		return mCustomOrderHelpers.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mCustomOrderHelpers.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so ids change whenever the helper list is reordered.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) 
	{
		// Each list type must be an ECustomOrderType ordinal, from 0 to getViewTypeCount() - 1, or
		// view recycling breaks.
		return mCustomOrderHelpers.get(position).getListType();
	}
	
	@Override
	public int getViewTypeCount() 
	{
		return ECustomOrderType.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder viewHolder;
		
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			// Views are recycled, so every field below is set on each call, including the icon
			// visibility and the value text.
			convertView = mLayoutInflater.inflate(R.layout.list_item_icon_text, parent, false);
			viewHolder.mLabel = (TextView)convertView.findViewById(R.id.tv_custom_ordering_option_label);
			viewHolder.mValue = (TextView)convertView.findViewById(R.id.tv_custom_ordering_option_value);
			viewHolder.mIcon = (ImageView)convertView.findViewById(R.id.iv_custom_ordering_required);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final CustomOrderHelper customOrderingHelper = mCustomOrderHelpers.get(position);
		
		// Show the required marker only for required options
		final int visibility;
		if (customOrderingHelper.isRequired())
		{
			visibility = View.VISIBLE;
		}
		else
		{
			// INVISIBLE keeps the icon's space in the layout, so rows with and without the marker
			// lay out the same.
			visibility = View.INVISIBLE;
		}
		viewHolder.mIcon.setVisibility(visibility);
		viewHolder.mLabel.setText(customOrderingHelper.getLabel());
		
		final int type = customOrderingHelper.getListType();
		String value = CustomOrderData.getInstance().getValueForType(type);
		
		// Format prices with the currency symbol
		if (value != null && type == ECustomOrderType.PRICE.ordinal())
		{
			// The stored price is text such as "3.5", parsed to a Float before formatting;
			// non-numeric text throws NumberFormatException here.
			Float priceFloat = Float.valueOf(value);
	        value = Price.format(priceFloat, mCurrency);
		}
		
		if (value != null && (type == ECustomOrderType.COURSE.ordinal() || type == ECustomOrderType.FOOD_TYPE.ordinal() || type == ECustomOrderType.TAX.ordinal()))
		{
			// A key the localizer does not know makes it return null, which then shows as an empty
			// value below.
			value = mStringLocalizer.getStringForTranslationKey(value);
		}
		
		// A null value clears mValue, which may still show an earlier value.
		if (value != null)
		{
			viewHolder.mValue.setText(value);
		}
		else
		{
			viewHolder.mValue.setText("");
		}
		
		return convertView;
	}
	
	public class ViewHolder
	{
		public TextView mLabel;
		public TextView mValue;
		public ImageView mIcon;
	}
}
