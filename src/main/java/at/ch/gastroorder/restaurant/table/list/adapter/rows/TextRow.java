/*
 * Table-list row that shows a fixed text layout and holds no data of its own: it reports the text
 * view type, category id 0, no table and no temporary table.
 */
package at.ch.gastroorder.restaurant.table.list.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.restaurant.table.list.adapter.IRow;

/**
 * this class implements {@see IRow}
  * if a view type text is given, we have a TextRow
 */
public class TextRow implements IRow {

    private LayoutInflater mLayoutInflater;

    public TextRow(Context pContext) {
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a fresh view on every call and ignores both the passed view and isActive, so
     * nothing is bound or reused.
     */
    @Override
    public View getView(View pContentView, boolean isActive) {
        return mLayoutInflater.inflate(R.layout.list_item_text, null, false);
    }

    @Override
    public int getViewType() {
        return ERowType.TEXT_ROW.ordinal();
    }

    @Override
    public int getCategoryId() { return 0; }

    @Override
    public boolean isTemporaryTable() {
        return false;
    }

    @Override
    public ITables getTable() {
        return null;
    }
}
