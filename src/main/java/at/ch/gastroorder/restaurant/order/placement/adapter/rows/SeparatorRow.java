/*
 * Renders a list header that shows a fixed title and cannot be selected. getView inflates the
 * separator layout once, keeps its label in a ViewHolder stored as the view's tag, and on a
 * recycled view only swaps the text.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.EViewType;

/**
 * A row rendered as separator (Header)
 * 
 */
public class SeparatorRow extends ARow
{
    private String mTitle;
    
    public SeparatorRow(Context context, String title)
    {
        super(context);
        this.mTitle = title;
    }

    @Override
    public View getView(View convertView, int position)
    {
        View v = convertView;
        ViewHolder holder;
        if (v == null)
        {
        	ViewGroup viewGroup = (ViewGroup)mLayoutInflater.inflate(R.layout.list_item_separator, null, false);
        	holder = new ViewHolder();
        	holder.mLabel = (TextView)viewGroup.findViewById(R.id.tv_label_list_separator);
        	viewGroup.setTag(holder);
        	v = viewGroup;
        }
        else
        {
        	// Only views built above carry a ViewHolder tag, so convertView must come from an
        	// earlier separator row or this cast fails.
        	holder = (ViewHolder)v.getTag();
        }
        
        holder.mLabel.setText(mTitle);
        return v;
    }

    @Override
    public int getViewType()
    {
        // A view type of its own keeps separator views from being handed to other row kinds for
        // reuse.
        return EViewType.SEPARATOR_ROW.ordinal();
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }
    
    @Override
	public Object getItem() 
	{
		return mTitle;
	}
	
	private class ViewHolder
	{
		public TextView mLabel;
	}
}
