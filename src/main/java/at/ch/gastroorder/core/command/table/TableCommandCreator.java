/*
 * Builds the table commands, each starting from the inherited default request parameters and
 * adding the table id parameter under one shared key. Merge takes the ids as a ready-made string,
 * while assign and release take a single int and convert it to text.
 */
package at.ch.gastroorder.core.command.table;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;

import com.loopj.android.http.RequestParams;

public class TableCommandCreator extends ACommandCreator {

    public TableCommandCreator(Context context) {
        super(context);
    }

    public TableMergeCommand createTableMergeCommand(String tableIds) {
        RequestParams requestParams = getDefaultRequestParams();
        // tableIds goes in unchanged, so any joining of several ids must already be done by the
        // caller.
        requestParams.put(ERequestParameterKey.Table.PARAMTABLEIDS.toString(), tableIds);
        return new TableMergeCommand(requestParams);
    }

    public TableAssignCommand createTableAssignCommand(int tableId) {
        RequestParams requestParams = getDefaultRequestParams();
        // For example, tableId 12 is sent as the string "12" under the table ids key.
        requestParams.put(ERequestParameterKey.Table.PARAMTABLEIDS.toString(), String.valueOf(tableId));
        return new TableAssignCommand(requestParams);
    }

    public TableReleaseCommand createTableReleaseCommand(int tableId) {
        RequestParams requestParams = getDefaultRequestParams();
        requestParams.put(ERequestParameterKey.Table.PARAMTABLEIDS.toString(), String.valueOf(tableId));
        return new TableReleaseCommand(requestParams);
    }

}
