/*
 * Shows a dish category as a list row with its name, its dish count and an optional colored dot.
 * Recycled views are reused through a ViewHolder kept in the view's tag.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter.rows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.EViewType;

public class DishCategoryRow extends ARow {

    private DishCategory mDishCategory;

    public DishCategoryRow(Context context, DishCategory dishCategory) {
        super(context);
        mDishCategory = dishCategory;
    }

    @Override
    public View getView(View convertView, int position) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_category, null);
            viewHolder = new ViewHolder();
            viewHolder.Label = (TextView) view.findViewById(R.id.tv_order_category_list_item_label);
            viewHolder.mColor = (ImageView) view.findViewById(R.id.iv_order_category_indicator);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // For a category named Soups with 4 dishes, the label reads Soups (4).
        viewHolder.Label.setText(mDishCategory.getName() + " (" + mDishCategory.getDishCount() + ")");

        // Visibility is set in both branches because a recycled view may still show the previous
        // category's state.
        if (mDishCategory.getColor() != null) {
            viewHolder.mColor.setVisibility(View.VISIBLE);
            // mutate gives this view its own drawable state, so recoloring it does not change
            // other views that share the same drawable resource.
            GradientDrawable ovalShape = (GradientDrawable) viewHolder.mColor.getDrawable().mutate();
            // The stored color has no leading hash, so FF8800 becomes #FF8800. parseColor throws
            // IllegalArgumentException for a string it cannot read.
            ovalShape.setColor(Color.parseColor("#" + mDishCategory.getColor()));
            viewHolder.mColor.setImageDrawable(ovalShape);
        } else { viewHolder.mColor.setVisibility(View.GONE); }

        return view;
    }

    @Override
    public int getViewType() {
        return EViewType.DISH_CATEGORY_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return mDishCategory;
    }

    private class ViewHolder {
        public TextView Label;
        public ImageView mColor;
    }
}
