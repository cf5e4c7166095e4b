/*
 * Offers the actions for an archived order from a string array. A click closes the dialog and
 * passes the clicked position, together with this dialog's TAG, to the callback inherited from the
 * base dialog, so a host can tell which dialog answered.
 */
package at.ch.gastroorder.restaurant.order.archive.option.dialog;

import android.view.View;
import android.widget.AdapterView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.view.dialog.BaseOptionDialog;

public class OptionDialog extends BaseOptionDialog {

	public static final String TAG = OptionDialog.class.getSimpleName();

	/**
	 * These values are positions in the order_history_options array and must follow its order.
	 */
	public static final int CANCEL_ORDER = 0;
	public static final int LOSS_ORDER = 1;
	public static final int TRANSFER_ORDER = 2;
	public static final int FREE_ORDER = 3;


	@Override
	protected String[] getOptions() {
		return getResources().getStringArray(R.array.order_history_options);
	}

	@Override
	protected AdapterView.OnItemClickListener getClickListener() {
		return this.onItemClickListener;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dismiss first, then notify, so the host sees the dialog already closed.
			OptionDialog.this.dismiss();
			OptionDialog.this.mCallback.onListItemSelected(position, OptionDialog.TAG);
		}
	};
}
