/*
 * Shows one dish as a list row in one of three styles, chosen from its quantity and active flag:
 * ordered, deactivated or plain. The price is built from the dish's total price and the currency
 * symbol read from GlobalCache when the row is created. Tapping the more-container sends an
 * OrderEditEvent with the dish id taken from that container's tag, which each bind refreshes. Rows
 * with equal dish ids count as equal. The fragment marks rows it appends for newly ordered dishes
 * with setOrder.
 */
package at.ch.gastroorder.restaurant.order.placement.adapter.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.event.order.OrderEditEvent;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.placement.adapter.EViewType;
import at.ch.gastroorder.util.Price;

public class DishRow extends ARow {

    protected Dish mDish;
    /**
     * Read once in the constructor; a change of currency shows only in rows built afterwards.
     */
    private Currency mCurrency;
    /**
     * Kept to resolve text colors on each bind.
     */
    private Context mContext;
    /**
     * Defaults to false; the fragment's addRowForDish sets it to true.
     */
    private boolean isOrder;

    public DishRow(Context context, Dish dish) {
        super(context);
        mDish = dish;
        mContext = context;
        GlobalCache cache = new GlobalCache(context);
        mCurrency = cache.getCurrency();
    }

    @Override
    public View getView(View convertView, int position) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = (ViewGroup) mLayoutInflater.inflate(R.layout.list_item_dish, null);
            viewHolder = new ViewHolder();
            viewHolder.mLabel = (TextView) view.findViewById(R.id.tv_order_dish_label);
            viewHolder.mPrice = (TextView) view.findViewById(R.id.tv_order_dish_price);
            viewHolder.mQuantity = (TextView) view.findViewById(R.id.tv_order_dish_label_quantity);
            viewHolder.mMore = (ImageView) view.findViewById(R.id.iv_order_dish_overview);
            viewHolder.mContainer = (RelativeLayout) view.findViewById(R.id.rl_order_dish_selection_root);
            viewHolder.mActiveStatus = (TextView) view.findViewById(R.id.tv_order_dish_active_status);
            viewHolder.mContainerMore = (LinearLayout) view.findViewById(R.id.ll_container_more);

            // The listener is attached once per inflated view. It reads the dish id from the tag
            // when clicked, so a recycled view needs no new listener.
            view.findViewById(R.id.ll_container_more).setOnClickListener(onClickListener);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Refreshed on every bind so the shared listener sees the id of the dish now shown.
        viewHolder.mContainerMore.setTag(mDish.getId());

        viewHolder.mLabel.setText(mDish.getName());
        viewHolder.mPrice.setText(Price.format(mDish.getTotalPrice(), mCurrency.getSymbol()));

        // Example: quantity 2 takes this branch and shows 2 x in white on green. Quantity 0 with
        // an inactive dish takes the grey branch, with the status text shown. Anything else,
        // including quantity 0 on an active dish, gets the plain style. Each branch sets every
        // styled attribute because views are recycled.
        if (mDish.getQuantity() >= 1) {
            viewHolder.mQuantity.setVisibility(View.VISIBLE);
            viewHolder.mQuantity.setText(mDish.getQuantity() + " x");
            viewHolder.mContainerMore.setVisibility(View.VISIBLE);
            viewHolder.mContainer.setBackgroundResource(R.color.gastroorder_green);
            viewHolder.mQuantity.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mActiveStatus.setVisibility(View.GONE);
        } else if (mDish.getQuantity() == 0 && !mDish.isActive()) {
            changeCellToDeactivated(viewHolder);
            viewHolder.mActiveStatus.setVisibility(View.VISIBLE);
        } else {
            changeCell(viewHolder);
            viewHolder.mActiveStatus.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Plain style: the default list background, black text, and the quantity and more-container
     * hidden.
     */
    private void changeCell(ViewHolder viewHolder) {
        viewHolder.mContainer.setBackgroundResource(R.drawable.ch_list_item_gastroorder_green_bg);
        viewHolder.mQuantity.setVisibility(View.GONE);
        viewHolder.mContainerMore.setVisibility(View.GONE);
        viewHolder.mQuantity.setTextColor(mContext.getResources().getColor(R.color.black));
        viewHolder.mLabel.setTextColor(mContext.getResources().getColor(R.color.black));
        viewHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Makes the same layout changes as changeCell but with grey text; used for an inactive dish
     * that has not been ordered.
     */
    private void changeCellToDeactivated(ViewHolder viewHolder) {
        viewHolder.mContainer.setBackgroundResource(R.drawable.ch_list_item_gastroorder_green_bg);
        viewHolder.mQuantity.setVisibility(View.GONE);
        viewHolder.mContainerMore.setVisibility(View.GONE);
        viewHolder.mQuantity.setTextColor(mContext.getResources().getColor(R.color.grey_disabled));
        viewHolder.mLabel.setTextColor(mContext.getResources().getColor(R.color.grey_disabled));
        viewHolder.mPrice.setTextColor(mContext.getResources().getColor(R.color.grey_disabled));
    }

    /**
     * Does not capture the dish; the id comes from the tag on the tapped view, which getView sets.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer id = (Integer) view.getTag();
            GastroOrderApplication.dispatchMainThreadEvent(new OrderEditEvent(id));
        }
    };

    @Override
    public int getViewType() {
        return EViewType.DISH_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isOrder() {
        return isOrder;
    }

    public void setOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    @Override
    public Object getItem() {
        return mDish;
    }

    /**
     * Equal only to another DishRow whose dish has the same id.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null && obj instanceof DishRow)
        {
            DishRow tmp = (DishRow) obj;
            result = mDish.getId() == ((Dish)tmp.getItem()).getId();
        }

        return result;
    }

    private class ViewHolder {
        public TextView mLabel;
        public TextView mPrice;
        public TextView mQuantity;
        public ImageView mMore;
        public RelativeLayout mContainer;
        public LinearLayout mContainerMore;
        public TextView mActiveStatus;
    }
}
