/*
 * Renders one archived order as a list item showing its user name, creation time, order count,
 * price and a coloured status dot. The constructor formats the timestamp and reads the currency
 * from GlobalCache once, so getView only fills views. Views are recycled through a ViewHolder kept
 * in the view's tag. The dot colour comes from comparing the row's type string with the four group
 * strings that OrderArchiveRowCreator assigns.
 */
package at.ch.gastroorder.restaurant.order.archive.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.util.Date;
import at.ch.gastroorder.util.Price;

public class ArchiveRow extends ARow {
    private Archive mArchive;
    private String mType;
    /**
     * The creation time, already formatted from the Unix timestamp so each getView call does not
     * repeat the work.
     */
    private String mCreated;
    private Context mContext;
    /**
     * Read once in the constructor, so a currency change after the row is built does not show on
     * it.
     */
    private Currency mCurrency;

    public ArchiveRow(Context context, Archive archive, String type) {
        super(context);
        mArchive = archive;
        mCreated = Date.formatDateFromUnixTimestamp(archive.getCreated());
        GlobalCache globalCache = new GlobalCache(context);
        mCurrency = globalCache.getCurrency();
        mContext = context;
        mType = type;
    }

    @Override
    public View getView(View convertView, int position) {
        ViewHolder viewHolder;
        // A recycled view is assumed to carry this class's ViewHolder; that holds only while the
        // adapter passes back views of the same getViewType.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_archive, null);
            viewHolder = new ViewHolder();
            viewHolder.mUsername = ((TextView) convertView.findViewById(R.id.tv_order_history_user_name));
            viewHolder.mCreated = ((TextView) convertView.findViewById(R.id.tv_order_history_created));
            viewHolder.mPrice = ((TextView) convertView.findViewById(R.id.tv_order_history_price));
            viewHolder.mCount = ((TextView) convertView.findViewById(R.id.tv_order_history_order_count));
            viewHolder.mStatus = ((ImageView) convertView.findViewById(R.id.iv_order_status_indicator));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mUsername.setText(mArchive.getUsername());
        viewHolder.mCreated.setText(mCreated);
        // The label resource is a format pattern that receives the number of orders, for example 3
        // for an archive holding three orders.
        viewHolder.mCount.setText(String.format(mContext.getString(R.string.tx_archive_order_label), mArchive.getOrders().size()));
        // TODO: what currency do we have to display in here?
        viewHolder.mPrice.setText(Price.format(mArchive.getPrice().getValue(), mCurrency.getSymbol()));

        // The status image in the layout must be a GradientDrawable, or this cast throws. mutate
        // keeps the colour to this row, as rows of one layout share the drawable's state.
        GradientDrawable ovalShape = (GradientDrawable) viewHolder.mStatus.getDrawable().mutate();
        ovalShape = setShapeColor(ovalShape);
        // The recoloured shape becomes the ImageView's background, in addition to its image
        // drawable.
        viewHolder.mStatus.setBackgroundDrawable(ovalShape);

        return convertView;
    }

    /**
     * Compares against string resources, so mType must have come from the same resources. If no
     * string matches, the shape keeps the colour it already had. The same instance is returned.
     */
    private GradientDrawable setShapeColor(GradientDrawable ovalShape) {
        if (mType.equals(mContext.getString(R.string.tx_ordering_history_open_ordering))) {
            ovalShape.setColor(mContext.getResources().getColor(R.color.cell_open_indicator));
        } else if (mType.equals(mContext.getString(R.string.tx_ordering_history_archiv))) {
            ovalShape.setColor(mContext.getResources().getColor(R.color.cell_closed_indicator));
        } else if (mType.equals(mContext.getString(R.string.tx_ordering_history_cancel_title))) {
            ovalShape.setColor(mContext.getResources().getColor(R.color.cell_canceled_indicator));
        } else if (mType.equals(mContext.getString(R.string.tx_ordering_history_loss))) {
            ovalShape.setColor(mContext.getResources().getColor(R.color.cell_loss_indicator));
        }
        return ovalShape;
    }

    @Override
    public int getViewType() {
        // The enum's ordinal serves as the adapter view type, which keeps archive rows and
        // separators in separate recycling pools.
        return EViewType.ARCHIVE_ROW.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getItem() {
        // OrderArchiveFragment casts this to Archive when the row is clicked.
        return mArchive;
    }

    private class ViewHolder {
        public TextView mUsername;
        public TextView mCreated;
        public TextView mCount;
        public TextView mPrice;
        public ImageView mStatus;
    }
}
