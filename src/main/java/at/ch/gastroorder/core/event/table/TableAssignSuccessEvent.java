/*
 * Turns a successful table assignment response into a short table that holds only the id and name.
 * Both are copied once in the constructor, so subscribers never receive the full restaurant table.
 */
package at.ch.gastroorder.core.event.table;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantTable;
import at.ch.gastroorder.core.parser.model.table.ParsedShortTable;
import at.ch.gastroorder.core.response.Response;

public class TableAssignSuccessEvent implements IEvent {

    public final static String TAG = TableAssignSuccessEvent.class.getSimpleName();

    private ParsedShortTable mTable;

    public TableAssignSuccessEvent(Response<ParsedRestaurantTable> response) {
        // The response and its data must both be non-null, or the constructor fails with a
        // NullPointerException.
        mTable = new ParsedShortTable();
        mTable.setId(response.getData().getId());
        mTable.setName(response.getData().getName());
    }

    public ParsedShortTable getTable() {
        return mTable;
    }

    @Override
    public String getEventName() {
        return TAG;
    }
}
