/*
 * Two-button confirmation dialog. newInstance puts the title and message into the fragment
 * arguments, and onCreateDialog shows them in the warning layout. Confirming calls the host
 * activity's callback with this fragment's tag and then dismisses; cancelling only dismisses. The
 * host must implement Callback, which onAttach checks.
 */
package at.ch.gastroorder.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;

public class WarningDialog extends DialogFragment {

    // #########
    // Constants
    // #########

    public static final String TAG = WarningDialog.class.getSimpleName();
    public static final String ARGUMENT_KEY_TITLE   = TAG + "argument/key/title";
    public static final String ARGUMENT_KEY_MESSAGE = TAG + "argument/key/message";

    // ##########
    // Attributes
    // ##########

    private Callback mCallback;

    // ##############
    // Public methods
    // ##############

    public static WarningDialog newInstance(String title, String message){
        WarningDialog fragment = new WarningDialog();

        Bundle args = new Bundle();
        args.putString(ARGUMENT_KEY_TITLE, title);
        args.putString(ARGUMENT_KEY_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(!(activity instanceof Callback)){
            throw new IllegalStateException(LoginActivity.TAG + " has to implement " + Callback.class.getSimpleName());
        }

        // Set in onAttach before onCreateDialog runs, so the positive listener can rely on it.
        mCallback = (Callback) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_warning, null);

        TextView title = (TextView) content.findViewById(R.id.tv_warning_dialog_title);
        TextView message = (TextView) content.findViewById(R.id.tv_warning_dialog_message);

        title.setText(getArguments().getString(ARGUMENT_KEY_TITLE));
        message.setText(getArguments().getString(ARGUMENT_KEY_MESSAGE));

        // positive button
        Button positiveButton = (Button) content.findViewById(R.id.bt_warning_dialog_positive);
        positiveButton.setOnClickListener(positiveListener);

        // negative button
        Button negativeButton = (Button) content.findViewById(R.id.bt_warning_dialog_negative);
        negativeButton.setOnClickListener(negativeListener);

        android.app.AlertDialog dialog = builder.create();
        dialog.setView(content, 0, 0, 0, 0);

        return dialog;
    }

    // ##################
    // Click interceptors
    // ##################

    View.OnClickListener positiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callback runs before dismiss, while the fragment is still attached; getTag is
            // null if the dialog was shown without a tag.
            mCallback.onWarningDialogConfirmed(getTag());
            dismiss();
        }
    };

    View.OnClickListener negativeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling sends nothing to the activity.
            dismiss();
        }
    };

    // #################
    // Callback to Login
    // #################

    public interface Callback {
        /**
         * dialogTag lets one activity handle several warning dialogs and tell which was confirmed.
         */
        public void onWarningDialogConfirmed(String dialogTag);
    }

}
