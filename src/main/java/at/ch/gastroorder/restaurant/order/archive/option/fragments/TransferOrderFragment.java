/*
 * Lets the user pick a table to move orders to. The header shows the dishes of the order option
 * held in ArchiveOptionSingleton and the current table name from TableCache; the rows are the
 * tables supplied by the host. Tapping a row passes that table's id to the host, which must
 * implement TransferOrderCallback, checked on attach.
 */
package at.ch.gastroorder.restaurant.order.archive.option.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionSingleton;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.restaurant.table.assign.adapter.TableAssignListAdapter;
import at.ch.gastroorder.restaurant.table.assign.adapter.row.TableRow;
import at.ch.gastroorder.restaurant.table.list.adapter.IRow;

import java.util.ArrayList;
import java.util.List;

public class TransferOrderFragment extends ListFragment {

	/**
	 * The host activity, set in onAttach and used to load tables and report the choice.
	 */
	private TransferOrderCallback mCallback;

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {
		super.onListItemClick(listView, v, position, id);

		// the list header occupies the first position
		ITables table = ((IRow) getListAdapter().getItem(position - 1)).getTable();
		// Only the table id is handed on; the host decides what the transfer does.
		mCallback.onTableSelected(table.getId());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof TransferOrderCallback)) {
			// The message names the class of the activity actually attached.
			throw new IllegalStateException(activity.getClass().getSimpleName() + " has to implement Callback interface");
		}

		this.mCallback = (TransferOrderCallback) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHeader();

		List<IRow> rows = new ArrayList<IRow>();

		// Tables are asked from the host on each activity creation, so the list reflects its data
		// at that moment.
		List<Table> tables = mCallback.loadTables();

		for (Table table : tables) {
			// Each row carries the table's assigned and temporary flags for the adapter to render.
			rows.add(new TableRow(getActivity().getApplicationContext(), table, table.isAssigned(), table.isIsTemporaryTable()));
		}

		TableAssignListAdapter listAdapter = new TableAssignListAdapter(rows);
		setListAdapter(listAdapter);
	}

	private void setHeader() {
		OrderOption orderOption = ArchiveOptionSingleton.getInstance().getOrderOption();

		View header = getActivity().getLayoutInflater().inflate(R.layout.list_item_header_transfer_order, null, false);

		TextView tvDish = (TextView) header.findViewById(R.id.tv_dish);

		// Dish names follow the label, e.g. names "Soup" and "Salad" give label + ": Soup, Salad".
		tvDish.setText(getString(R.string.tx_order_dishes_label) + ": " + TextUtils.join(", ", orderOption.getOrderNames()));
		TextView tvTable = (TextView) header.findViewById(R.id.tv_table);
		// The name of the current table, filled into the transfer text resource.
		TableCache cache = new TableCache(getActivity());
		tvTable.setText(String.format(getString(R.string.tx_archive_order_transfer), cache.getName()));

		// Passing false for isSelectable keeps the header from being clicked, which the position
		// offset in onListItemClick relies on.
		getListView().addHeaderView(header, null, false);
	}

	/**
	 * Implemented by the host activity to supply tables and receive the chosen table id.
	 */
	public interface TransferOrderCallback {
		List<Table> loadTables();


		void onTableSelected(int tableId);
	}
}
