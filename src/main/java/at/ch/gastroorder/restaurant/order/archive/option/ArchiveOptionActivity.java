/*
 * Lets the user act on one archived order that was chosen earlier and is read from
 * ArchiveOptionSingleton. It shows a fragment suited to the order's type and offers options
 * through dialogs. Each destructive option first opens a WarningDialog, and
 * onWarningDialogConfirmed maps that dialog's tag to the command passed to sendRequest. Results
 * arrive as Otto @Subscribe events. Cancel, free and loss go back through onBackPressed, while
 * transfer and reclaim finish the activity. State between steps lives in the singleton and must be
 * set in order: showOptionDialog stores the OrderOption, the option is chosen, onTableSelected
 * stores the Transfer for a transfer, and then the confirmation sends the command.
 */
package at.ch.gastroorder.restaurant.order.archive.option;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import at.ch.gastroorder.AHelpActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.command.bill.BillCommandCreator;
import at.ch.gastroorder.core.command.order.archive.ArchiveCommandCreator;
import at.ch.gastroorder.core.command.order.archive.OrderTransferCommand;
import at.ch.gastroorder.core.event.bill.BillReclaimSuccessEvent;
import at.ch.gastroorder.core.event.order.archive.OrderCancelSuccessEvent;
import at.ch.gastroorder.core.event.order.archive.OrderFreeSuccessEvent;
import at.ch.gastroorder.core.event.order.archive.OrderLossSuccessEvent;
import at.ch.gastroorder.core.event.order.archive.OrderTransferSuccessEvent;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.core.parser.model.order.Transfer;
import at.ch.gastroorder.core.view.dialog.AlertDialog;
import at.ch.gastroorder.core.view.dialog.BaseOptionDialog;
import at.ch.gastroorder.core.view.dialog.WarningDialog;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpOrderClosed;
import at.ch.gastroorder.help.model.HelpOrderOpen;
import at.ch.gastroorder.restaurant.bill.BillActivity;
import at.ch.gastroorder.restaurant.order.archive.option.dialog.ClosedOptionDialog;
import at.ch.gastroorder.restaurant.order.archive.option.dialog.OptionDialog;
import at.ch.gastroorder.restaurant.order.archive.option.fragments.BaseFragment;
import at.ch.gastroorder.restaurant.order.archive.option.fragments.EditClosedFragment;
import at.ch.gastroorder.restaurant.order.archive.option.fragments.EditOpenFragment;
import at.ch.gastroorder.restaurant.order.archive.option.fragments.TransferOrderFragment;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ArchiveOptionActivity extends AHelpActivity implements BaseFragment.Callbacks,
        BaseOptionDialog.OptionDialogCallback, TransferOrderFragment.TransferOrderCallback,
        WarningDialog.Callback {
    public static final String TAG = ArchiveOptionActivity.class.getSimpleName();
    /**
     * Fragment tags locate the current fragment; onBackPressed relies on TAG_FRAGMENT_TRANSFER to
     * detect the transfer screen.
     */
    public static final String TAG_FRAGMENT = ArchiveOptionActivity.TAG + "/fragment/options";
    public static final String TAG_FRAGMENT_TRANSFER = ArchiveOptionActivity.TAG + "/fragment/transfer";
    /**
     * These dialog tags double as routing keys, since onWarningDialogConfirmed decides what to
     * send from the confirmed dialog's tag alone.
     */
    public static final String TAG_DIALOG_TRANSFER = ArchiveOptionActivity.TAG + "/dialog/transfer";
    public static final String TAG_DIALOG_RECLAIM = ArchiveOptionActivity.TAG + "/dialog/reclaim";
    public static final String TAG_DIALOG_CANCEL = ArchiveOptionActivity.TAG + "/dialog/cancel";
    public static final String TAG_DIALOG_FREE = ArchiveOptionActivity.TAG + "/dialog/free";
    public static final String TAG_DIALOG_LOSS = ArchiveOptionActivity.TAG + "/dialog/loss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the group string that OrderArchiveRowCreator stored on the archive.
        getActionBar().setTitle(ArchiveOptionSingleton.getInstance().getArchive().getArchiveType());
        showFragment();
    }

    /**
     * Also called from onBackPressed to swap the transfer screen back out, which is why it uses
     * replace. If the type matches none of the four cases, an empty transaction is committed and
     * the container stays as it was.
     */
    private void showFragment() {
        Archive archive = ArchiveOptionSingleton.getInstance().getArchive();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // Only open and closed orders get a fragment with an options menu; lost and canceled
        // orders get a plain BaseFragment.
        if (ArchiveType.isOpen(getApplicationContext(), archive)) {
            EditOpenFragment fragment = new EditOpenFragment();
            fragment.setHasOptionsMenu(true);
            fragmentTransaction.replace(R.id.fl_archive_option, fragment, TAG_FRAGMENT);
        } else if (ArchiveType.isClosed(getApplicationContext(), archive)) {
            EditClosedFragment fragment = new EditClosedFragment();
            fragment.setHasOptionsMenu(true);
            fragmentTransaction.replace(R.id.fl_archive_option, fragment, TAG_FRAGMENT);
        } else if (ArchiveType.isLoss(getApplicationContext(), archive)) {
            fragmentTransaction.replace(R.id.fl_archive_option, new BaseFragment(), TAG_FRAGMENT);
        } else if (ArchiveType.isCanceled(getApplicationContext(), archive)) {
            fragmentTransaction.replace(R.id.fl_archive_option, new BaseFragment(), TAG_FRAGMENT);
        }

        fragmentTransaction.commit();
    }

    @Override
    protected ViewGroup getContentLayout() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_archive_option, null, false);
    }

    @Override
    protected AHelpPrerequisite getHelpType() {
        Archive archive = ArchiveOptionSingleton.getInstance().getArchive();
        // Lost and canceled orders have no help content, so null is returned for them.
        return ArchiveType.isOpen(getApplicationContext(), archive) ? new HelpOrderOpen(getApplicationContext()) :
                ArchiveType.isClosed(getApplicationContext(), archive) ? new HelpOrderClosed(getApplicationContext())
                        : null;
    }

    @Subscribe
    public void onOrderCancelSuccess(OrderCancelSuccessEvent event) {
        // Goes through onBackPressed, so a visible transfer screen would be swapped back instead
        // of the activity being left.
        onBackPressed();
    }

    @Subscribe
    public void onOrderFreeSuccess(OrderFreeSuccessEvent event) {
        onBackPressed();
    }

    @Subscribe
    public void onOrderLossSuccess(OrderLossSuccessEvent event) {
        onBackPressed();
    }

    @Subscribe
    public void onOrderTransferSuccess(OrderTransferSuccessEvent event) {
        // Calls finish directly because the transfer fragment is showing at this point, and
        // onBackPressed would only return to the options fragment.
        finish();
    }

    @Subscribe
    public void onBillReclaimed(BillReclaimSuccessEvent event) {
        finish();
    }

    @Override
    public void showOptionDialog(OrderOption orderOption) {
        // With no selected order ids there is nothing to act on, so only a hint is shown.
        // Otherwise the option is stored, because the cancel, loss, free and transfer steps read
        // it later.
        if (orderOption.getIds().size() > 0) {
            ArchiveOptionSingleton.getInstance().setOrderOption(orderOption);
            OptionDialog optionDialog = new OptionDialog();
            optionDialog.show(getFragmentManager(), OptionDialog.TAG);
        } else {
            AlertDialog dialog = AlertDialog.newInstance(getString(R.string.tx_hint_dialog_title), getString(R.string.tx_ordering_history_hint));
            dialog.show(getFragmentManager(), AlertDialog.TAG);
        }
    }

    @Override
    public List<Table> loadTables() {
        // Returns an empty list if the query throws; the error is only printed.
        List<Table> tables = new ArrayList<>();
        try {
            TableCache tableCache = new TableCache(getApplicationContext());
            DatabaseManager helper = getHelper();
            QueryBuilder<Table, Integer> queryBuilder = helper.getTablesDao().queryBuilder();
            // Transfer targets are every table except the current one from TableCache, excluding
            // merged tables, sorted by restaurant area id in ascending order. The strings are
            // database column names.
            queryBuilder.where().not().eq("mId", tableCache.getId()).and().eq("mIsMerged", false);
            queryBuilder.orderBy("mRestaurantArea_id", true);
            tables = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return tables;
    }

    @Override
    public void onTableSelected(int tableId) {
        // Built from the current table and the ids stored by showOptionDialog, then parked in the
        // singleton until the warning is confirmed.
        Transfer transfer = new Transfer();
        TableCache tableCache = new TableCache(getApplicationContext());
        transfer.setTableIdFrom(tableCache.getId());
        transfer.setOrderIds(ArchiveOptionSingleton.getInstance().getOrderOption().getIds());
        transfer.setTableIdTo(tableId);
        ArchiveOptionSingleton.getInstance().setTransfer(transfer);

        WarningDialog dialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_alert_transfer_ordering_message));
        dialog.show(getFragmentManager(), TAG_DIALOG_TRANSFER);

    }

    @Override
    public void onWarningDialogConfirmed(String tag) {
        // Each branch reads state stored by an earlier step, so a confirmation whose earlier step
        // was skipped would find that state unset.
        if (tag.equals(TAG_DIALOG_TRANSFER)) {
            ArchiveCommandCreator archiveCommandCreator = new ArchiveCommandCreator(getApplicationContext());
            OrderTransferCommand transfer = archiveCommandCreator.createOrderTransferCommand(ArchiveOptionSingleton.getInstance().getTransfer());
            sendRequest(transfer, true);
        } else if (tag.equals(TAG_DIALOG_RECLAIM)) {
            BillCommandCreator commandCreator = new BillCommandCreator(getApplicationContext());
            // Reclaiming uses the archive's bill id rather than the selected order ids.
            int id = ArchiveOptionSingleton.getInstance().getArchive().getBillId();
            sendRequest(commandCreator.createBillReclaimCommand(id), true);
        } else if (tag.equals(TAG_DIALOG_CANCEL)) {
            OrderOption orderOption = ArchiveOptionSingleton.getInstance().getOrderOption();
            ArchiveCommandCreator archiveCommandCreator = new ArchiveCommandCreator(getApplicationContext());
            sendRequest(archiveCommandCreator.createOrderCancelCommand(orderOption), true);
        } else if (tag.equals(TAG_DIALOG_LOSS)) {
            OrderOption orderOption = ArchiveOptionSingleton.getInstance().getOrderOption();
            ArchiveCommandCreator archiveCommandCreator = new ArchiveCommandCreator(getApplicationContext());
            sendRequest(archiveCommandCreator.createOrderLossCommand(orderOption), true);
        } else if (tag.equals(TAG_DIALOG_FREE)) {
            OrderOption orderOption = ArchiveOptionSingleton.getInstance().getOrderOption();
            ArchiveCommandCreator archiveCommandCreator = new ArchiveCommandCreator(getApplicationContext());
            sendRequest(archiveCommandCreator.createOrderFreeCommand(orderOption), true);
        }
    }

    @Override
    public void onListItemSelected(int position, String tag) {
        // The two checks are independent; the position is read with the constants of whichever
        // dialog sent it.
        if (tag.equals(OptionDialog.TAG))
            handleOpenOrderOptionSelection(position);

        if (tag.equals(ClosedOptionDialog.TAG))
            handleClosedOrderOptionSelection(position);
    }

    private void handleClosedOrderOptionSelection(int position) {
        switch (position) {
            // Showing the bill needs no confirmation and opens BillActivity with the archive's
            // bill id.
            case ClosedOptionDialog.SHOW_BILL:
                int id = ArchiveOptionSingleton.getInstance().getArchive().getBillId();
                Intent intent = new Intent(getApplicationContext(), BillActivity.class);
                intent.putExtra(BillActivity.TAG_INTENT_BILL_ID, id);
                startActivity(intent);
                break;
            case ClosedOptionDialog.RECLAIM_BILL:
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_reclaim_bill));
                dialog.show(getFragmentManager(), TAG_DIALOG_RECLAIM);
                break;
        }
    }

    private void handleOpenOrderOptionSelection(int position) {
        switch (position) {
            case OptionDialog.CANCEL_ORDER:
                WarningDialog cancelDialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_alert_dialog_cancel_order_message));
                cancelDialog.show(getFragmentManager(), TAG_DIALOG_CANCEL);
                break;

            case OptionDialog.LOSS_ORDER:
                WarningDialog lossDialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_loss));
                lossDialog.show(getFragmentManager(), TAG_DIALOG_LOSS);
                break;

            case OptionDialog.TRANSFER_ORDER:
                // Replaces the options fragment without adding to the back stack, so onBackPressed
                // returns from it by hand.
                TransferOrderFragment fragment = new TransferOrderFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_archive_option, fragment, TAG_FRAGMENT_TRANSFER);
                getActionBar().setTitle(getString(R.string.tx_ordering_history_reclaim_label));
                fragmentTransaction.commit();
                break;

            case OptionDialog.FREE_ORDER:
                WarningDialog freeDialog = WarningDialog.newInstance(getString(R.string.tx_warning_alert_dialog_title), getString(R.string.tx_warning_free));
                freeDialog.show(getFragmentManager(), TAG_DIALOG_FREE);
                break;
        }
    }

    @Override
    public void showClosedOptionDialog() {
        ClosedOptionDialog optionDialog = new ClosedOptionDialog();
        optionDialog.show(getFragmentManager(), ClosedOptionDialog.TAG);
    }

    @Override
    public void onBackPressed() {
        // A transfer fragment that exists but is not visible does not count, so back then takes
        // the default path.
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FRAGMENT_TRANSFER);
        if (fragment != null && fragment.isVisible()) {
            getActionBar().setTitle(ArchiveOptionSingleton.getInstance().getArchive().getArchiveType());
            showFragment();
        } else {
            super.onBackPressed();
        }
    }
}
