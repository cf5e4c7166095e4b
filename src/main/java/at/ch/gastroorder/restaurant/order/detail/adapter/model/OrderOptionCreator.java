/*
 * Builds the rows of one order's option list, each wrapping an OrderOption whose intent opens an
 * editing or info screen. Rows come in a fixed order: fixings and a separator (skipped for
 * drinks), one row per attribute value, a separator, the kitchen note, then the dish description.
 * Fixing and attribute options get request codes 0 and 1, so they are started for a result. Note
 * and description use -1. Every editor intent carries the order id so the screen can load the
 * order itself.
 */
package at.ch.gastroorder.restaurant.order.detail.adapter.model;

import android.content.Context;
import android.content.Intent;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.detail.DishDescriptionActivity;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.detail.adapter.OrderOptionRow;
import at.ch.gastroorder.restaurant.order.detail.adapter.SeparatorRow;
import at.ch.gastroorder.restaurant.order.detail.edit.AttributeActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.FixingActivity;
import at.ch.gastroorder.restaurant.order.detail.edit.KitchenNoteActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderOptionCreator {

    private Context mContext;
    private Order mOrder;

    public OrderOptionCreator(Context context, Order order) {
        this.mContext = context;
        this.mOrder = order;
    }

    /**
     * For a non-drink with two attribute values this yields seven rows: fixing, separator,
     * attribute, attribute, separator, note, info. A drink with an empty attribute list yields
     * three: separator, note, info.
     */
    public List<ARow> createOrderOptionRows(List<AttributeValue> attributeValues) {
        List<ARow> rows = new ArrayList<ARow>();

        // food type 2 gets no fixings
        if (mOrder.getFoodTypeIdent() != Dish.FOOD_TYPE_DRINK) {
            //fixings
            rows.add(new OrderOptionRow(mContext, getFixingOption(mOrder.getId())));

            rows.add(new SeparatorRow(mContext));
        }

        //attributes
        for (OrderOption orderOption : getAttributeValueOptions(attributeValues)) {
            rows.add(new OrderOptionRow(mContext, orderOption));
        }

        // Added even when the attribute list is empty, so a drink's list starts with a separator.
        rows.add(new SeparatorRow(mContext));

        //notes
        rows.add(new OrderOptionRow(mContext, getNoteOption()));

        //info
        rows.add(new OrderOptionRow(mContext, getDishDescriptionOption()));

        return rows;
    }


    /**
     * The intent uses the passed orderId, but the value shown beside the label always comes from
     * the order given to the constructor.
     */
    public OrderOption getFixingOption(int orderId) {
        Intent intent = new Intent(mContext, FixingActivity.class);
        intent.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, orderId);

        return new OrderOption(
            mContext.getString(R.string.tx_dish_options_fixing_label),
            mOrder.getFixings(),
            intent,
            0
        );
    }


    /**
     * One option per value, labelled with its attribute's name and showing the chosen value's
     * name. The attribute id and order id extras are read back by AttributeActivity in onCreate.
     */
    public List<OrderOption> getAttributeValueOptions(List<AttributeValue> attributeValues) {
        List<OrderOption> orderOptions = new ArrayList<OrderOption>();

        for (AttributeValue attributeValue : attributeValues) {
            Intent intent = new Intent(mContext, AttributeActivity.class);
            intent.putExtra(AttributeActivity.TAG_INTENT_ATTRIBUTE_ID, attributeValue.getAttribute().getId());
            intent.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, mOrder.getId());

            orderOptions.add(new OrderOption(
                attributeValue.getAttribute().getName(),
                attributeValue.getName(),
                intent,
                1
            ));
        }

        return orderOptions;
    }

    /**
     * The value is empty, so the row shows only its label. With -1 the note screen is started
     * without expecting a result.
     */
    private OrderOption getNoteOption() {
        Intent intent = new Intent(mContext, KitchenNoteActivity.class);
        intent.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, mOrder.getId());

        return new OrderOption(
            mContext.getString(R.string.tx_dish_options_notes_label),
            "",
            intent,
            -1
        );
    }

    /**
     * Unlike the other options, this intent carries the dish id rather than the order id.
     */
    private OrderOption getDishDescriptionOption() {
        Intent intent = new Intent(mContext, DishDescriptionActivity.class);
        intent.putExtra(DishDescriptionActivity.TAG_INTENT_DISH_ID, mOrder.getDish().getId());

        return new OrderOption(
            mContext.getString(R.string.tx_dish_options_info_label),
            "",
            intent,
            -1
        );
    }

}
