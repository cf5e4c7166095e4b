/*
 * Login form fragment. onCreateView finds the three text fields and the button; onActivityCreated
 * prefills user name and restaurant from GlobalCache and wires the button. Each click builds a
 * LoginParameter from the fields and the persisted push registration id. The result goes to the
 * host activity through ILoginCallback, either as a login request or as a message listing the
 * empty fields. The host must implement the callback, or onAttach throws. The most recently built
 * parameter is kept for getLoginParameter.
 */
package at.ch.gastroorder.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseFragment;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.push.GcmHelper;
import at.ch.gastroorder.core.request.parameter.LoginParameter;

public class LoginFragment extends BaseFragment {

    /**
     * Exactly one of these two methods is called per button click, depending on whether all three
     * fields are non-empty.
     */
    public interface ILoginCallback {
        public void sendLoginRequest(LoginParameter loginparameter);
        public void notifyCredentialsMissing(String errorMessage);
    }

    private EditText mUsername;
    private EditText mPassword;
    private EditText mRestaurant;
    private Button mLogin;
    private ILoginCallback mLoginCallback;
    private LoginParameter mLoginParameter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null, false);
        mUsername = (EditText) view.findViewById(R.id.ed_login_username);
        mPassword = (EditText) view.findViewById(R.id.ed_login_password);
        mRestaurant = (EditText) view.findViewById(R.id.ed_login_domain);
        mLogin = (Button) view.findViewById(R.id.bt_login);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ILoginCallback) {
            mLoginCallback = (ILoginCallback) activity;
        } else {
            // Fails at attach time rather than on the first click, so a host without the callback
            // is caught immediately.
            throw new IllegalStateException(LoginActivity.TAG + " has to implement " + ILoginCallback.class.getSimpleName());
        }
    }
    /**
     * Call this only after onCreateView; before that mPassword is null.
     */
    public void removePassword()
    {
        mPassword.setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the text fields found there exist by this
        // point.
        GlobalCache globalCache = new GlobalCache(getActivity().getApplicationContext());

        mUsername.setText(globalCache.getUserName());
        mRestaurant.setText(globalCache.getRestaurant());

        mLogin.setOnClickListener(mOnLoginClickListener);
    }

    /**
     * Returns null before the first click; after that, the parameter from the latest click,
     * whether or not it passed the empty-field check.
     */
    public LoginParameter getLoginParameter()
    {
        return mLoginParameter;
    }

    private LoginParameter createLoginParameter() {
        mLoginParameter = new LoginParameter();
        mLoginParameter.setUsername(mUsername.getText().toString());
        mLoginParameter.setPassword(mPassword.getText().toString());
        mLoginParameter.setRestaurant(mRestaurant.getText().toString());

        GcmHelper gcmHelper = new GcmHelper(getActivity());
        mLoginParameter.setToken(gcmHelper.getPersistedRegistrationId());

        return mLoginParameter;
    }

    private View.OnClickListener mOnLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginParameter loginParameter = createLoginParameter();

            String missingCredentials = checkEditTextValues(loginParameter);
            // An empty result means every field had text.
            if (missingCredentials.equals("")) {
                mLoginCallback.sendLoginRequest(loginParameter);
            } else {
                mLoginCallback.notifyCredentialsMissing(missingCredentials);
            }
        }
    };

    /**
     * Appends one message per empty field. The password and restaurant messages are prefixed with
     * a newline, so if only the password is empty the result starts with a newline. With username
     * and restaurant empty the result is the username message, a newline, then the domain message.
     * Only exactly empty strings count, so a field of spaces passes.
     */
    private String checkEditTextValues(LoginParameter loginParameter) {
        String missingCredentials = "";
        String username = loginParameter.getUsername();
        String password = loginParameter.getPassword();
        String restaurant = loginParameter.getRestaurant();

        if (username.equals("")) {
            missingCredentials = missingCredentials.concat(getString(R.string.tx_login_error_no_username));
        }

        if (password.equals("")) {
            missingCredentials = missingCredentials.concat("\n" + getString(R.string.tx_login_error_no_password));
        }

        if (restaurant.equals("")) {
            missingCredentials = missingCredentials.concat("\n" + getString(R.string.tx_login_error_no_domain));
        }

        return missingCredentials;
    }
}
