/*
 * Builds the menu-card screen's list and passes a tapped menu card to the shared fragment
 * callback. The list is assembled once the activity exists, in display order: the inherited
 * default rows, a labelled separator, one row per stored menu card, a second separator, and then
 * the placed and custom order rows.
 */
package at.ch.gastroorder.restaurant.order.placement.menucard;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.OrderPlacementFragment;
import at.ch.gastroorder.restaurant.order.placement.adapter.OrderPlacementAdapter;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.MenuCardRow;
import at.ch.gastroorder.restaurant.order.placement.adapter.rows.SeparatorRow;

import java.util.List;

public class MenuCardFragment extends OrderPlacementFragment {

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The superclass handling runs first for every row kind; only an item that is a MenuCard
        // also reaches onMenuCardSelected, and separators or order rows do nothing more here.
        super.onListItemClick(l, v, position, id);
        Object item = getListAdapter().getItem(position);

        if (item instanceof MenuCard) {
            mFragmentCallback.onMenuCardSelected((MenuCard) item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cards are loaded on each activity creation, so the list shows the stored cards as they
        // are at that moment.
        List<MenuCard> cards = mDatabaseOperator.loadMenuCards();
        List<ARow> rows = getDefaultRows();

        // The application context is passed to the rows rather than the activity, and the rows are
        // appended in the order they are shown.
        rows.add(new SeparatorRow(getActivity().getApplicationContext(), getString(R.string.tx_order_menucard_label)));
        for (MenuCard card : cards) {
            MenuCardRow row = new MenuCardRow(getActivity().getApplicationContext(), card);
            rows.add(row);
        }

        rows.add(new SeparatorRow(getActivity().getApplicationContext(), getString(R.string.tx_order_current_dishes_label)));
        rows.addAll(getPlacedOrderRows());
        rows.addAll(getCustomOrderRows());

        OrderPlacementAdapter adapter = new OrderPlacementAdapter(rows);
        setListAdapter(adapter);
    }
}
