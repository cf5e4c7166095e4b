/*
 * Lets the user pick a quantity in a dialog and reports it to the hosting activity through the
 * nested Callback. newInstance stores a row position, an upper bound and a start value as
 * arguments, and onCreateDialog configures the NumberPicker from them. The shared click listener
 * reads the picker when Done is tapped. It needs mCallback from onAttach and mNumberPicker from
 * onCreateDialog.
 */
package at.ch.gastroorder.restaurant.order.invoice.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;

public class OrderInvoiceNumberDialog extends DialogFragment {

    /**
     * Also prefixes the argument keys below.
     */
    public static final String TAG = OrderInvoiceNumberDialog.class.getSimpleName();
    public static final String TAG_ARGUMENT_POSITION = TAG + "argument/position";
    public static final String TAG_ARGUMENT_MAX_QUANTITY = TAG + "argument/max/quantity";
    public static final String TAG_ARGUMENT_SELECTED_QUANTITY = TAG + "argument/selected/quantity";

    private Callback mCallback;
    private NumberPicker mNumberPicker;

    /**
     * Serves both buttons, chosen by view id; Cancel closes without reporting.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_dialog_number_picker_cancel:
                    dismiss();
                    break;
                case R.id.bt_dialog_number_picker_done:
                    int value = mNumberPicker.getValue();
                    // A position of -1 means none was stored and skips the callback; e.g.
                    // newInstance(3, 5, 2), then choosing 4, calls onQuantitySelected(3, 4).
                    int position = getArguments().getInt(TAG_ARGUMENT_POSITION, -1);
                    if (position != -1) {
                        mCallback.onQuantitySelected(position, value);
                    }
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast if the host cannot receive results.
        if (!(activity instanceof Callback)) { throw new IllegalStateException(OrderTabActivity.TAG + " has to implement Callback");}
        mCallback = (Callback) activity;
    }

    /**
     * Use this instead of the constructor: onCreateDialog throws when the arguments are missing.
     */
    public static OrderInvoiceNumberDialog newInstance(int position, int maxQuantity, int selectedQuantity) {
        OrderInvoiceNumberDialog numberPickerDialog = new OrderInvoiceNumberDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(TAG_ARGUMENT_POSITION, position);
        arguments.putInt(TAG_ARGUMENT_MAX_QUANTITY, maxQuantity);
        arguments.putInt(TAG_ARGUMENT_SELECTED_QUANTITY, selectedQuantity);
        numberPickerDialog.setArguments(arguments);
        return numberPickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_number_picker, null, false);
        view.findViewById(R.id.bt_dialog_number_picker_cancel).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.bt_dialog_number_picker_done).setOnClickListener(mOnClickListener);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_quantity);
        if (getArguments() == null) { throw new IllegalStateException(TAG + " has to be instantiated via static newInstance method!"); }
        // Stops scrolling at the ends instead of jumping from the maximum back to the minimum.
        mNumberPicker.setWrapSelectorWheel(false);
        int maxQuantity = getArguments().getInt(TAG_ARGUMENT_MAX_QUANTITY);
        // The minimum keeps the picker's default; the maximum is set before the value so the start
        // value is placed within the intended range.
        mNumberPicker.setMaxValue(maxQuantity);
        int selectedQuantity = getArguments().getInt(TAG_ARGUMENT_SELECTED_QUANTITY);
        mNumberPicker.setValue(selectedQuantity);
        AlertDialog d = b.create();
        // Zero spacing removes the padding AlertDialog would put around the custom view.
        d.setView(view, 0, 0, 0, 0);
        return d;
    }

    public interface Callback {
        void onQuantitySelected(int position, int quantity);
    }
}
