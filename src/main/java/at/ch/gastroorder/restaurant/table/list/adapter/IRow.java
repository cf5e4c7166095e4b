/*
 * Contract for one list row: view type, view binding, category id, table and temporary flag.
 */
package at.ch.gastroorder.restaurant.table.list.adapter;

import android.view.View;

import at.ch.gastroorder.core.model.table.ITables;

public interface IRow {

    int getViewType();

    View getView(View convertView, boolean isActive);

    int getCategoryId();

    ITables getTable();

    boolean isTemporaryTable();
}
