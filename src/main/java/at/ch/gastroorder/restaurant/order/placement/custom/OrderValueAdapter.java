/*
 * Shows the selectable values for one custom-order type as a list of labelled checkboxes. The type
 * is fixed at construction; each row compares its value's name with the choice stored for that
 * type in the CustomOrderData singleton and checks the box on a match. For tax, food type and
 * course, both the row name and the stored choice are translation keys, so both are localized
 * before comparing.
 */
package at.ch.gastroorder.restaurant.order.placement.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.order.custom.IBaseValues;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.ECustomOrderType;

import java.util.Arrays;
import java.util.List;

public class OrderValueAdapter extends BaseAdapter
{
	private LayoutInflater mLayoutInflater;
	private List<IBaseValues> mValues;
	private int mType;
	private Context mContext;
	private StringLocalizer mStringLocalizer;
	
	public OrderValueAdapter(Context context, List<IBaseValues> values, int type)
	{
		this.mValues = values;
		this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.mType = type;
		this.mContext = context;
		mStringLocalizer = new StringLocalizer(context);
	}
	
	@Override
	public int getCount() 
	{
		return mValues.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mValues.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids come from the value itself, not from its position in the list.
		return mValues.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder viewHolder;
		
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.list_item_multiple_choice, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mLabel = (TextView)convertView.findViewById(R.id.tv_multiple_choice_label);
			viewHolder.mSelected = (CheckBox)convertView.findViewById(R.id.cb_multiple_choice);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final IBaseValues value = mValues.get(position);
		String label = value.getName();
		// The stored choice is read again on each call, so a new choice shows as soon as the list
		// redraws.
		String selectedValue = CustomOrderData.getInstance().getValueForType(mType);
		
		if (value != null && (mType == ECustomOrderType.TAX.ordinal() || mType == ECustomOrderType.FOOD_TYPE.ordinal() || mType == ECustomOrderType.COURSE.ordinal()))
		{
			if (selectedValue != null)
			{
				// The stored choice is translated as well, so it is compared with the translated
				// label rather than with the raw key.
				selectedValue = mStringLocalizer.getStringForTranslationKey(selectedValue);
			}
			label = mStringLocalizer.getStringForTranslationKey(value.getName());
		}
		viewHolder.mLabel.setText(label);
		
		// With no choice stored, no row is checked.
		viewHolder.mSelected.setChecked(false);
		if (selectedValue != null)
		{
			if (mType == ECustomOrderType.TERMINAL.ordinal())
			{
				// TERMINAL allows several choices in one string, joined by ", ", so a row is
				// checked when its label is one of them.
				viewHolder.mSelected.setChecked(Arrays.asList(selectedValue.split(", ")).contains(label));
			}
			else
			{
				// A single choice matches only on exact, case-sensitive equality with the label.
				viewHolder.mSelected.setChecked(label.equals(selectedValue));
			}
		}	
		
		return convertView;
	}
	
	/**
	 * Holder for rebuilding the rows
	 */
	private class ViewHolder
	{
		public TextView mLabel;
		public CheckBox mSelected;
	}
}
