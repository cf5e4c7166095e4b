/*
 * Quantity picker for one custom order. newInstance stores the custom order id and the starting
 * quantity as arguments. The Done button reports the chosen value and that id to the host
 * activity's Callback, then closes the dialog.
 */
package at.ch.gastroorder.restaurant.order.placement.dialog;

import android.os.Bundle;
import android.view.View;

import at.ch.gastroorder.R;

public class CustomOrderNumberDialog extends NumberPickerDialog {
    /**
     * Creating the dialog only through this method supplies the arguments that the base class's
     * onCreateDialog requires.
     */
    public static CustomOrderNumberDialog newInstance(int customOrderId, int currentQuantity) {
        CustomOrderNumberDialog dialog = new CustomOrderNumberDialog();

        Bundle arguments = new Bundle();
        arguments.putInt(TAG_ARGUMENT_CUSTOM_ORDER_ID, customOrderId);
        arguments.putInt(TAG_ARGUMENT_CURRENT_QUANTITY, currentQuantity);
        dialog.setArguments(arguments);

        return dialog;
    }

    /**
     * Kept in a field so getClickListener hands both buttons the same listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_dialog_number_picker_cancel:
                    dismiss();
                    break;
                case R.id.bt_dialog_number_picker_done:
                    // mNumberPicker and mCallback are filled in by the base class in
                    // onCreateDialog and onAttach before any click arrives.
                    int quantity = mNumberPicker.getValue();
                    int customOrderId = getArguments().getInt(TAG_ARGUMENT_CUSTOM_ORDER_ID);
                    mCallback.onCustomOrderQuantitySelected(quantity, customOrderId);
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public View.OnClickListener getClickListener() {
        return mOnClickListener;
    }
}
