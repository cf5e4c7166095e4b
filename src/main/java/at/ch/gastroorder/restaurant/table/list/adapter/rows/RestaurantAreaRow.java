/*
 * Renders one restaurant area as a header row in the table list, showing the area's name and its
 * table numbers. A passed-in row view is reused through a ViewHolder kept in the view's tag. The
 * row reports the category view type, the area's id as category id, no table and no
 * temporary-table flag.
 */
package at.ch.gastroorder.restaurant.table.list.adapter.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.ITables;
import at.ch.gastroorder.restaurant.table.list.adapter.IRow;

/**
 * this class implements {@see IRow}
 * if a view type category is given, we have a RestaurantAreaRow
 */
public class RestaurantAreaRow implements IRow {

    private LayoutInflater mLayoutInflater;
    private Area mRestaurantArea;

    public RestaurantAreaRow(LayoutInflater layoutinflator, Area area) {
        mLayoutInflater = layoutinflator;
        mRestaurantArea = area;
    }

    /**
     * Inflates and tags a new row only when no view is passed. A passed view is cast to this
     * ViewHolder through its tag, so it must come from a row of the same view type. isActive is
     * not used.
     */
    @Override
    public View getView(View pContentView, boolean isActive) {
        ViewHolder vViewHolder;

        if (pContentView == null) {
            ViewGroup vTempView = (ViewGroup)mLayoutInflater.inflate(R.layout.list_item_restaurant_area, null);
            vViewHolder = new ViewHolder();
            vViewHolder.mTextViewCategoryTitle = (TextView)vTempView.findViewById(R.id.tv_table_list_category_name);
            vViewHolder.mTextViewCategoryTableNumber = (TextView)vTempView.findViewById(R.id.tv_table_list_category_table_numbers);

            vTempView.setTag(vViewHolder);
            pContentView = vTempView;
        } else {
            vViewHolder = (ViewHolder)pContentView.getTag();
        }

        // Text is set on both paths so a recycled view shows this area and not the previous one.
        vViewHolder.mTextViewCategoryTitle.setText(mRestaurantArea.getName());
        vViewHolder.mTextViewCategoryTableNumber.setText(mRestaurantArea.getTableNumbers());



        return pContentView;
    }

    @Override
    public int getViewType() {
        return ERowType.CATEGORY_ROW.ordinal();
    }

    @Override
    public int getCategoryId() {
        return mRestaurantArea.getId();
    }

    @Override
    public ITables getTable() {
        return null;
    }

    @Override
    public boolean isTemporaryTable() {
        return false;
    }

    private class ViewHolder {
        public TextView mTextViewCategoryTitle;
        public TextView mTextViewCategoryTableNumber;
    }

}
