/*
 * Lists the values for the custom-order item currently held in CustomOrderData and reports a
 * tapped value to the host activity. Each resume loads values through a ValueLoader for that
 * item's list type, and each finished load replaces the list adapter with a new OrderValueAdapter
 * for the same type. The host must implement Callbacks, which is checked on attach.
 */
package at.ch.gastroorder.restaurant.order.placement.custom.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import at.ch.gastroorder.core.model.order.custom.IBaseValues;
import at.ch.gastroorder.restaurant.order.placement.custom.CustomOrderValueActivity;
import at.ch.gastroorder.restaurant.order.placement.custom.OrderValueAdapter;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.custom.loader.ValueLoader;

import java.util.List;

/**
 * List of values for the ordering values
 */
public class ValueListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<IBaseValues>>
{
	/** Listener to the actual activity */
	private Callbacks mCallbacks;
	
	/**
	 * Listener for the activity
	 */
	public interface Callbacks 
	{
		/**
		 * Callback for item selection
		 * @param item Selected item
		 */
        public void onItemSelected(IBaseValues item);
    }
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		if (!(activity instanceof Callbacks))
		{
			// A host without the interface fails here, on attach, rather than at the first click.
			throw new IllegalStateException(CustomOrderValueActivity.class.getSimpleName() + "has to implement the callbacks");
		}
		
		mCallbacks = (Callbacks)activity;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// initLoader reuses an existing loader with id 0, and forceLoad makes it load again, so
		// the list is refreshed on every resume.
		final Loader<List<IBaseValues>> listLoader = getLoaderManager().initLoader(0, null, this);
        listLoader.forceLoad();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		// The adapter item is the IBaseValues at that position, handed to the host unchanged.
		mCallbacks.onItemSelected((IBaseValues)l.getAdapter().getItem(position));
	}

	@Override
	public Loader<List<IBaseValues>> onCreateLoader(int id, Bundle args) 
	{
		// CustomOrderData must already hold a current item, since its list type selects which
		// values load.
		return new ValueLoader(getActivity().getApplicationContext(), CustomOrderData.getInstance().getCurrentItem().getListType());
	}

	@Override
	public void onLoadFinished(Loader<List<IBaseValues>> loader, List<IBaseValues> data) 
	{
		final OrderValueAdapter orderValueAdapter = new OrderValueAdapter(getActivity().getApplicationContext(), data, CustomOrderData.getInstance().getCurrentItem().getListType());
		setListAdapter(orderValueAdapter);
	}

	@Override
	public void onLoaderReset(Loader<List<IBaseValues>> loader) 
	{
		
	}
}
