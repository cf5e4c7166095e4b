/*
 * Lists the orders of the archive held in ArchiveOptionSingleton below a header with username,
 * creation date, order count and total price. The archive is read from the singleton when the
 * activity is created, so it must be set beforehand. The host activity must implement Callbacks,
 * checked on attach; subclasses use mCallbacks to ask it for option dialogs.
 */
package at.ch.gastroorder.restaurant.order.archive.option.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionActivity;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionListAdapter;
import at.ch.gastroorder.restaurant.order.archive.option.ArchiveOptionSingleton;
import at.ch.gastroorder.util.Date;
import at.ch.gastroorder.util.Price;

public class BaseFragment extends ListFragment {

	protected Callbacks mCallbacks;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof Callbacks)) {
			// The message names ArchiveOptionActivity's TAG whatever activity was actually
			// attached.
			throw new IllegalStateException(ArchiveOptionActivity.TAG + " has to implement Callback interface");
		}

		this.mCallbacks = (Callbacks) activity;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setSelector(getResources().getDrawable(R.drawable.ch_list_selector));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header is added before the adapter is set, the order ListView required on older
		// platform versions.
		setHeader();

		Archive archive = ArchiveOptionSingleton.getInstance().getArchive();
		// The adapter gets the application context, so it holds no reference to the activity.
		ArchiveOptionListAdapter listAdapter = new ArchiveOptionListAdapter(getActivity().getApplicationContext(), archive.getOrders());
		setListAdapter(listAdapter);
	}

	private void setHeader() {
		View header = getActivity().getLayoutInflater().inflate(R.layout.list_item_archive_option_header, null, false);

		Archive archive = ArchiveOptionSingleton.getInstance().getArchive();

		TextView tvUsername = (TextView) header.findViewById(R.id.tv_username);
		tvUsername.setText(archive.getUsername());

		TextView tvCreated = (TextView) header.findViewById(R.id.tv_created);
		tvCreated.setText(Date.formatDateFromUnixTimestamp(archive.getCreated()));

		TextView tvQuantity = (TextView) header.findViewById(R.id.tv_quantity);
		// The count of orders fills the placeholder of the label resource.
		tvQuantity.setText(String.format(getString(R.string.tx_archive_order_label), archive.getOrders().size()));

		TextView tvPrice = (TextView) header.findViewById(R.id.tv_price);

		GlobalCache cache = new GlobalCache(getActivity().getApplicationContext());
		Currency currency = cache.getCurrency();
		tvPrice.setText(Price.format(archive.getPrice().getValue(), currency.getSymbol()));

		// Added as a selectable header, so list positions seen by click handlers are shifted by
		// one.
		getListView().addHeaderView(header);
	}

	/**
	 * Implemented by the host activity to open the option dialogs.
	 */
	public interface Callbacks {
		void showClosedOptionDialog();

		void showOptionDialog(OrderOption orderOption);
	}
}
