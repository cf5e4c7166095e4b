/*
 * Contract for the stored order entries: plain orders and custom orderings can each be loaded,
 * added and removed, with group and child positions so a grouped list can follow each change, and
 * all orders can be cleared.
 */
package at.ch.gastroorder.restaurant.order;

import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;

import java.util.List;

public interface IOrderDatabaseOperator {

    public static final String TAG = IOrderDatabaseOperator.class.getSimpleName();

    public List<Order> load();

    public void add(final Order orderRow, final int groupId, int childId);

    public void remove(final Order orderRow, final int groupId, int childId);

    public List<CustomOrdering> loadCustomOrder();

    public void add(final CustomOrdering customOrderRow, final int groupId, int childId);

    public void remove(final CustomOrdering customOrderRow, final int groupId, int childId);

    public void removeAllOrders();


}
