/*
 * Reads and writes the fixings of dishes, menu cards and orders through the ORMLite DAOs of the
 * DatabaseManager. Order fixings are stored as link rows, and createFixings also writes a
 * comma-joined name summary onto the order. Each method throws SQLException to the caller.
 */
package at.ch.gastroorder.restaurant.order.repository;

import android.text.TextUtils;

import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.lookup.DishFixing;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderFixing;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FixingRepository {
    private DatabaseManager mDatabaseManager;

    public FixingRepository(DatabaseManager databaseManager) {
        this.mDatabaseManager = databaseManager;
    }

    /**
     * Joins fixings to the order-fixing links filtered by order id, returning the fixing entities
     * rather than the link rows.
     */
    public List<Fixing> queryForOrderFixings(int orderId) throws SQLException {
        QueryBuilder<OrderFixing, Integer> queryBuilder = mDatabaseManager.getOrderFixingDao().queryBuilder();
        queryBuilder.where().eq("mOrder_id", orderId);

        QueryBuilder<Fixing, Integer> queryBuilderFixing = mDatabaseManager.getFixingsDao().queryBuilder();

        return queryBuilderFixing.join(queryBuilder).query();
    }

    /**
     * The default fixings of a dish are the ones its DishFixing lookup rows point to, found by the
     * same kind of join.
     */
    public List<Fixing> queryForDefaultFixings(int dishId) throws SQLException {
        QueryBuilder<DishFixing, Integer> queryBuilderDishFixing = mDatabaseManager.getDishFixingDao().queryBuilder();
        queryBuilderDishFixing.where().eq("mDish_id", dishId);

        QueryBuilder<Fixing, Integer> queryBuilderFixing = mDatabaseManager.getFixingsDao().queryBuilder();
        queryBuilderFixing.join(queryBuilderDishFixing);

        return queryBuilderFixing.query();
    }

    /**
     * Precondition: the menu card id must exist, since the loaded card is dereferenced at once.
     * The card's fixings collection is copied into a new ArrayList so that a List is returned.
     */
    public List<Fixing> queryForAdditionalFixings(int menuCardId) throws SQLException {
        MenuCard menuCard = mDatabaseManager.getMenuCardDao().queryForId(menuCardId);

        return new ArrayList<>(menuCard.getFixings());
    }

    public void deleteFixings(int orderId) throws SQLException {
        DeleteBuilder<OrderFixing, Integer> deleteBuilder = mDatabaseManager.getOrderFixingDao().deleteBuilder();
        deleteBuilder.where().eq("mOrder_id", orderId);

        deleteBuilder.delete();
    }

    /**
     * Link rows are only added here, never removed. Running deleteFixings first is what keeps the
     * stored links in step with the summary, which reflects only this list. With fixings Rice and
     * Salad the summary becomes "Rice, Salad", and an empty list yields an empty string.
     */
    public void createFixings(int orderId, List<Fixing> fixings) throws SQLException {
        Order order = mDatabaseManager.getOrderDao().queryForId(orderId);
        ArrayList<String> fixingNames = new ArrayList<>();

        for (Fixing fixing : fixings) {
            OrderFixing orderFixing = new OrderFixing();
            orderFixing.setFixing(fixing);
            orderFixing.setOrder(order);
            fixingNames.add(fixing.getName());
            mDatabaseManager.getOrderFixingDao().createOrUpdate(orderFixing);
        }

        order.setFixings(TextUtils.join(", ", fixingNames));
        mDatabaseManager.getOrderDao().update(order);
    }
}
