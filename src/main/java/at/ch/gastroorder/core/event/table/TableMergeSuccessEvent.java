/*
 * Keeps only the id and name of the merged table from a successful merge response. Both are copied
 * in the constructor and exposed as plain getters, and the event name is the simple class name.
 */
package at.ch.gastroorder.core.event.table;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantTable;
import at.ch.gastroorder.core.response.Response;

public class TableMergeSuccessEvent implements IEvent {

    public final static String TAG = TableMergeSuccessEvent.class.getSimpleName();

    private int mTableId;
    private String mTableName;

    public TableMergeSuccessEvent(Response<ParsedRestaurantTable> response) {
        // The response data must be non-null, or construction fails before either field is set.
        mTableId = response.getData().getId();
        mTableName = response.getData().getName();
    }

    public int getTableId() {
        return mTableId;
    }

    public String getTableName() {
        return mTableName;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
