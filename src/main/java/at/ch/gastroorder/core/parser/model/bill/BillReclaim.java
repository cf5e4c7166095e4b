/*
 * Gson model that reads only the table key, as a ParsedShortTable, from a bill reclaim payload.
 */
package at.ch.gastroorder.core.parser.model.bill;

import at.ch.gastroorder.core.parser.model.table.ParsedShortTable;

import com.google.gson.annotations.SerializedName;

public class BillReclaim {

    @SerializedName("table")
    private ParsedShortTable mTable;

    public ParsedShortTable getTable() {
        return mTable;
    }
}
