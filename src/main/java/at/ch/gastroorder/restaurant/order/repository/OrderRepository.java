/*
 * Creates, copies, prices and deletes orders for the table stored in TableCache, together with
 * their fixing and attribute-value link rows. Creating an order inserts the row first, so its
 * links can point at it, then updates the row with the price and summaries gathered from the dish
 * defaults. Every delete removes the link rows before the orders they reference. Most public
 * methods catch SQLException and print it, so callers get an empty list, a count of 0 or an
 * unchanged database instead of an error; deleteAllOrdersForTable throws it instead.
 */
package at.ch.gastroorder.restaurant.order.repository;

import android.content.Context;
import android.text.TextUtils;

import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishAttributeValue;
import at.ch.gastroorder.core.model.lookup.DishFixing;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;
import at.ch.gastroorder.core.model.order.OrderFixing;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderRepository {
    private DatabaseManager mDatabaseManager;
    private Context mContext;

    public OrderRepository(Context context, DatabaseManager databaseManager) {
        mDatabaseManager = databaseManager;
        mContext = context;
    }

    /**
     * On a database error the empty list created above is returned.
     */
    public List<Order> loadOrders(int tableId) {
        List<Order> orders = new ArrayList<>();
        try {
            orders = mDatabaseManager.getOrderDao().queryForEq("mTable_id", tableId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * The order is created before its links so that the fixings and attribute values can refer to
     * it. The price and summary changes made by the two helpers exist only on the in-memory object
     * until the final update writes them.
     */
    public void persistOrder(Dish dish) {
        Order order = new Order();
        try {
            Table currentTable = getTable();
            order.setTable(currentTable);
            order.setDish(dish);
            // The starting price is the dish price; persistFixings and persistAttributeValues then
            // add the price of each default fixing and attribute value through addPrice.
            order.setCourse(dish.getCourse());
            order.setPrice(dish.getPrice());
            mDatabaseManager.getOrderDao().create(order);
            persistFixings(order, dish);
            persistAttributeValues(order, dish);
            mDatabaseManager.getOrderDao().update(order);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every default fixing of the dish becomes an order-fixing link. refresh loads the fixing row
     * so that its price and name are filled in before they are used.
     */
    private void persistFixings(Order order, Dish dish) throws SQLException {
        List<DishFixing> dishFixings = getFixingsByDishId(dish.getId());
        List<String> fixingNames = new ArrayList<>();
        for (DishFixing dishFixing : dishFixings) {
            OrderFixing orderFixing = new OrderFixing();
            mDatabaseManager.getFixingsDao().refresh(dishFixing.getFixing());
            orderFixing.setFixing(dishFixing.getFixing());
            orderFixing.setOrder(order);
            order.addPrice(dishFixing.getFixing().getPrice());
            fixingNames.add(dishFixing.getFixing().getName());
            mDatabaseManager.getOrderFixingDao().create(orderFixing);
        }
        // With no default fixings the order's fixing summary is not touched.
        if (!fixingNames.isEmpty()) {
            order.setFixings(TextUtils.join(", ", fixingNames));
        }
    }

    /**
     * Works like persistFixings for the default attribute values. The attribute id is stored on
     * each link, and the summary uses the "Attribute: Value" form joined with commas.
     */
    private void persistAttributeValues(Order order, Dish dish) throws SQLException {
        List<DishAttributeValue> dishAttributeValues = getAttributeValuesByDishId(dish.getId());
        List<String> attributeNames = new ArrayList<>();
        for (DishAttributeValue dishAttributeValue : dishAttributeValues) {
            OrderAttributeValue orderAttributeValue = new OrderAttributeValue();
            mDatabaseManager.getAttributeValueDao().refresh(dishAttributeValue.getAttributeValue());
            orderAttributeValue.setAttributeValue(dishAttributeValue.getAttributeValue());
            orderAttributeValue.setOrder(order);
            orderAttributeValue.setAttributeId(dishAttributeValue.getAttributeValue().getAttribute().getId());
            order.addPrice(dishAttributeValue.getAttributeValue().getPrice());
            attributeNames.add(dishAttributeValue.getAttributeValue().getAttribute().getName() + ": " + dishAttributeValue.getAttributeValue().getName());
            mDatabaseManager.getOrderAttributeDao().create(orderAttributeValue);
        }
        if (!attributeNames.isEmpty()) {
            order.setAttributeValues(TextUtils.join(", ", attributeNames));
        }
    }

    /**
     * The link rows are read before create, while order.getId() identifies the source order. Each
     * loaded link is then pointed at the same order object and created again.
     */
    public void duplicateOrder(Order order) {
        try {
            List<OrderAttributeValue> orderAttributeValues = mDatabaseManager.getOrderAttributeDao().queryForEq("mOrder_id", order.getId());
            List<OrderFixing> orderFixings = mDatabaseManager.getOrderFixingDao().queryForEq("mOrder_id", order.getId());

            mDatabaseManager.getOrderDao().create(order);
            for (OrderAttributeValue orderAttributeValue : orderAttributeValues) {
                orderAttributeValue.setOrder(order);
                mDatabaseManager.getOrderAttributeDao().create(orderAttributeValue);
            }
            for (OrderFixing orderFixing : orderFixings) {
                orderFixing.setOrder(order);
                mDatabaseManager.getOrderFixingDao().create(orderFixing);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<DishFixing> getFixingsByDishId(int dishId) throws SQLException {
        QueryBuilder<DishFixing, Integer> queryBuilderDishFixing = mDatabaseManager.getDishFixingDao().queryBuilder();
        queryBuilderDishFixing.where().eq("mDish_id", dishId);

        return queryBuilderDishFixing.query();
    }

    private List<DishAttributeValue> getAttributeValuesByDishId(int dishId) throws SQLException {
        QueryBuilder<DishAttributeValue, Integer> queryBuilderDishAttributeValue = mDatabaseManager.getDishAttributeValueDao().queryBuilder();
        queryBuilderDishAttributeValue.where().eq("mDish_id", dishId);

        return queryBuilderDishAttributeValue.query();
    }

    /**
     * Removes up to quantity orders of the dish at the current table together with their links.
     * The same id subquery selects the orders for each of the three deletes.
     */
    public void deleteOrder(Dish dish, int quantity) {
        try {
            QueryBuilder<Order, Integer> queryBuilder = mDatabaseManager.getOrderDao().queryBuilder();
            // Orders are matched by dish and by the cached current table; the SelectArg wraps the
            // table id as a bound argument.
            queryBuilder.where().eq("mDish_id", dish.getId()).and().eq("mTable_id", new SelectArg(new TableCache(mContext).getId()));
            queryBuilder.selectColumns("mId");
            // With quantity 2 and three matching orders, the subquery yields two ids, so two
            // orders and their links go. With fewer matches, all of them are removed.
            queryBuilder.limit(Long.valueOf(quantity));

            // Link rows are deleted before the orders because each delete runs the subquery again.
            // Deleting the orders first would leave the later subqueries unable to find their ids.
            DeleteBuilder<OrderAttributeValue, Integer> deleteBuilderAttribute = mDatabaseManager.getOrderAttributeDao().deleteBuilder();
            deleteBuilderAttribute.where().in("mOrder_id",queryBuilder);
            deleteBuilderAttribute.delete();

            DeleteBuilder<OrderFixing, Integer> deleteBuilderFixing = mDatabaseManager.getOrderFixingDao().deleteBuilder();
            deleteBuilderFixing.where().in("mOrder_id",queryBuilder);
            deleteBuilderFixing.delete();

            DeleteBuilder<Order, Integer> deleteBuilder = mDatabaseManager.getOrderDao().deleteBuilder();
            deleteBuilder.where().in("mId", queryBuilder);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            //Deletion is skipped silently
        }
    }

    /**
     * Removes everything ordered at the table, links first, then the orders and the custom
     * orderings for that table id.
     */
    public void deleteAllOrdersForTable(int tableId) throws SQLException {
        QueryBuilder<Order, Integer> queryBuilder = mDatabaseManager.getOrderDao().queryBuilder();
        queryBuilder.selectColumns("mId");
        queryBuilder.where().eq("mTable_id", tableId);

        DeleteBuilder<OrderAttributeValue, Integer> deleteBuilderAttribute = mDatabaseManager.getOrderAttributeDao().deleteBuilder();
        deleteBuilderAttribute.where().in("mOrder_id",queryBuilder);
        deleteBuilderAttribute.delete();

        DeleteBuilder<OrderFixing, Integer> deleteBuilderFixing = mDatabaseManager.getOrderFixingDao().deleteBuilder();
        deleteBuilderFixing.where().in("mOrder_id",queryBuilder);
        deleteBuilderFixing.delete();

        DeleteBuilder<Order, Integer> deleteBuilder = mDatabaseManager.getOrderDao().deleteBuilder();
        deleteBuilder.where().eq("mTable_id", tableId);
        deleteBuilder.delete();

        DeleteBuilder<CustomOrdering, Integer> deleteBuilderCustomOrder = mDatabaseManager.getCustomOrderingDao().deleteBuilder();
        deleteBuilderCustomOrder.where().eq("mTableId", tableId);
        deleteBuilderCustomOrder.delete();

        // This reset does not filter by table: every dish with a quantity above 0 is set back to
        // 0.
        UpdateBuilder<Dish, Integer> updateBuilder = mDatabaseManager.getDishDao().updateBuilder();
        updateBuilder.where().gt("mQuantity", 0);
        updateBuilder.updateColumnValue("mQuantity", 0);
        updateBuilder.update();
    }

    /**
     * The links go first, then the order row itself. Errors are printed, and the deletes already
     * done stay in effect.
     */
    public void deleteOrder(Order order) {
        try {
            deleteAttributeValues(order);
            deleteFixings(order);

            mDatabaseManager.getOrderDao().delete(order);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteAttributeValues(Order order) throws SQLException {
        DeleteBuilder<OrderAttributeValue, Integer> attributeValueDeleteBuilder = mDatabaseManager.getOrderAttributeDao().deleteBuilder();
        attributeValueDeleteBuilder.where().eq("mOrder_id", order.getId());

        attributeValueDeleteBuilder.delete();
    }

    private void deleteFixings(Order order) throws SQLException {
        DeleteBuilder<OrderFixing, Integer> fixingDeleteBuilder = mDatabaseManager.getOrderFixingDao().deleteBuilder();
        fixingDeleteBuilder.where().eq("mOrder_id", order.getId());

        fixingDeleteBuilder.delete();
    }

    /**
     * Has no where clause, so every dish row gets quantity 0.
     */
    public void resetDishQuantity() {
        try {
            UpdateBuilder<Dish, Integer> updateBuilder = mDatabaseManager.getDishDao().updateBuilder();
            updateBuilder.updateColumnValue("mQuantity", 0);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The quantity is the number of orders of this dish at the current table. If counting fails,
     * getOrderCount returns 0 and 0 is stored.
     */
    public void updateDishQuantity(Dish dish) {
        int count = getOrderCount(dish);
        dish.setQuantity(count);
        try {
            mDatabaseManager.getDishDao().update(dish);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private int getOrderCount(Dish dish) {
        TableCache cache = new TableCache(mContext);
        int count = 0;
        try {
            QueryBuilder<Order, Integer> queryBuilder = mDatabaseManager.getOrderDao().queryBuilder();
            // setCountOf makes countOf run a COUNT query over the matching rows instead of loading
            // them; the long result is narrowed to int.
            queryBuilder.setCountOf(true);
            queryBuilder.where()
                    .eq("mDish_id", dish.getId()).and()
                    .eq("mTable_id", cache.getId());

            count = (int) queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Rebuilds the price from scratch: it starts at the dish price and adds each linked fixing and
     * attribute value, so calling it repeatedly does not pile up extra charges.
     */
    public void updateOrderPrice(int orderId) {
        try {
            Order order = mDatabaseManager.getOrderDao().queryForId(orderId);
            List<OrderFixing> orderFixings = mDatabaseManager.getOrderFixingDao().queryForEq("mOrder_id", orderId);
            List<OrderAttributeValue> orderAttributeValues = mDatabaseManager.getOrderAttributeDao().queryForEq("mOrder_id", orderId);

            order.setPrice(order.getDish().getPrice());

            for(OrderFixing orderFixing : orderFixings) {
                // refresh loads the linked fixing and attribute value rows so that their prices
                // are available before they are added.
                mDatabaseManager.getFixingsDao().refresh(orderFixing.getFixing());
                order.addPrice(orderFixing.getFixing().getPrice());
            }

            for(OrderAttributeValue orderAttributeValue : orderAttributeValues) {
                mDatabaseManager.getAttributeValueDao().refresh(orderAttributeValue.getAttributeValue());
                order.addPrice(orderAttributeValue.getAttributeValue().getPrice());
            }

            mDatabaseManager.getOrderDao().update(order);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            //The order or its dish does not exist
        }
    }

    /**
     * Looks up the table whose id is stored in TableCache; queryForId gives null when no table has
     * that id.
     */
    public Table getTable() throws SQLException {
        TableCache cache = new TableCache(mContext);
        return mDatabaseManager.getTablesDao().queryForId(cache.getId());
    }
}
