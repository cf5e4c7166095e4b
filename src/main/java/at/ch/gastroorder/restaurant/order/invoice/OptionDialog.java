/*
 * Feeds a BaseOptionDialog the payment options string array and a click handler that closes the
 * dialog and reports the clicked index, together with TAG, to mCallback. The reported index is the
 * position in that array; CHOOSE_ALL and CHOOSE_NOTHING are indexes 0 and 1.
 */
package at.ch.gastroorder.restaurant.order.invoice;

import android.view.View;
import android.widget.AdapterView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.view.dialog.BaseOptionDialog;

public class OptionDialog extends BaseOptionDialog {

    public static final String TAG = OptionDialog.class.getSimpleName();
    public static final int CHOOSE_ALL = 0;
    public static final int CHOOSE_NOTHING = 1;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses before calling back; passing TAG lets a callback shared by several dialogs
            // tell which one answered.
            OptionDialog.this.dismiss();
            mCallback.onListItemSelected(position, TAG);
        }
    };

    @Override
    protected String[] getOptions() {
        return getResources().getStringArray(R.array.payment_options);
    }

    @Override
    protected AdapterView.OnItemClickListener getClickListener() {
        return mOnItemClickListener;
    }

}
