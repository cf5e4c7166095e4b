package at.ch.gastroorder.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.error.ErrorEvent;
import at.ch.gastroorder.core.event.login.TokenNotValidEvent;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.view.dialog.AlertDialog;
import at.ch.gastroorder.util.Connection;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.squareup.otto.Subscribe;

public class BaseActivity extends OrmLiteBaseActivity<DatabaseManager> {

    private ProgressDialog mProgressDialog;

    /**
     * Separate subscriber object registered beside the activity itself, so these handlers fire for
     * every subclass. Events reach them only between onResume and onPause.
     */
    private final Object mEventHandler = new Object() {

        @Subscribe
        public void onTokenInvalidEvent(TokenNotValidEvent event) {
            // Closes any pending progress dialog before leaving for the login screen, so it is not
            // left over the view.
            dismissProgressDialog();
            /**
             * Launch the login activity only if this view is not one of the login fragments.
             */
            if (findViewById(R.id.fl_login_root) == null) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // LoginActivity receives a two-element array, with the title first and the message
                // second.
                String[] extras = {getString(event.getTitleResId()), getString(event.getMessageResId())};
                intent.putExtra(LoginActivity.TAG_SESSION_TIMEOUT, extras);
                startActivity(intent);
            }
        }

        @Subscribe
        public void onError(ErrorEvent event) {
            // Any progress dialog is closed first so the error dialog is not hidden behind it.
            dismissProgressDialog();
            String title = getString(event.getTitleResId());
            String message = getString(event.getMessageResId());
            AlertDialog dialog = AlertDialog.newInstance(title, message);
            dialog.show(getFragmentManager(), AlertDialog.TAG);
        }
    };

    /**
     * Sends the request if there is an internet connection available for the device.
     * @param command command to send
     * @param showDialog indicates whether the error dialog should be shown or not if an error occured
     * @return whether the connection is available or not
     */
    protected boolean sendRequest(ACommand command, boolean showDialog) {
        boolean isSuccess;
        // Both checks must pass. Otherwise the command is never sent and false is returned.
        if (Connection.isAvailable(getApplicationContext()) && Connection.isConnected(getApplicationContext())) {
            command.sendRequest();
            isSuccess = true;
        } else {
            // The progress dialog is dismissed even when showDialog is false, so callers need not
            // close it themselves.
            dismissProgressDialog();
            if (showDialog) {
                String title = getString(R.string.tx_error_label);
                String message = getString(R.string.tx_error_no_internet_connection);
                AlertDialog dialog = AlertDialog.newInstance(title, message);
                dialog.show(getFragmentManager(), AlertDialog.TAG);
            }
            isSuccess = false;
        }
        return isSuccess;
    }

    protected void showProgressDialog(String message, boolean cancelAble) {
        // A dialog still showing is dismissed before its reference is replaced.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(cancelAble);
        // message must not be null. An empty string leaves the dialog without a message.
        if (!message.isEmpty()) {
            mProgressDialog.setMessage(message);
        }
        mProgressDialog.show();
        final ProgressDialog dialog = mProgressDialog;

        /**
         * Dismiss the progress dialog after 1.5 seconds if it is not dismissed within this time.
         */
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                handler.removeCallbacks(this);
            }
        };
        // After 1500 ms this dismisses the dialog shown by this call, not a newer one.
        handler.postDelayed(runnable, 1500);
    }

    protected void dismissProgressDialog() {
        // Does nothing before the first showProgressDialog call.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each register here must stay paired with the unregister in onPause.
        GastroOrderApplication.getEventBus().register(this);
        GastroOrderApplication.getEventBus().register(mEventHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();

        GastroOrderApplication.getEventBus().unregister(this);
        GastroOrderApplication.getEventBus().unregister(mEventHandler);
    }
}
