/*
 * Sorts the orders and custom orders by food type into three sections for the review list. Each
 * section holds one Group per distinct dish name, in order of first appearance, with one OrderRow
 * per order. If any custom orders match the type, one extra Group follows, labeled with the
 * custom-order title. Each call to a section method builds new groups and rows.
 */
package at.ch.gastroorder.restaurant.order.review.loader;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.IOrder;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.restaurant.order.review.adapter.child.ARow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.CustomOrderRow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.OrderRow;

import java.util.ArrayList;
import java.util.List;

public class OrderListMapper {

    private List<CustomOrdering> mCustomOrderings;
    private List<Order> mOrders;
    private Context mContext;

    public OrderListMapper(Context context, List<Order> orders, List<CustomOrdering> customOrderings) {
        mOrders = orders;
        mCustomOrderings = customOrderings;
        mContext = context;
    }

    /**
     * The three section methods differ only in the type constant they filter by.
     */
    public ArrayList<Group> getSectionFood() {
        ArrayList<Group> groups = new ArrayList<>();

        List<Order> orders = getOrderForType(mOrders, Dish.FOOD_TYPE_DISH);
        ArrayList<Group> group = mapOrderToGroup(orders);
        groups.addAll(group);

        List<CustomOrdering> customOrders = getOrderForType(mCustomOrderings, Dish.FOOD_TYPE_DISH);
        // The custom group is added only when it would hold rows, and it always comes after the
        // dish groups.
        if (customOrders.size() > 0) {
            Group customOrderingGroup = mapCustomOrderToGroup(customOrders);
            groups.add(customOrderingGroup);
        }

        return groups;
    }

    public ArrayList<Group> getSectionDrinks() {
        ArrayList<Group> groups = new ArrayList<>();

        List<Order> orders = getOrderForType(mOrders, Dish.FOOD_TYPE_DRINK);
        ArrayList<Group> group = mapOrderToGroup(orders);
        groups.addAll(group);

        List<CustomOrdering> customOrders = getOrderForType(mCustomOrderings, Dish.FOOD_TYPE_DRINK);
        if (customOrders.size() > 0) {
            Group customOrderingGroup = mapCustomOrderToGroup(customOrders);
            groups.add(customOrderingGroup);
        }

        return groups;
    }

    public ArrayList<Group> getSectionOther() {
        ArrayList<Group> groups = new ArrayList<>();

        List<Order> orders = getOrderForType(mOrders, Dish.FOOD_TYPE_OTHER);
        ArrayList<Group> group = mapOrderToGroup(orders);
        groups.addAll(group);

        List<CustomOrdering> customOrders = getOrderForType(mCustomOrderings, Dish.FOOD_TYPE_OTHER);
        if (customOrders.size() > 0) {
            Group customOrderingGroup = mapCustomOrderToGroup(customOrders);
            groups.add(customOrderingGroup);
        }

        return groups;
    }

    private ArrayList<Group> mapOrderToGroup(List<Order> orders) {
        ArrayList<Group> groups = new ArrayList<>();
        Group group;
        for (Order order : orders) {
            group = new Group();
            group.setLabel(order.getDish().getName());

            // contains and indexOf use Group.equals, which compares labels only, so the lookup
            // finds the earlier group with the same dish name. Example: the orders Cola, Water,
            // Cola give a Cola group with two rows and a Water group with one.
            if (groups.contains(group)) {
                group = groups.get(groups.indexOf(group));
            } else {
                groups.add(group);
            }

            ARow row = new OrderRow(mContext, order);
            group.addOrder(row);
        }

        return groups;
    }

    private Group mapCustomOrderToGroup(List<CustomOrdering> customOrderings) {
        Group group = new Group();
        // All matching custom orders share this one group, whatever their descriptions.
        group.setLabel(mContext.getString(R.string.tx_actionbar_custom_order_title));

        for (CustomOrdering order : customOrderings) {
            // Adds one row per unit of quantity, each pointing to the same CustomOrdering: a
            // quantity of 3 gives three rows, and zero or less gives none.
            for(int i = 0; i < order.getQuantity(); i++) {
                ARow row = new CustomOrderRow(mContext, order);
                group.addOrder(row);
            }
        }

        return group;
    }

    /**
     * Keeps the input order. An entry whose type check throws NullPointerException has its stack
     * trace printed and is left out, so the rest of the section is still built.
     */
    private <T extends IOrder> ArrayList<T> getOrderForType(List<T> orders, int typeIdent) {
        ArrayList<T> sortedOrdering = new ArrayList<>();

        for (T order : orders) {
            try {
                if (order.getFoodTypeIdent() == typeIdent) {
                    sortedOrdering.add(order);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return sortedOrdering;
    }
}
