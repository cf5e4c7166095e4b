/*
 * Multiple-choice list row for one fixing: it inflates or reuses a checkbox layout, then binds the
 * fixing's name, the row's own checked flag and a price sublabel. The flag is set at construction
 * and changed through setChecked, and the checkbox only shows it when getView runs again.
 */
package at.ch.gastroorder.restaurant.order.detail.edit.adapter.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.ARow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.EViewType;
import at.ch.gastroorder.util.Price;

public class FixingRow extends ARow {

	private Fixing mFixing;
    private boolean mIsChecked;

	public FixingRow(Context context, Fixing fixing, boolean isChecked){
		super(context);
		
		mFixing = fixing;
        mIsChecked = isChecked;
	}

	@Override
	public View getView(View v, int position) {
		View view;
		ViewHolder vHolder;

		// With no recycled view, the layout is inflated and label, sublabel and checkbox are
		// cached in a holder stored as the tag.
		if (v == null) {

			view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_multiple_choice, null);

			vHolder = new ViewHolder();

			vHolder.tvLabel = (TextView) view.findViewById(R.id.tv_multiple_choice_label);
            vHolder.tvSubLabel = (TextView) view.findViewById(R.id.tv_multiple_choice_sublabel);
			vHolder.cbCheckIndicator = (CheckBox) view.findViewById(R.id.cb_multiple_choice);

			view.setTag(vHolder);
		} else {
			// A reused view must have been built by this class, since its tag is cast to this
			// ViewHolder.
			view = v;
			vHolder = (ViewHolder) v.getTag();
		}

		vHolder.tvLabel.setText(mFixing.getName());
		vHolder.cbCheckIndicator.setChecked(mIsChecked);

        // Unlike attribute rows, a price of exactly zero still shows, so a free fixing shows a
        // formatted 0.0 price; only a negative price hides the sublabel.
        if(mFixing.getPrice() >= 0.0) {

            vHolder.tvSubLabel.setVisibility(View.VISIBLE);
            vHolder.tvSubLabel.setText(Price.format(mFixing.getPrice(), mCurrency));
        } else {

            vHolder.tvSubLabel.setVisibility(View.GONE);
        }

		return view;
	}

	@Override
	public int getViewType() {
		// Ordinal 2, which keeps fixing views apart from separator and attribute views.
		return EViewType.FIXING_ROW.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public Object getItem() {
		return mFixing;
	}

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

	private class ViewHolder {
		public TextView tvLabel;
        public TextView tvSubLabel;
        public CheckBox cbCheckIndicator;
	}
}
