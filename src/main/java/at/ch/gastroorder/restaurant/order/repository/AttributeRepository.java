/*
 * Reads and writes the links between orders and attribute values through the ORMLite DAOs of the
 * DatabaseManager. Besides storing the link rows, an update also rebuilds the order's readable
 * attribute summary text from all of its current links. Each method throws SQLException to the
 * caller instead of handling it.
 */
package at.ch.gastroorder.restaurant.order.repository;

import android.text.TextUtils;

import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttributeRepository {
    private DatabaseManager mDatabaseManager;

    public AttributeRepository(DatabaseManager databaseManager) {
        this.mDatabaseManager = databaseManager;
    }

    public List<AttributeValue> queryForAttributeValues(int attributeId) throws SQLException {
        Dao<AttributeValue, Integer> attributeValueDao = mDatabaseManager.getAttributeValueDao();
        // Returns every value whose attribute foreign column equals attributeId; the result is an
        // empty list when there are none.
        return attributeValueDao.queryForEq("mAttribute_id", attributeId);
    }

    /**
     * Joins the attribute values to the order-attribute link rows filtered by order id, so only
     * values linked to that order come back.
     */
    public List<AttributeValue> queryForAttributeValuesByOrderId(int orderId) throws SQLException {
        QueryBuilder<OrderAttributeValue, Integer> attributeQueryBuilder = mDatabaseManager.getOrderAttributeDao().queryBuilder();
        attributeQueryBuilder.where().eq("mOrder_id", orderId);
        QueryBuilder<AttributeValue, Integer> attributeValueQueryBuilder = mDatabaseManager.getAttributeValueDao().queryBuilder();
        attributeValueQueryBuilder.join(attributeQueryBuilder);

        return attributeValueQueryBuilder.query();
    }

    /**
     * Precondition: orderId must name a stored order, because the order loaded here is used later
     * to write the summary.
     */
    public void updateAttributeValues(int orderId, int attributeId, AttributeValue attributeValue) throws SQLException {
        Order order = mDatabaseManager.getOrderDao().queryForId(orderId);

        QueryBuilder<OrderAttributeValue, Integer> queryBuilder = mDatabaseManager.getOrderAttributeDao().queryBuilder();
        // One link row per order and attribute is expected; only the first match is changed, and
        // an order with no value stored yet gets a new one.
        queryBuilder.where().eq("mOrder_id", orderId).and().eq("mAttributeId", attributeId);
        OrderAttributeValue orderAttributeValue = queryBuilder.queryForFirst();
        if (orderAttributeValue == null) {
            orderAttributeValue = new OrderAttributeValue();
            orderAttributeValue.setOrder(order);
            orderAttributeValue.setAttributeId(attributeId);
        }
        orderAttributeValue.setAttributeValue(attributeValue);

        // createOrUpdate inserts a new link row and updates an existing one, so the same call
        // serves both branches above.
        mDatabaseManager.getOrderAttributeDao().createOrUpdate(orderAttributeValue);

        // The summary is rebuilt from every link of the order, not just the one changed. With
        // links Size/Large and Sauce/Mild, the text becomes "Size: Large, Sauce: Mild".
        List<OrderAttributeValue> orderAttributeValues = mDatabaseManager.getOrderAttributeDao().queryForEq("mOrder_id", orderId);
        List<String> names = new ArrayList<>();
        for (OrderAttributeValue value : orderAttributeValues) {
            names.add(value.getAttributeValue().getAttribute().getName() + ": " + value.getAttributeValue().getName());
        }

        order.setAttributeValues(TextUtils.join(", ", names));
        mDatabaseManager.getOrderDao().update(order);
    }

    /**
     * Removes every attribute link of the order in one statement; the order row and its summary
     * text are left as they are.
     */
    public void deleteAttributeValue(int orderId) throws SQLException {
        DeleteBuilder<OrderAttributeValue, Integer> deleteBuilder = mDatabaseManager.getOrderAttributeDao().deleteBuilder();
        deleteBuilder.where().eq("mOrder_id", orderId);

        deleteBuilder.delete();
    }
}
