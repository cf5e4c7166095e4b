package at.ch.gastroorder.restaurant.table.assign.adapter.row;

import android.content.Context;
import android.view.View;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.restaurant.table.list.adapter.ATableRow;

/**
 * Representer of Database-Row IRow
 *
 */
public class TableRow extends ATableRow {
    /**
     * Constructor with necessary arguments
     *  @param context    Context
     * @param table      Table
     * @param isAssigned Table assigned?
     * @param isTemporaryTable Temporary Table
     */
    public TableRow(Context context, ITables table, boolean isAssigned, boolean isTemporaryTable) {
        super(context, table, isAssigned, isTemporaryTable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(View convertView, boolean isActive) {
        // The base view resets the disclosure and checkbox visibility each time, so these
        // overrides must run after it.
        View v = super.getView(convertView, isActive);

        // Disable ArrowView (Because this is not necessary)
        ViewHolder vh = (ViewHolder) v.getTag();
        vh.mImageViewDisclosure.setVisibility(View.GONE);

        // Custom model of IRow is ITables!
        vh.mCheckboxSelectTable.setTag(mTable);

        // The checkbox appears only in the active state. Both branches set visibility because the
        // view may be recycled.
        if (isActive) {
            vh.mCheckboxSelectTable.setVisibility(View.VISIBLE);
        } else {
            vh.mCheckboxSelectTable.setVisibility(View.GONE);
        }

        // Highlight already assigned tables to select
        if(mIsAssigned){
            // Both branches set the background so a recycled view never keeps another row's
            // highlight.
            vh.llRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.cell_background_grey_selected));
        } else {
            vh.llRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildViewType() {
        return ERowType.TABLE_ROW.ordinal();
    }
}
