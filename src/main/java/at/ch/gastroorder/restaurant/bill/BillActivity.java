/*
 * Shows a bill in a WebView and lets the user e-mail it. onCreate reads the bill id from the
 * launch intent, fills the BILL URL template with the cached token and that id, loads it, and
 * prefills the e-mail field from settings. The options action reveals a send panel. Its send
 * button validates the address, builds a BillParameter and passes a send command to the inherited
 * sendRequest. An Otto success event then shows a toast and hides the panel.
 */
package at.ch.gastroorder.restaurant.bill;

import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.bill.BillCommandCreator;
import at.ch.gastroorder.core.event.bill.BillSendSuccessEvent;
import at.ch.gastroorder.core.request.parameter.BillParameter;
import at.ch.gastroorder.core.request.UrlConstants;
import at.ch.gastroorder.settings.SettingCache;

import com.squareup.otto.Subscribe;

public class BillActivity extends BaseActivity{
    public static final String TAG = BillActivity.class.getSimpleName();

    /**
     * Callers must put the bill id into the launch intent as an int under this key.
     */
    public static final String TAG_INTENT_BILL_ID = TAG + "/intent/bill/id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        WebView webView = (WebView)findViewById(R.id.wv_bill);

        GlobalCache globalCache = new GlobalCache(getApplicationContext());
        // A missing extra yields -1, which is used unchanged in the URL and later in the send
        // parameter.
        int billId = getIntent().getIntExtra(TAG_INTENT_BILL_ID, -1);

        getActionBar().setTitle(getString(R.string.tx_bill_option_title));

        // The token and bill id are passed in that order and must match the template's format
        // specifiers; a type mismatch makes String.format throw.
        String url = String.format(UrlConstants.BILL,
                globalCache.getToken(), billId);

        webView.loadUrl(url);

        initEmail();
    }

    private void initEmail()
    {
        EditText email = (EditText) findViewById(R.id.ed_bill_option_email);
        SettingCache settingCache = new SettingCache(getApplicationContext());

        // Only an empty field is prefilled, so text already present is not overwritten.
        if (email.getText().length() == 0) {
            email.setText(settingCache.getEmail());
        }
    }

    private boolean isEmailValid(String email) {
        // Returns false for an empty string or for any text that Patterns.EMAIL_ADDRESS does not
        // match in full.
        if (email.equals("") || ! Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, R.id.actionbar_item_options, Menu.NONE, "Options");
        item.setIcon(R.drawable.ic_menu_compose);
        // Both actions are always shown in the action bar. The options item uses the fixed label
        // "Options" and an icon.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item = menu.add(
                Menu.NONE, R.id.actionbar_item_finish, Menu.NONE, getString(R.string.tx_order_filter_finish));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_item_finish:
                finish();
                break;
            case R.id.actionbar_item_options:
                findViewById(R.id.ll_bill_send_container).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches on the clicked view's id. The method is public and takes a View, the signature a
     * layout onClick attribute requires.
     */
    public void onBillSendButton(View view)
    {
        switch(view.getId())
        {
            case R.id.bt_bill_option_send:
                sendBill();
                // The panel is hidden whether or not sendBill sent anything; an invalid address
                // closes it without any message.
                findViewById(R.id.ll_bill_send_container).setVisibility(View.GONE);
                break;
            case R.id.bt_bill_option_cancel:
                findViewById(R.id.ll_bill_send_container).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void sendBill()
    {
        EditText email = (EditText)findViewById(R.id.ed_bill_option_email);
        EditText firstName = (EditText)findViewById(R.id.ed_bill_option_firstname);
        EditText lastName = (EditText)findViewById(R.id.ed_bill_option_lastname);
        CheckBox subscribe = (CheckBox)findViewById(R.id.cb_bill_option_subscribe);

        if (isEmailValid(email.getText().toString())) {
            BillParameter billParameter = new BillParameter();
            billParameter.setEmail(email.getText().toString());
            billParameter.setFirstName(firstName.getText().toString());
            billParameter.setLastName(lastName.getText().toString());
            // The bill id is read from the intent again, so a missing extra sends -1.
            billParameter.setBillId(getIntent().getIntExtra(TAG_INTENT_BILL_ID, -1));
            // 3: send by e-mail and subscribe, 2: send by e-mail only
            if (subscribe.isChecked()) {
                billParameter.setType(3);
            }
            else {
                billParameter.setType(2);
            }

            BillCommandCreator commandCreator = new BillCommandCreator(this.getApplicationContext());

            sendRequest(commandCreator.createBillSendCommand(billParameter), true);
        }
    }

    @Subscribe
    public void onBillSuccessfullySent(BillSendSuccessEvent event)
    {
        Toast.makeText(getApplicationContext(), getString(R.string.tx_bill_toast_message), Toast.LENGTH_SHORT).show();

        // Hides the panel on success too, which is needed if it was reopened while the request was
        // pending.
        findViewById(R.id.ll_bill_send_container).setVisibility(View.GONE);
    }
}
