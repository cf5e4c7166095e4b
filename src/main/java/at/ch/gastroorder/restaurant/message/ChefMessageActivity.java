/*
 * Shows the chef messages in a pull-to-refresh list. Opening the screen clears a stored flag,
 * shows a progress dialog and sends a chef message request. The answer arrives as a
 * ChefMessageSuccessEvent through the Otto subscription, which puts a new adapter on the list and
 * stops both the pull indicator and the dialog. A pull sends the same request again, so the first
 * load and every refresh share one result path. The subscriber and the refresh listener both work
 * on the list view field set in onCreate.
 */
package at.ch.gastroorder.restaurant.message;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.command.dashboard.DashboardCommandCreator;
import at.ch.gastroorder.core.event.dashboard.ChefMessageSuccessEvent;
import at.ch.gastroorder.core.event.error.ErrorEvent;
import at.ch.gastroorder.core.parser.model.message.ChefMessages;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import java.util.Objects;

public class ChefMessageActivity extends BaseActivity {

    private PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chefmessage);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag stored under the text of tx_chef_message_active is reset to false as soon as
        // the screen opens, and commit writes it synchronously before the request goes out.
        sharedPreferences.edit().putBoolean(getString(R.string.tx_chef_message_active), false).commit();

        showProgressDialog(getString(R.string.tx_progress_dialog_message), true);

        final DashboardCommandCreator dashboardCommandCreator = new DashboardCommandCreator(getApplicationContext());
        dashboardCommandCreator.createChefMessageCommand();
        sendRequest(dashboardCommandCreator.createChefMessageCommand(), true);

        mListView = (PullToRefreshListView) findViewById(R.id.lv_chefmessage);
        mListView.setOnRefreshListener(onRefreshListener);
        // The empty view takes the list's place whenever the adapter reports zero messages,
        // including when an empty message list is received.
        mListView.setEmptyView(findViewById(R.id.tv_chefmessage_empty));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each response builds a new adapter over the received list and replaces the old one, so after
     * a refresh the list shows only the latest answer.
     */
    @Subscribe
    public void onChefMessagesReceived(final ChefMessageSuccessEvent event) {
        try {
            // A missing list throws here, before the list view holds an adapter that cannot count.
            final ChefMessageListAdapter chefMessageListAdapter = new ChefMessageListAdapter(getApplicationContext(),
                    Objects.requireNonNull(((ChefMessages) event.getResponse().getData()).getChefMessages()));
            mListView.setAdapter(chefMessageListAdapter);
            mListView.onRefreshComplete();
            dismissProgressDialog();

        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            // A response without data or messages stops the pull indicator too, and the parse
            // error closes the progress dialog and is shown.
            mListView.onRefreshComplete();
            GastroOrderApplication.dispatchMainThreadEvent(new ErrorEvent(R.string.tx_error_parsing, R.string.tx_error_label));
        }
    }

    /**
     * Created together with the activity object, so it already exists when onCreate registers it
     * on the list.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
            // The label is the resource text, a space and the current date and time in abbreviated
            // form, taken at the moment of the pull rather than when the data arrives.
            final String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);

            mListView.setLastUpdatedLabel(getString(R.string.tx_ptr_label_last_update) + " " + label);

            // The reload is sent 500 ms after the pull. The indicator keeps spinning until
            // onChefMessagesReceived calls onRefreshComplete, or stops at once without a connection.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final DashboardCommandCreator dashboardCommandCreator = new DashboardCommandCreator(getApplicationContext());
                    dashboardCommandCreator.createChefMessageCommand();
                    if (!sendRequest(dashboardCommandCreator.createChefMessageCommand(), true)) {
                        mListView.onRefreshComplete();
                    }
                }
            }, 500);
        }
    };

}
