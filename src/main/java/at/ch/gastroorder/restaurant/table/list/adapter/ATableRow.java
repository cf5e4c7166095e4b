/*
 * Binds one table to the list_item_table layout: the views are inflated once, cached in a
 * ViewHolder set as the view's tag, and refilled on every call. The row shows the table's name,
 * invoice amount and area name, plus the assigned icon and user name when it is assigned, and a
 * separate icon for temporary tables. Subclasses supply the view type and may change the returned
 * view further, using the public ViewHolder and the protected table, context and assigned flag.
 */
package at.ch.gastroorder.restaurant.table.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.table.ITables;

/**
 * Representer of Database-Row IRow
 *
 */
public abstract class ATableRow implements IRow {

    protected boolean mIsAssigned;
    protected ITables mTable;
    protected Context mContext;

    private LayoutInflater mLayoutInflater;
    private boolean mIsTemporaryTable;

    /**
     * Constructor with necessary arguments
     *
     * @param context          Context
     * @param table            Table
     * @param isAssigned       Table assigned?
     * @param isTemporaryTable Temporary Table
     */
    public ATableRow(Context context, ITables table, boolean isAssigned, boolean isTemporaryTable) {
        mContext = context;
        mTable = table;
        mIsAssigned = isAssigned;
        mIsTemporaryTable = isTemporaryTable;
        // The inflater is taken from the given context once per row and used when no recycled view
        // is passed in.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(View convertView, boolean isActive) {
        ViewHolder vh;
        View v;
        if (convertView == null) {

            // Inflated with no parent; the views found below are stored in the tag, so a recycled
            // view skips these lookups.
            ViewGroup layout = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_table, null);

            vh = new ViewHolder();
            vh.mImageViewAssignedIcon = (ImageView) layout.findViewById(R.id.iv_table_assigned_icon);
            vh.mImageViewTableIcon = (ImageView) layout.findViewById(R.id.iv_table_icon);

            vh.mTextViewTableName = (TextView) layout.findViewById(R.id.tv_table_name);
            vh.mTextViewUserName = (TextView) layout.findViewById(R.id.tv_table_username);
            vh.mTextViewPrice = (TextView) layout.findViewById(R.id.tv_table_price);
            vh.mTextViewCategory = (TextView) layout.findViewById(R.id.tv_table_category);

            vh.mImageViewDisclosure = (ImageView) layout.findViewById(R.id.iv_table_list_disclosure);
            vh.mCheckboxSelectTable = (CheckBox) layout.findViewById(R.id.cb_merge_table);

            vh.llRootLayout = (RelativeLayout) layout.findViewById(R.id.rl_table_list_items);

            layout.setTag(vh);
            v = layout;
        } else {
            v = convertView;
            vh = (ViewHolder) v.getTag();
        }

        // These defaults are restored on every call because a recycled view may still hold the
        // state a subclass set, such as a hidden disclosure arrow or a visible checkbox.
        vh.mImageViewDisclosure.setVisibility(View.VISIBLE);
        vh.mCheckboxSelectTable.setVisibility(View.GONE);

        if (mIsAssigned) {
            vh.mImageViewAssignedIcon.setVisibility(View.VISIBLE);
            vh.mTextViewUserName.setVisibility(View.VISIBLE);
            vh.mTextViewUserName.setText(mTable.getUserName());
        } else {
            // INVISIBLE keeps the icon's space so unassigned rows stay aligned, while GONE removes
            // the user name entirely.
            vh.mImageViewAssignedIcon.setVisibility(View.INVISIBLE);
            vh.mTextViewUserName.setVisibility(View.GONE);
        }

        // Set Icon to TableIcon or Temporary Table Icon
        if (mIsTemporaryTable) {
            vh.mImageViewTableIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ch_icon_temporary_table));
        }  else {
            vh.mImageViewTableIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ch_icon_table));
        }

        vh.mTextViewTableName.setText(mTable.getName());
        vh.mTextViewPrice.setText(mTable.getInvoiceAmount());
        // The table must have a restaurant area, since its name is read with no null check.
        vh.mTextViewCategory.setText(mTable.getRestaurantArea().getName());

        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewType() {
        return getChildViewType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCategoryId() {
        // Zero makes TableListActivity treat a tap on this row as opening the table rather than
        // area assignment.
        return 0;
    }

    @Override
    public ITables getTable() {
        return mTable;
    }

    @Override
    public boolean isTemporaryTable() {
        // Mirrors the flag that chooses the icon in getView.
        return mIsTemporaryTable;
    }


    /**
     * TableRow in the assign package returns the ordinal of ERowType.TABLE_ROW here.
     */
    public abstract int getChildViewType();


    /**
     * View-Holder for single innerView
     */
    public class ViewHolder {
        /**
         * Public so that subclasses can read these views from the tag of the view returned by
         * getView.
         */
        public ImageView mImageViewAssignedIcon;
        public ImageView mImageViewTableIcon;

        public TextView mTextViewTableName;
        public TextView mTextViewUserName;
        public TextView mTextViewPrice;
        public TextView mTextViewCategory;
        public ImageView mImageViewDisclosure;
        public CheckBox mCheckboxSelectTable;
        public RelativeLayout llRootLayout;
    }
}
