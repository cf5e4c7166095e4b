/*
 * Builds, on a background thread, the flat list of group rows for the order review from the
 * mapper's sections, in the fixed order drinks, dishes, other. Each non-empty section becomes a
 * Separator with its localized heading, followed by one OrderGroupRow per Group that is filled
 * with that group's rows.
 */
package at.ch.gastroorder.restaurant.order.review.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.review.adapter.group.AGroupRow;
import at.ch.gastroorder.restaurant.order.review.adapter.group.OrderGroupRow;
import at.ch.gastroorder.restaurant.order.review.adapter.group.Separator;

import java.util.ArrayList;
import java.util.List;

public class OrderListLoader extends AsyncTaskLoader<List<AGroupRow>> {

    private List<AGroupRow> mGroupRows;
    private OrderListMapper mOrderListMapper;
    private Context mContext;

    public OrderListLoader(Context context, OrderListMapper orderListMapper) {
        super(context);
        mContext = context;
        mOrderListMapper = orderListMapper;
    }

    @Override
    public List<AGroupRow> loadInBackground() {
        // A new list is built on each load, and the previous result is left unchanged.
        mGroupRows = new ArrayList<>();

        ArrayList<Group> section = mOrderListMapper.getSectionDrinks();
        // Empty sections are skipped, so no heading appears without rows under it.
        if (section.size() > 0) {
            addGroupRows(mContext.getString(R.string.tx_order_drinks_label), section);
        }

        section = mOrderListMapper.getSectionFood();
        if (section.size() > 0) {
            addGroupRows(mContext.getString(R.string.tx_order_dishes_label), section);
        }

        section = mOrderListMapper.getSectionOther();
        if (section.size() > 0) {
            addGroupRows(mContext.getString(R.string.tx_order_other_label), section);
        }

        return mGroupRows;
    }

    /**
     * Example: two drink groups and one other group give Separator, group, group, Separator,
     * group, with no dishes separator.
     */
    private void addGroupRows(String separatorLabel, ArrayList<Group> section) {
        Separator separator = new Separator(mContext, separatorLabel);
        mGroupRows.add(separator);

        for (Group group : section) {
            OrderGroupRow orderGroupRow = new OrderGroupRow(mContext, group.getLabel());
            orderGroupRow.addChildren(group.getOrders());
            mGroupRows.add(orderGroupRow);
        }
    }
}
