package at.ch.gastroorder.restaurant.table.list.adapter.rows;

import android.content.Context;

import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.restaurant.table.list.adapter.ATableRow;

/**
 * this class implements {@see IRow}
 * if a view type table is given, we have a TableRow
 */
public class TableRow extends ATableRow {

    public TableRow(Context pContext,ITables pTable,boolean pIsAssignedToWaiter,boolean pIsTemporaryTable) {
        super(pContext,pTable,pIsAssignedToWaiter,pIsTemporaryTable);
    }


    /**
     * The ordinal is this row's view-type id, so recycled views match the table row layout handed
     * over to ATableRow.
     */
    @Override
    public int getChildViewType() {
            return ERowType.TABLE_ROW.ordinal();
    }

}
