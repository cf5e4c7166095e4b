/*
 * Pair of short table records for source and target, read by Gson from "tableFrom" and "tableTo"
 * in a transfer reply. Both are read-only.
 */
package at.ch.gastroorder.core.parser.model.order;

import at.ch.gastroorder.core.parser.model.table.ParsedShortTable;

import com.google.gson.annotations.SerializedName;

public class TransferOrder {
    @SerializedName("tableFrom")
    private ParsedShortTable mFrom;
    @SerializedName("tableTo")
    private ParsedShortTable mTo;

    public ParsedShortTable getFrom() {
        return mFrom;
    }

    public ParsedShortTable getTo() {
        return mTo;
    }
}
