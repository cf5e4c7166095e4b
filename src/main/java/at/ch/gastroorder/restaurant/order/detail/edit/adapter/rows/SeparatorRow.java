/*
 * Non-checkable section header row that shows only a title string. The title doubles as the row's
 * item, isChecked always returns false, and setChecked does nothing, so selection logic never
 * changes a header.
 */
package at.ch.gastroorder.restaurant.order.detail.edit.adapter.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.ARow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.EViewType;

public class SeparatorRow extends ARow {

	private String mTitle;

	public SeparatorRow(Context context, String title) {
		super(context);

		mTitle = title;
	}

	@Override
	public View getView(View v, int position) {
		View view;
		ViewHolder vHolder;

		// No recycled view: inflate the separator layout and keep its title view in a holder tag.
		if (v == null) {
			view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_separator, null);

			vHolder = new ViewHolder();

			vHolder.mTextViewTitle = (TextView) view.findViewById(R.id.tv_label_list_separator);

			view.setTag(vHolder);
		} else {
			view = v;
			// A reused view must come from the separator layout, or the tag cast fails.
			vHolder = (ViewHolder) view.getTag();
		}

		vHolder.mTextViewTitle.setText(mTitle);

		return view;
	}

	@Override
	public int getViewType() {
		return EViewType.SEPARATOR_ROW.ordinal();
	}

	@Override
	public boolean isEnabled() {
		// False marks the header as not checkable on user interaction.
		return false;
	}

	@Override
	public Object getItem() {
		return mTitle;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
		// can be omitted because this kind of row is not checkable
	}

	private class ViewHolder {
		public TextView mTextViewTitle;
	}
}
