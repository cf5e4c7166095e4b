package at.ch.gastroorder.restaurant.order.detail.edit.adapter;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.rows.AttributeRow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.rows.FixingRow;
import at.ch.gastroorder.restaurant.order.detail.edit.adapter.rows.SeparatorRow;
import at.ch.gastroorder.restaurant.order.repository.AttributeRepository;
import at.ch.gastroorder.restaurant.order.repository.FixingRepository;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the row lists for editing the fixings and attribute values of an order from the database.
 */
public class RowCreator {

	private DatabaseManager mDatabaseManager;
	private Context mContext;

    /**
     * Initialize the manager to query data from the database
     *
     * @param context         The context to get string resources from
     * @param databaseManager The database manager to access the database
     */
	public RowCreator(Context context, DatabaseManager databaseManager) {
		mDatabaseManager = databaseManager;
		mContext = context;
	}

    /**
     * Returns a list of rows that are specialize to represent {@link Fixing} objects. The fixings
     * represents the fixings that are part of the given dish in the given order. Additionally there
     * are some separator rows to separate the compulsory and optional fixings.
     *
     * @param orderId The id of the order to get the fixings from
     * @throws java.sql.SQLException
     */
	public List<ARow> getFixingRows(int orderId) throws SQLException {

		FixingRepository repository = new FixingRepository(mDatabaseManager);

		// The order's dish decides the default fixings, and its menu card decides the optional
		// ones.
		Order order = mDatabaseManager.getOrderDao().queryForId(orderId);
        List<Fixing> selectedFixings = repository.queryForOrderFixings(orderId);

        List<Fixing> defaultFixings = repository.queryForDefaultFixings(order.getDish().getId());

		// Layout: standard separator, default fixings, optional separator, remaining fixings of
		// the menu card. Both separators are added even when their section is empty.
		List<ARow> rows = new ArrayList<>();

		rows.add(new SeparatorRow(mContext, mContext.getString(R.string.tx_dish_options_fixing_standard)));
		for (Fixing fixing : defaultFixings) {

			// A fixing starts checked when it is already part of the order. contains compares with
			// Fixing.equals.
			FixingRow row = new FixingRow(mContext, fixing,selectedFixings.contains(fixing));

			rows.add(row);
		}
		List<Fixing> optionalFixings = repository
                .queryForAdditionalFixings(order.getDish().getMenucard().getServerId());

		rows.add(new SeparatorRow(mContext, mContext
				.getString(R.string.tx_dish_options_fixing_optional)));
		for (Fixing fixing : optionalFixings) {

			// Fixings already listed as defaults are skipped, so each fixing appears only once.
			if(!defaultFixings.contains(fixing)){

				FixingRow row = new FixingRow(mContext, fixing, selectedFixings.contains(fixing));
				rows.add(row);
			}
		}
		return rows;
	}

    /**
     * Returns a list of rows that are specialize to represent {@link AttributeValue} objects. The
     * attribute value list represents the possible attribute values for the given attribute. The
     * order id makes sure that the attribute value which is already selected in the given order has
     * a flag for selection.
     *
     * @param orderId     The id of the order to get the attribute values from
     * @param attributeId The id of the attribute to get the attribute values from
     * @return A list of {@link AttributeRow}
     * @throws java.sql.SQLException
     */
	public List<ARow> getAttributeValueRows(int orderId, int attributeId) throws SQLException {

		List<ARow> rows = new ArrayList<>();

		AttributeRepository repository = new AttributeRepository(mDatabaseManager);
		List<AttributeValue> attributeValues = repository.queryForAttributeValues(attributeId);

        QueryBuilder<OrderAttributeValue, Integer> builder =
				mDatabaseManager.getOrderAttributeDao().queryBuilder();

		// Selects the stored entry of this order for this attribute. The column names must match
		// the ORMLite fields of OrderAttributeValue.
		builder
				.where()
				.eq("mOrder_id", orderId)
				.and()
				.eq("mAttributeId", attributeId);

        QueryBuilder<AttributeValue, Integer> result = mDatabaseManager.getAttributeValueDao().queryBuilder();
		// The join limits attribute values to those referenced by the matching order entry, and
		// the first match counts as the selected one.
		result.join(builder);

        AttributeValue attributeValueSelected = result.queryForFirst();

		for (AttributeValue attributeValue : attributeValues) {

            // Comparing ids checks only the value stored for the order. Every other row starts
            // unchecked, and all of them do when the order has no value stored yet.
            boolean isSelected = attributeValueSelected != null && attributeValueSelected.getId() == attributeValue.getId();

			rows.add(new AttributeRow(attributeValue, mContext, isSelected));
		}

		return rows;
	}
}
