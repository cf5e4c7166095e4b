/*
 * Quantity picker for one dish. newInstance stores the dish id and the starting quantity as
 * arguments. The Done button passes the chosen value and that id to the host activity's Callback,
 * then closes the dialog.
 */
package at.ch.gastroorder.restaurant.order.placement.dialog;

import android.os.Bundle;
import android.view.View;

import at.ch.gastroorder.R;

public class DishNumberDialog extends NumberPickerDialog {

    /**
     * Creating the dialog only through this method supplies the arguments that the base class's
     * onCreateDialog requires.
     */
    public static DishNumberDialog newInstance(int dishId, int currentQuantity) {
        DishNumberDialog dialog = new DishNumberDialog();

        Bundle arguments = new Bundle();
        arguments.putInt(TAG_ARGUMENT_DISH_ID, dishId);
        arguments.putInt(TAG_ARGUMENT_CURRENT_QUANTITY, currentQuantity);
        dialog.setArguments(arguments);

        return dialog;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_dialog_number_picker_cancel:
                    dismiss();
                    break;
                case R.id.bt_dialog_number_picker_done:
                    // The picker's current value, within the base class's range of 0 to
                    // MAX_QUANTITY.
                    int quantity = mNumberPicker.getValue();
                    int dishId = getArguments().getInt(TAG_ARGUMENT_DISH_ID);
                    mCallback.onDishQuantitySelected(quantity, dishId);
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
