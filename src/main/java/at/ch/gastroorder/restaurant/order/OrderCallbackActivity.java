/*
 * Serves as the one callback target for the order screens, implementing the order store contract
 * and the callbacks of the review, archive and invoice fragments and their dialogs. Store changes
 * go through OrderRepository or the ORMLite DAOs from getHelper(), scoped to the table id held by
 * TableCache. Each change is then mirrored into the review fragment's list adapter, found by its
 * tag, so the list matches the store. Network actions show a progress dialog, serialize their
 * parameters to JSON with Gson and send a command through sendRequest. Invoice selection is read
 * from OrderInvoiceSingleton and changed through the invoice fragment's adapter.
 */
package at.ch.gastroorder.restaurant.order;

import android.app.Fragment;
import android.content.Intent;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.core.command.order.OrderCommandCreator;
import at.ch.gastroorder.core.command.order.SendOrderCommand;
import at.ch.gastroorder.core.command.order.archive.ArchiveCommandCreator;
import at.ch.gastroorder.core.command.order.invoice.OrderInvoiceCommandCreator;
import at.ch.gastroorder.core.command.order.invoice.OrderPayCommand;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoice;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.OrderingTerminal;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.core.request.parameter.OrderPost;
import at.ch.gastroorder.core.view.dialog.BaseOptionDialog;
import at.ch.gastroorder.restaurant.order.archive.OrderArchiveFragment;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionActivity;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionSingleton;
import at.ch.gastroorder.restaurant.order.invoice.OptionDialog;
import at.ch.gastroorder.restaurant.order.invoice.OrderInvoiceFragment;
import at.ch.gastroorder.restaurant.order.invoice.dialog.OrderInvoiceNumberDialog;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;
import at.ch.gastroorder.restaurant.order.review.OrderParameterCreator;
import at.ch.gastroorder.restaurant.order.review.OrderReviewFragment;
import at.ch.gastroorder.restaurant.order.review.adapter.OrderReviewListAdapter;
import at.ch.gastroorder.restaurant.order.review.adapter.child.CustomOrderRow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.OrderRow;
import at.ch.gastroorder.restaurant.order.review.adapter.group.AGroupRow;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.google.gson.Gson;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderCallbackActivity extends BaseActivity implements IOrderDatabaseOperator,
        OrderReviewFragment.Callback, OrderArchiveFragment.ArchiveCallBack,
        OrderInvoiceFragment.InvoiceCallback, BaseOptionDialog.OptionDialogCallback,
        OrderInvoiceNumberDialog.Callback {


    @Override
    public void sendOrderRequest(List<AGroupRow> groupRows) {
        showProgressDialog(getString(R.string.tx_order_send), true);

        final OrderParameterCreator paramCreator = new OrderParameterCreator(getHelper());
        final TableCache tableCache = new TableCache(getApplicationContext());
        // Parameters come from the grouped rows shown in the review and the table id cached in
        // TableCache; Gson then writes them as the JSON body of the send command.
        final OrderPost orderPost = paramCreator.createOrderParameter(groupRows, tableCache.getId());
        final Gson gson = new Gson();
        final String json = gson.toJson(orderPost);
        final OrderCommandCreator orderCommandCreator = new OrderCommandCreator(getApplicationContext());
        final SendOrderCommand sendOrderCommand = orderCommandCreator.createSendOrderCommand(json);
        sendRequest(sendOrderCommand, true);
    }

    @Override
    public List<Order> load() {
        final TableCache tableCache = new TableCache(getApplicationContext());
        final OrderRepository orderRepository = new OrderRepository(getApplicationContext(), getHelper());
        // Only the orders stored for the table held in TableCache are returned.
        return orderRepository.loadOrders(tableCache.getId());
    }

    /**
     * A plain order has one stored row per unit, so adding duplicates the given row. A matching
     * row is then appended to the review list group; without the review fragment only the store
     * changes. The store writes the new id into the order it gets, so it gets a copy and the shown
     * row keeps its own order.
     */
    @Override
    public void add(Order orderRow, int groupId, int childId) {
        final OrderRepository orderRepository = new OrderRepository(getApplicationContext(), getHelper());
        try {
            // Working on the stored row rather than the passed object means the duplicate copies
            // the database values; if the lookup fails, neither the store nor the list changes.
            orderRow = getHelper().getOrderDao().queryForId(orderRow.getId());
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        orderRepository.duplicateOrder(orderRow);
        final Fragment fragment = getFragmentManager().findFragmentByTag(OrderTabActivity.TAG_FRAGMENT_ORDER_REVIEW);

        if (fragment != null && fragment instanceof OrderReviewFragment) {
            final OrderReviewListAdapter orderReviewListAdapter = ((OrderReviewFragment) fragment).getListAdapter();
            orderReviewListAdapter.addOrder(new OrderRow(getApplicationContext(), orderRow), groupId);
        }
    }

    @Override
    public void remove(Order orderRow, int groupId, int childId) {
        final OrderRepository orderRepository = new OrderRepository(getApplicationContext(), getHelper());
        // The store is changed first; removeOrder drops any failure of the list adapter, so the
        // delete stands even when the list cannot follow.
        orderRepository.deleteOrder(orderRow);
        removeOrder(groupId, childId);
    }

    @Override
    public List<CustomOrdering> loadCustomOrder() {

        final TableCache tableCache = new TableCache(getApplicationContext());
        List<CustomOrdering> customOrderRows = new ArrayList<>();

        try {
            // The column name string has to match the stored name of the table id field. On a
            // SQLException the list found so far is returned: empty if this query failed, or with
            // terminals filled only for the orderings handled before the failure.
            customOrderRows = getHelper().getCustomOrderingDao().queryForEq("mTableId", tableCache.getId());

            for (final CustomOrdering customOrdering : customOrderRows) {
                // Fresh builders are made for each ordering because each carries its own where
                // clause: terminals are joined to the link rows whose mCustomOrdering_id equals
                // this ordering's id, and the result is appended to the ordering's terminal list.
                final QueryBuilder<OrderingTerminal, Integer> orderingTerminalQueryBuilder = getHelper().getOrderingTerminalDao().queryBuilder();
                final QueryBuilder<Terminal, Integer> terminalQueryBuilder = getHelper().getTerminalDao().queryBuilder();
                orderingTerminalQueryBuilder.where().eq("mCustomOrdering_id", customOrdering.getId());
                terminalQueryBuilder.join(orderingTerminalQueryBuilder);
                customOrdering.getTerminals().addAll(terminalQueryBuilder.query());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customOrderRows;
    }

    @Override
    public void add(CustomOrdering customOrdering, int groupId, int childId) {

        try {
            // A custom ordering is one stored row with a quantity, so adding raises the quantity
            // (for example, 2 becomes 3) and updates the row; the review list then gets one more
            // CustomOrderRow over the same object. If the update throws, the list is left alone
            // but the object keeps the raised quantity.
            final int quantity = customOrdering.getQuantity() + 1;
            customOrdering.setQuantity(quantity);

            getHelper().getCustomOrderingDao().update(customOrdering);

            final Fragment fragment = getFragmentManager().findFragmentByTag(OrderTabActivity.TAG_FRAGMENT_ORDER_REVIEW);

            if (fragment != null && fragment instanceof OrderReviewFragment) {
                final OrderReviewListAdapter orderReviewListAdapter = ((OrderReviewFragment) fragment).getListAdapter();
                orderReviewListAdapter.addOrder(new CustomOrderRow(getApplicationContext(), customOrdering), groupId);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(CustomOrdering customOrdering, int groupId, int childId) {

        try {
            // Removing lowers the quantity by one: 1 becomes 0 and the row is deleted, 3 becomes 2
            // and the row is updated; either way, one list row at the given positions goes away.
            final int quantity = customOrdering.getQuantity() - 1;
            customOrdering.setQuantity(quantity);

            if (quantity == 0) {
                getHelper().getCustomOrderingDao().delete(customOrdering);

            } else {
                getHelper().getCustomOrderingDao().update(customOrdering);
            }
            removeOrder(groupId, childId);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeAllOrders() {

        try {
            final TableCache tableCache = new TableCache(getApplicationContext());
            final OrderRepository orderRepository = new OrderRepository(getApplicationContext(), getHelper());
            // Only the store is cleared; the review list is not touched here, and a failure is
            // only printed.
            orderRepository.deleteAllOrdersForTable(tableCache.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both remove methods; any exception from the adapter is dropped, so the store
     * change that came before it stands.
     */
    protected void removeOrder(int groupId, int childId) {
        final Fragment fragment = getFragmentManager().findFragmentByTag(OrderTabActivity.TAG_FRAGMENT_ORDER_REVIEW);

        if (fragment != null && fragment instanceof OrderReviewFragment) {
            try {
                final OrderReviewListAdapter orderReviewListAdapter = ((OrderReviewFragment) fragment).getListAdapter();
                orderReviewListAdapter.removeOrder(groupId, childId);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void sendArchiveListRequest() {
        final ArchiveCommandCreator creator = new ArchiveCommandCreator(getApplicationContext());
        sendRequest(creator.createListArchiveCommand(), true);
    }

    @Override
    public void onArchiveListClick(Archive archive) {
        final Intent intent = new Intent(getApplicationContext(), ArchiveOptionActivity.class);
        ArchiveOptionSingleton.getInstance().setArchive(archive);
        startActivity(intent);
    }

    @Override
    public void onPay(int paymentType) {
        // Nothing happens when no invoice ids are selected: there is no dialog and no request.
        // Otherwise the JSON holds the table id and the selected ids, and the payment type goes to
        // the command separately.
        if (OrderInvoiceSingleton.getInstance().getIds().size() > 0) {

            showProgressDialog(getString(R.string.tx_order_collect), true);

            final OrderOption orderOption = new OrderOption();
            final TableCache tableCache = new TableCache(getApplicationContext());
            orderOption.setTableId(tableCache.getId());
            orderOption.setIds(OrderInvoiceSingleton.getInstance().getIds());

            final Gson gson = new Gson();
            final String json = gson.toJson(orderOption);

            final OrderInvoiceCommandCreator invoiceCommandCreator = new OrderInvoiceCommandCreator(getApplicationContext());
            final OrderPayCommand command = invoiceCommandCreator.createOrderPayCommand(json, paymentType);
            sendRequest(command, true);
        }
    }

    @Override
    public void onRefresh() {
        final String message = "Aktualisiere Bestellungen";
        showProgressDialog(message, true);
        final OrderInvoiceCommandCreator invoiceCommandCreator = new OrderInvoiceCommandCreator(getApplicationContext());
        // Requests the invoice order list again while the dialog is shown.
        sendRequest(invoiceCommandCreator.createOrderListCommand(), true);
    }

    @Override
    public void onOrderInvoiceOptionClick() {
        final OptionDialog optionDialog = new OptionDialog();
        // The choice made in this dialog comes back through onListItemSelected under
        // OptionDialog.TAG.
        optionDialog.show(getFragmentManager(), OptionDialog.TAG);
    }

    @Override

    public void onListItemSelected(final int position, final String tag) {
        // Only the invoice option dialog is handled; selections from dialogs with other tags are
        // ignored.
        if (tag.equals(OptionDialog.TAG)) {

            final Fragment fragment = getFragmentManager().findFragmentByTag(OrderTabActivity.TAG_FRAGMENT_ORDER_INVOICE);

            if (fragment != null && fragment instanceof OrderInvoiceFragment) {

                // Positions other than CHOOSE_ALL and CHOOSE_NOTHING change nothing, and failures
                // in the fragment's selection methods are dropped.
                switch (position) {
                    case OptionDialog.CHOOSE_ALL:
                        try {
                            ((OrderInvoiceFragment) fragment).selectAll();
                        } catch (Exception e) {
                        }

                        break;
                    case OptionDialog.CHOOSE_NOTHING:
                        try {
                            ((OrderInvoiceFragment) fragment).deselectAll();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onQuantitySelected(int position, int quantity) {

        try {
            final Fragment fragment = getFragmentManager().findFragmentByTag(OrderTabActivity.TAG_FRAGMENT_ORDER_INVOICE);

            if (fragment != null && fragment instanceof OrderInvoiceFragment) {
                final OrderInvoice orderInvoice = (OrderInvoice) ((OrderInvoiceFragment) fragment).getListAdapter().getItem(position);
                int amount;
    
                // The selection moves by the difference between the chosen and the current
                // quantity: with 5 selected and 2 chosen, 3 are deselected; with 1 selected and 4
                // chosen, 3 are selected; equal values change nothing. Any exception, such as an
                // item that is not an OrderInvoice, is dropped.
                if (quantity < orderInvoice.getSelectedQuantity()) {
                    amount = orderInvoice.getSelectedQuantity() - quantity;
                    ((OrderInvoiceFragment) fragment).getListAdapter().deselect(position, amount);
    
                } else if (quantity > orderInvoice.getSelectedQuantity()) {
                    amount = quantity - orderInvoice.getSelectedQuantity();
                    ((OrderInvoiceFragment) fragment).getListAdapter().select(position, amount);
                }
            }
            
        } catch (Exception e) {}
    }
}
