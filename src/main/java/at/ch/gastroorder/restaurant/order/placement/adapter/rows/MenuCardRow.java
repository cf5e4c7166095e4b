/*
 * Shows a menu card as a list row labelled with its name and category count. It reuses the
 * category layout but fills in only the label.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.EViewType;

public class MenuCardRow extends ARow{

    private MenuCard mMenuCard;

    public MenuCardRow(Context context, MenuCard menuCard) {
        super(context);
        mMenuCard = menuCard;
    }

    @Override
    public View getView(View convertView, int position) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            // Shares list_item_category with DishCategoryRow, and the color indicator in it is
            // left as inflated. Because the view type differs, ListView does not pass category
            // views to this row.
            view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_category, null);
            viewHolder = new ViewHolder();
            viewHolder.mLabel = (TextView) view.findViewById(R.id.tv_order_category_list_item_label);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // A card named Lunch with 3 categories reads Lunch (3).
        viewHolder.mLabel.setText(mMenuCard.getName() + " (" + mMenuCard.getCategoryCount() + ")");

        return view;
    }

    @Override
    public int getViewType() {
        return EViewType.MENU_CARD_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        return mMenuCard;
    }

    private class ViewHolder {
        public TextView mLabel;
    }
}
