package at.ch.gastroorder.restaurant.order.placement.edit;

import at.ch.gastroorder.core.model.order.Order;

import java.util.List;

/**
 * This interface defines the database save methods.
 */
public interface IOrderDatabaseOperator {

    /**
     * Debug information
     */
    public static final String TAG = IOrderDatabaseOperator.class.getSimpleName();

    /**
     * Removes an {@link at.ch.gastroorder.core.model.order.Order} from the database.
     *
     * @param order The {@link at.ch.gastroorder.core.model.order.Order} to remove.
     */
    public void remove(Order order);

    /**
     * Adds an {@link at.ch.gastroorder.core.model.order.Order} to the database.
     *
     * @param order The {@link at.ch.gastroorder.core.model.order.Order} to add.
     */
    public void add(Order order);

    /**
     * Loads every {@link at.ch.gastroorder.core.model.order.Order} that references this dish at the current table.
     */
    public List<Order> load();
}
