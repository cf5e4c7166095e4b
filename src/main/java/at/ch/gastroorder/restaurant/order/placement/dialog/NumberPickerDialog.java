/*
 * Base dialog that shows a 0 to 50 number picker with Cancel and Done buttons. Subclasses supply
 * newInstance arguments and the button listener through getClickListener. onAttach requires the
 * host activity to implement Callback, and onCreateDialog inflates the layout, wires both buttons
 * to the subclass listener and sets the starting quantity from the arguments. Subclasses then read
 * mNumberPicker and call mCallback when Done is pressed.
 */
package at.ch.gastroorder.restaurant.order.placement.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementActivity;

public abstract class NumberPickerDialog extends DialogFragment {

    public static final String TAG = NumberPickerDialog.class.getSimpleName();
    /**
     * Argument keys are prefixed with the class name, so they cannot collide with other bundle
     * keys.
     */
    public static final String TAG_ARGUMENT_DISH_ID = TAG + "argument/dish/id";
    public static final String TAG_ARGUMENT_CUSTOM_ORDER_ID = TAG + "argument/custom/order/id";
    public static final String TAG_ARGUMENT_CURRENT_QUANTITY = TAG + "argument/current/quantity";

    /**
     * The upper bound of the picker; the lower bound stays at NumberPicker's default of 0.
     */
    public static final int MAX_QUANTITY = 50;

    public interface Callback {
        void onDishQuantitySelected(int quantity, int dishId);
        void onCustomOrderQuantitySelected(int quantity, int customOrderId);
    }

    /**
     * Set in onAttach to the host activity.
     */
    protected Callback mCallback;

    /**
     * Assigned in onCreateDialog; subclasses read its value when Done is pressed.
     */
    protected NumberPicker mNumberPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window's default background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails early, on attach, instead of failing later on the first Done click.
        if (!(activity instanceof Callback)) {
            throw new IllegalStateException(OrderPlacementActivity.TAG + " has to implement Callback");
        }

        mCallback = (Callback) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_number_picker, null, false);

        // Both buttons get the subclass listener, which tells them apart by view id.
        view.findViewById(R.id.bt_dialog_number_picker_cancel).setOnClickListener(getClickListener());
        view.findViewById(R.id.bt_dialog_number_picker_done).setOnClickListener(getClickListener());

        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_quantity);

        // Checked after inflation but before any argument is read, so a dialog created without
        // newInstance fails here with a clear message.
        if (getArguments() == null) {
            throw new IllegalStateException(TAG + " has to be instantiated via static newInstance method!");
        }

        mNumberPicker.setMaxValue(MAX_QUANTITY);
        // Without wrapping, scrolling stops at 0 and 50 instead of jumping around. This follows
        // setMaxValue, which may turn wrapping back on.
        mNumberPicker.setWrapSelectorWheel(false);
        int currentQuantity = getArguments().getInt(TAG_ARGUMENT_CURRENT_QUANTITY);
        mNumberPicker.setValue(currentQuantity);

        AlertDialog dialog = builder.create();
        // Zero spacing lets the custom layout fill the dialog without the default padding.
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }

    public abstract View.OnClickListener getClickListener();

}
