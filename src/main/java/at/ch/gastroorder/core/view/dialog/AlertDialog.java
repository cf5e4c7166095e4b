/*
 * Shows a one-button message dialog as a fragment. newInstance stores the title and message in the
 * fragment arguments, and onCreateDialog reads them back into the shared warning layout with its
 * negative button hidden. Keeping the texts in arguments lets the framework recreate the fragment
 * with the same content. The single button only dismisses, with no callback.
 */
package at.ch.gastroorder.core.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.R;

public class AlertDialog extends DialogFragment {

    // #########
    // Constants
    // #########

    public static final String TAG = AlertDialog.class.getSimpleName();
    /**
     * Keys start with the class name, so they differ from WarningDialog's otherwise identical
     * keys.
     */
    public static final String ARGUMENT_KEY_TITLE   = TAG + "argument/key/title";
    public static final String ARGUMENT_KEY_MESSAGE = TAG + "argument/key/message";

    // ##############
    // Public methods
    // ##############

    public static AlertDialog newInstance(String title, String message){
        AlertDialog fragment = new AlertDialog();

        Bundle args = new Bundle();
        args.putString(ARGUMENT_KEY_TITLE, title);
        args.putString(ARGUMENT_KEY_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Throws IllegalStateException before any view is built when the fragment was created
        // without newInstance.
        checkFragmentArguments();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the dialog window does not exist yet.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_warning, null);

        TextView title = (TextView) content.findViewById(R.id.tv_warning_dialog_title);
        TextView message = (TextView) content.findViewById(R.id.tv_warning_dialog_message);

        title.setText(getArguments().getString(ARGUMENT_KEY_TITLE));
        message.setText(getArguments().getString(ARGUMENT_KEY_MESSAGE));

        // positive button
        View positiveButton = content.findViewById(R.id.bt_warning_dialog_positive);
        positiveButton.setOnClickListener(positiveListener);

        // hide negative button
        View negativeButton = content.findViewById(R.id.bt_warning_dialog_negative);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        negativeButton.setVisibility(View.GONE);

        android.app.AlertDialog dialog = builder.create();
        // Zero spacing on all four sides lets the custom layout fill the dialog edge to edge.
        dialog.setView(content, 0, 0, 0, 0);

        return dialog;
    }

    // ##################
    // Click interceptors
    // ##################

    View.OnClickListener positiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    // ###############
    // Private methods
    // ###############

    private void checkFragmentArguments() {
        // Requires both keys to be present; a key stored with a null value still passes this
        // check.
        if(getArguments() == null
                || !getArguments().containsKey(ARGUMENT_KEY_TITLE)
                || !getArguments().containsKey(ARGUMENT_KEY_MESSAGE)){
            throw new IllegalStateException(TAG + " has to be instantiated with static method newInstance!");
        }
    }
}
