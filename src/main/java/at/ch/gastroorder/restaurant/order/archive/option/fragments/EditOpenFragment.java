/*
 * Makes the archive list selectable. A tap flips the selected flag of the tapped ParsedOrder in
 * place and redraws the list. The Option menu entry collects the ids and dish names of all
 * selected orders from the archive in ArchiveOptionSingleton, adds the table id from TableCache
 * and passes the result to mCallbacks.showOptionDialog. The selection lives on the order objects
 * themselves.
 */
package at.ch.gastroorder.restaurant.order.archive.option.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.core.parser.model.order.ParsedOrder;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionListAdapter;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionSingleton;
import at.ch.gastroorder.restaurant.table.TableCache;

/**
 * Open archive entry: a tap checks or unchecks an order, and "Option" hands the checked orders of
 * the current table to the host activity.
 */
public class EditOpenFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ArchiveOptionListAdapter) getListAdapter()).setSelectAble(true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The list position counts the header, so the item is read through the list itself.
		Object item = l.getItemAtPosition(position);
		// Header rows and other rows yield items that are not orders, and those taps are ignored.
		if (item instanceof ParsedOrder) {
			ParsedOrder order = (ParsedOrder) item;
			order.setSelected(!order.isSelected());
			((ArchiveOptionListAdapter) getListAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Matched by this title in onOptionsItemSelected, like in EditClosedFragment.
		menu.add("Option").setIcon(getResources().getDrawable(R.drawable.ch_icon_settings))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Other entries fall through to the super call. The Option entry also reaches the super
		// call after the dialog has been requested, and its result is returned.
		if (item.getTitle().equals("Option")) {
			OrderOption orderOption = new OrderOption();
			// The orders come from the singleton, not from the adapter, and only those whose flag
			// was set by a tap are added.
			for (ParsedOrder order : ArchiveOptionSingleton.getInstance().getArchive().getOrders()) {
				if (order.isSelected()) {
					orderOption.addId(order.getId());
					orderOption.addOrderName(order.getDish().getName());
				}
			}
			// A new TableCache on the application context supplies the id of the current table.
			orderOption.setTableId(new TableCache(getActivity().getApplicationContext()).getId());
			this.mCallbacks.showOptionDialog(orderOption);
		}
		return super.onOptionsItemSelected(item);
	}
}
