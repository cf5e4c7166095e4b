/*
 * Loads, on a background thread, every selectable database row for one custom-order field type,
 * returned as IBaseValues. COURSE, FOOD_TYPE, TAX (the section table) and TERMINAL each query
 * their own DAO. DESCRIPTION, PRICE and unknown types yield an empty list. A query failure is
 * printed and also yields an empty list, so callers always receive a non-null list.
 */
package at.ch.gastroorder.restaurant.order.placement.custom.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.order.custom.IBaseValues;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.ECustomOrderType;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ValueLoader extends AsyncTaskLoader<List<IBaseValues>> {
    private Context mContext;
    /**
     * An ECustomOrderType ordinal that picks which table getValues reads.
     */
    private int mType;

    public ValueLoader(Context context, int type) {
        super(context);
        mContext = context;
        mType = type;
    }

    @Override
    public List<IBaseValues> loadInBackground() {
        List<IBaseValues> values = new ArrayList<>();
        try {
            values.addAll(getValues());
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // If getValues threw, addAll never ran, so the result is the empty list created above.
        return values;
    }

    private List<IBaseValues> getValues() throws SQLException {
        List<IBaseValues> values = new ArrayList<>();

        // The helper is fetched again on each load and given back in the finally block below.
        DatabaseManager db = OpenHelperManager.getHelper(mContext, DatabaseManager.class);

        try {
            if (mType == ECustomOrderType.COURSE.ordinal()) {
                values.addAll(db.getCourseDao().queryForAll());
            } else if (mType == ECustomOrderType.FOOD_TYPE.ordinal()) {
                values.addAll(db.getFoodTypeDao().queryForAll());
            } else if (mType == ECustomOrderType.TAX.ordinal()) {
                values.addAll(db.getSectionDao().queryForAll());
            } else if (mType == ECustomOrderType.TERMINAL.ordinal()) {
                values.addAll(db.getTerminalDao().queryForAll());
            }
        } finally {
            // Pairs with the getHelper call above so the helper's use count is given back, also
            // when a query fails.
            OpenHelperManager.releaseHelper();
        }

        return values;
    }
}
