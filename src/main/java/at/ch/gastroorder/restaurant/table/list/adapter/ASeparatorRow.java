/*
 * Renders one titled separator row from list_item_separator, reusing a recycled view through the
 * ViewHolder kept in its tag. It holds no table, reports category id 0 and not temporary, and
 * leaves the view type to subclasses through getChildViewType.
 */
package at.ch.gastroorder.restaurant.table.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.table.ITables;

/**
 * Separator-Row for TableList
 *
 */
public abstract class ASeparatorRow implements IRow{

    private LayoutInflater mLayoutInflater;
    private String mTitle;

    /**
     * Constructor with necessary arguments
     *
     * @param layoutInflater LayoutInflater
     * @param title Title of this separator-row
     */
    public ASeparatorRow(LayoutInflater layoutInflater, String title){
        mLayoutInflater = layoutInflater;
        mTitle = title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(View convertView, boolean isActive){

        ViewHolder vh;
        View v;

        // Reuse relies on convertView having been built by this method, because its tag is cast to
        // this ViewHolder.
        if (convertView == null) {
            // Initialisiere Layout
            v = mLayoutInflater.inflate(R.layout.list_item_separator, null);
            vh = new ViewHolder();
            vh.mTextViewTitle = (TextView) v.findViewById(R.id.tv_label_list_separator);

            v.setTag(vh);
        }
        else{
            v = convertView;
            vh = (ViewHolder) v.getTag();
        }

        // The title is set on every call, so a recycled view never keeps an earlier separator's
        // text.
        vh.mTextViewTitle.setText(mTitle);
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
        // Zero keeps TableListActivity from treating a separator as an area-assign row.
        return 0;
    }

    @Override
    public ITables getTable() {
        return null;
    }

    @Override
    public boolean isTemporaryTable() {
        return false;
    }

    /**
     * Subclasses return their ERowType ordinal, which getViewType passes on.
     */
    public abstract int getChildViewType();

    /**
     * View-Holder for single innerView
     *
     */
    private class ViewHolder{
        public TextView mTextViewTitle;
    }
}
