/*
 * Skeleton for list-choice dialogs: subclasses supply the option strings and the item click
 * listener, and the base builds a dialog showing them in a list with a dismiss button. The host
 * activity must implement OptionDialogCallback; onAttach checks this and keeps it in mCallback for
 * subclasses to report a choice. onAttach runs before onCreateDialog, so the callback is set by
 * the time the list is shown.
 */
package at.ch.gastroorder.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import at.ch.gastroorder.R;

public abstract class BaseOptionDialog extends DialogFragment {

    // ##########
    // Attributes
    // ##########

    protected OptionDialogCallback mCallback;

    // ###############
    // Lifecycle calls
    // ###############

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // check if activity implements callback interfaces
        if(!(activity instanceof OptionDialogCallback)){
            // Fails at attach time rather than later at click time, when a subclass would use
            // mCallback.
            throw new IllegalStateException("Activity has to implement Callback interface");
        }

        mCallback = (OptionDialogCallback) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_option, null, false);

        // get list view
        ListView listView = (ListView) content.findViewById(R.id.lv_option_dialog);
        // Options are fetched once per dialog creation, each shown in the platform's single-line
        // list row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, getOptions());
        listView.setAdapter(adapter);
        // Picking an item does not dismiss the dialog here; the subclass listener decides that.
        listView.setOnItemClickListener(getClickListener());

        // negative button
        View negativeButton = content.findViewById(R.id.bt_option_dialog_negative);
        // The negative button only dismisses and reports nothing to the activity.
        negativeButton.setOnClickListener(mOnClickListener);

        android.app.AlertDialog dialog = builder.create();
        dialog.setView(content, 0, 0, 0, 0);

        return dialog;
    }

    // #################
    // Abstract methods
    // #################

    protected abstract String[] getOptions();
    /**
     * Called during onCreateDialog, so implementations can use getActivity.
     */
    protected abstract AdapterView.OnItemClickListener getClickListener();

    // ##################
    // Click interceptors
    // ##################

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

	/* ######################### */
    /* # Callback to activity  # */
	/* ######################### */

    public interface OptionDialogCallback {
        /**
         * Receives the chosen position and a tag whose meaning the subclass decides.
         */
        public void onListItemSelected(int position, String tag);
    }

}
