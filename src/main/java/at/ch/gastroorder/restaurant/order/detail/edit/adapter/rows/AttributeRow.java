/*
 * Single-choice list row for one attribute value: it inflates or reuses a radio-button layout and
 * shows the value's name, its checked flag and, only when above zero, its formatted price. The
 * checked state lives in the row rather than the view, so setChecked only changes the flag and the
 * radio button shows it on the next getView call.
 */
package at.ch.gastroorder.restaurant.order.detail.edit.adapter.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.ARow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.EViewType;
import at.ch.gastroorder.util.Price;

public class AttributeRow extends ARow {
	
	private AttributeValue mAttributeValue;
	private boolean mIsChecked;

	public AttributeRow(AttributeValue attributeValue, Context context, boolean isChecked) {
		super(context);
		
		mAttributeValue = attributeValue;
		mIsChecked = isChecked;
	}

	@Override
	public View getView(View v, int position) {
		View view;
		ViewHolder vHolder;
		
		// A null v means there is no recycled view, so the layout is inflated and its three child
		// views are cached in a holder tag so that later calls skip findViewById.
		if(v == null) {
			view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_single_choice, null);
			vHolder = new ViewHolder();
			vHolder.tvLabel = (TextView) view.findViewById(R.id.tv_single_choice_label);
            vHolder.tvSubLabel = (TextView) view.findViewById(R.id.tv_single_choice_subLabel);
			vHolder.rbChoiceIndicator = (RadioButton) view.findViewById(R.id.rb_single_choice);
			view.setTag(vHolder);
		} else {
			// A recycled view must come from this same layout, because its tag is cast to this
			// class's ViewHolder.
			view = v;
			vHolder = (ViewHolder) v.getTag();
		}
		
		vHolder.tvLabel.setText(mAttributeValue.getName());
		
		vHolder.rbChoiceIndicator.setChecked(mIsChecked);

        // Only a positive price gets a sublabel, for example 1.5 shows the formatted price; 0.0 or
        // a negative price hides it with GONE so it takes no space.
        if(mAttributeValue.getPrice() > 0.0) {
            vHolder.tvSubLabel.setText(Price.format(mAttributeValue.getPrice(), mCurrency));
            vHolder.tvSubLabel.setVisibility(View.VISIBLE);
        } else {
            vHolder.tvSubLabel.setVisibility(View.GONE);
        }
		
		return view;
	}
	
	@Override
	public int getViewType() {
		// Ordinal 1, distinct from the separator (0) and fixing (2) row types.
		return EViewType.ATTRIBUTE_ROW.ordinal();
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public Object getItem() {
		return mAttributeValue;
	}

	@Override
	public boolean isChecked() {
		return mIsChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		mIsChecked = checked;
	}

	/**
	 * Holds the looked-up child views as the view's tag so a reused view can be rebound without
	 * searching again.
	 */
	private class ViewHolder {
		private TextView tvLabel;
        private TextView tvSubLabel;
		private RadioButton rbChoiceIndicator;
	}
}
