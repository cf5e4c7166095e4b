/*
 * Offers the bill options for a closed archive from a string array. A click closes the dialog and
 * reports the clicked position, tagged with this dialog's TAG, to the callback inherited from the
 * base dialog.
 */
package at.ch.gastroorder.restaurant.order.archive.option.dialog;

import android.view.View;
import android.widget.AdapterView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.view.dialog.BaseOptionDialog;

public class ClosedOptionDialog extends BaseOptionDialog {

	public static final String TAG = ClosedOptionDialog.class.getSimpleName();

	/**
	 * These values are positions in the order_bill_options array, so the array and the constants
	 * must be reordered together.
	 */
	public static final int SHOW_BILL = 0;
	public static final int RECLAIM_BILL = 1;


	@Override
	protected String[] getOptions() {
		return getResources().getStringArray(R.array.order_bill_options);
	}

	@Override
	protected AdapterView.OnItemClickListener getClickListener() {
		return this.onItemClickListener;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The dialog is dismissed before the callback runs, so the callback may open another
			// dialog.
			ClosedOptionDialog.this.dismiss();
			ClosedOptionDialog.this.mCallback.onListItemSelected(position, ClosedOptionDialog.TAG);
		}
	};
}
