package at.ch.gastroorder.restaurant.table.assign.adapter.row;

import android.view.LayoutInflater;

import at.ch.gastroorder.restaurant.table.list.adapter.ASeparatorRow;

/**
 * Custom Defined Separator Row
 *
 */
public class SeparatorRow extends ASeparatorRow {
    /**
     * Constructor with necessary arguments
     *
     * @param layoutInflater LayoutInflater
     * @param title          Title of this separator-row
     */
    public SeparatorRow(LayoutInflater layoutInflater, String title) {
        super(layoutInflater, title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildViewType() {
        // View type 0. It must differ from TableRow's type so a recycled view is never handed to
        // the wrong row class.
        return ERowType.SEPARATOR_ROW.ordinal();
    }
}
