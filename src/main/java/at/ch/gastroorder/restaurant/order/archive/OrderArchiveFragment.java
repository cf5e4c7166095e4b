/*
 * Shows the list of archived orders and hands all data loading and item handling to the hosting
 * activity through ArchiveCallBack. The fragment asks the activity to send the list request on
 * every resume and whenever Refresh is chosen. The activity later passes the answer back through
 * showData, which builds rows with OrderArchiveRowCreator and installs them in a new
 * OrderArchiveAdapter. A click on a row returns its Archive to the activity.
 */
package at.ch.gastroorder.restaurant.order.archive;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.event.order.archive.ArchiveListSuccessEvent;
import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.core.parser.model.order.ArchiveResponse;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;

import java.util.List;

public class OrderArchiveFragment extends ListFragment {
    /**
     * Set in onAttach; every other method calls it without a null check, so none of them may run
     * before the fragment is attached.
     */
    private ArchiveCallBack mCallBack;

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The cast expects an archive row, whose getItem returns its Archive; a SeparatorRow
        // returns its title String and reports itself disabled through isEnabled.
        Archive archive = (Archive) getListAdapter().getItem(position);
        mCallBack.onArchiveListClick(archive);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // check that parent implements ArchiveCallBack otherwise throw exception
        if (!(activity instanceof ArchiveCallBack)) {
            throw new IllegalStateException(OrderTabActivity.TAG + " has to implement callback interface");
        }
        mCallBack = (ArchiveCallBack) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The padding is in pixels and goes on the list's parent FrameLayout, while the list
        // itself is stretched to fill that parent.
        getListView().setSelector(R.drawable.ch_list_selector);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((FrameLayout) getListView().getParent()).setPadding(10, 10, 10, 10);
        getListView().setLayoutParams(params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item has no id and is recognised only by its title, so this literal and the one in
        // onOptionsItemSelected must change together.
        menu.add("Refresh")
                .setIcon(getResources().getDrawable(R.drawable.ic_menu_refresh))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the superclass unchanged.
        if (item.getTitle().equals("Refresh")) {
            // Hides the list, showing the progress state, until showData calls setListShown(true).
            setListShown(false);
            mCallBack.sendArchiveListRequest();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabling the menu here means the Refresh item is added once the fragment resumes.
        setHasOptionsMenu(true);
        // Reloading on each resume also refreshes the list after the user returns from another
        // screen, such as the option screen for an order.
        mCallBack.sendArchiveListRequest();
    }

    /**
     * Needs an attached activity for its context. The event's data must be an ArchiveResponse, or
     * the cast throws. Each call replaces the adapter entirely rather than updating the old one.
     */
    public void showData(ArchiveListSuccessEvent event) {
        OrderArchiveRowCreator rowCreator = new OrderArchiveRowCreator(getActivity().getApplicationContext(), (ArchiveResponse) event.getResponse().getData());
        List<ARow> rows = rowCreator.createRows();
        OrderArchiveAdapter archiveAdapter = new OrderArchiveAdapter(rows);
        setListAdapter(archiveAdapter);
        setListShown(true);
    }

    /**
     * The hosting activity must implement this, or onAttach throws IllegalStateException.
     */
    public static interface ArchiveCallBack {
        public void onArchiveListClick(Archive archive);

        public void sendArchiveListRequest();
    }
}
