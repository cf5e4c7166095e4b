/*
 * Builds the request body for posting the review list's orders for one table. createOrderParameter
 * walks each child row of each group. It converts OrderRow items into OrderParameter and
 * CustomOrderRow items into CustomOrderParameter, and collects both in one OrderPost. For a
 * regular order, the chosen attribute values and fixings are not taken from the order object but
 * queried from the database through link tables keyed by the order id. A failed query is printed
 * and leaves that id set empty, so the post is still built.
 */
package at.ch.gastroorder.restaurant.order.review;

import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;
import at.ch.gastroorder.core.model.order.OrderFixing;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.request.parameter.AttributeValueParameter;
import at.ch.gastroorder.core.request.parameter.CustomOrderParameter;
import at.ch.gastroorder.core.request.parameter.FixingParameter;
import at.ch.gastroorder.core.request.parameter.OrderParameter;
import at.ch.gastroorder.core.request.parameter.OrderPost;
import at.ch.gastroorder.restaurant.order.review.adapter.child.ARow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.CustomOrderRow;
import at.ch.gastroorder.restaurant.order.review.adapter.child.OrderRow;
import at.ch.gastroorder.restaurant.order.review.adapter.group.AGroupRow;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class OrderParameterCreator {

    private DatabaseManager mDatabaseManager;

    public OrderParameterCreator(DatabaseManager databaseManager) {
        this.mDatabaseManager = databaseManager;
    }

    /**
     * Group rows add nothing themselves; only their children do, in list order. Rows that are
     * neither OrderRow nor CustomOrderRow are skipped. The given tableId goes on the post, while
     * each regular order carries the id of its own table.
     */
    public OrderPost createOrderParameter(List<AGroupRow> groups, int tableId) {

        OrderPost orderPost = new OrderPost();
        orderPost.setTableId(tableId);

        for (AGroupRow group : groups) {
            for (int i = 0; i < group.getChildrenCount(); i++) {
                ARow aRow = group.getChild(i);
                if (aRow instanceof OrderRow) {
                    Order order = (Order) aRow.getItem();
                    orderPost.addOrderParameter(getOrderParameter(order));
                }
                if (aRow instanceof CustomOrderRow) {
                    CustomOrdering customOrdering = (CustomOrdering) aRow.getItem();
                    orderPost.addCustomOrderParameter(getCustomOrderParameter(customOrdering));
                }
            }
        }

        return orderPost;
    }

    /**
     * Course, food type and section are sent as their ids, and the description becomes the note.
     * Each terminal adds its id to the parameter's terminal list in iteration order.
     */
    private CustomOrderParameter getCustomOrderParameter(CustomOrdering customOrdering) {
        CustomOrderParameter customOrderParameter = new CustomOrderParameter();
        customOrderParameter.setCourse(customOrdering.getCourse().getId());
        customOrderParameter.setFoodType(customOrdering.getFoodType().getId());
        customOrderParameter.setNote(customOrdering.getDescription());
        customOrderParameter.setPrice(customOrdering.getPrice());
        customOrderParameter.setSection(customOrdering.getSection().getId());
        for (Terminal terminal : customOrdering.getTerminals()) {
            customOrderParameter.getTerminals().add(terminal.getId());
        }
        return customOrderParameter;
    }

    private OrderParameter getOrderParameter(Order order) {
        OrderParameter orderParameter = new OrderParameter();
        orderParameter.setAttributeValueParameter(getAttributeValueParameter(order.getId()));
        orderParameter.setFixingParameter(getFixingParameter(order.getId()));
        orderParameter.setDishId(order.getDish().getId());
        orderParameter.setTableId(order.getTable().getId());
        // An order stored with course 0 is sent as Dish.COURSE_MAIN; any other course value passes
        // through unchanged.
        orderParameter.setCourse(order.getCourse() == 0 ? Dish.COURSE_MAIN : order.getCourse());
        orderParameter.setNote(order.getNote());

        return orderParameter;
    }

    /**
     * The OrderAttributeValue builder filters link rows on the order id column. Joining it to the
     * AttributeValue builder keeps only values that have such a link row. Only the id column is
     * selected, since only ids are sent. Example: link rows (order 5, value 2) and (order 5, value
     * 7) give ids 2 and 7 for order 5.
     */
    private AttributeValueParameter getAttributeValueParameter(int orderId) {
        AttributeValueParameter attributeValueParameter = new AttributeValueParameter();
        try {
            QueryBuilder<OrderAttributeValue, Integer> attributeValueOrder = mDatabaseManager.getOrderAttributeDao()
                    .queryBuilder();
            attributeValueOrder.where().eq("mOrder_id", orderId);
            QueryBuilder<AttributeValue, Integer> attributeValue = mDatabaseManager.getAttributeValueDao()
                    .queryBuilder();
            attributeValue.selectColumns("mId");
            List<AttributeValue> values = attributeValue.join(attributeValueOrder).query();
            for (AttributeValue value : values) {
                attributeValueParameter.addId(value.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return attributeValueParameter;
    }

    /**
     * Same join as for attribute values, over the order-fixing link table and the fixings table.
     * On SQLException the order is sent with no fixing ids.
     */
    private FixingParameter getFixingParameter(int orderId) {
        FixingParameter fixingParameter = new FixingParameter();
        try {
            QueryBuilder<OrderFixing, Integer> fixingOrder = mDatabaseManager.getOrderFixingDao().queryBuilder();
            fixingOrder.where().eq("mOrder_id", orderId);
            QueryBuilder<Fixing, Integer> fixing = mDatabaseManager.getFixingsDao().queryBuilder();
            fixing.selectColumns("mId");
            List<Fixing> fixings = fixing.join(fixingOrder).query();
            for (Fixing value : fixings) {
                fixingParameter.addId(value.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fixingParameter;
    }
}
