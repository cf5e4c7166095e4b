/*
 * Adds an always-visible settings icon titled "Option" to the menu and, when it is chosen, asks
 * the host to show the closed-archive option dialog.
 */
package at.ch.gastroorder.restaurant.order.archive.option.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import at.ch.gastroorder.R;

public class EditClosedFragment extends BaseFragment {


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add("Option").setIcon(getResources().getDrawable(R.drawable.ch_icon_settings))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The item is matched by its title, so this text and the one used when adding it must stay
		// identical.
		if (item.getTitle().equals("Option")) {
			this.mCallbacks.showClosedOptionDialog();
		}
		return super.onOptionsItemSelected(item);
	}

}
