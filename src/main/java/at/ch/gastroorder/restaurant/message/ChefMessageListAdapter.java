/*
 * Turns a list of ChefMessage objects into rows of the chef message layout, each showing a generic
 * sender label, the creation time formatted from a Unix timestamp and the message text. The list
 * is kept as the reference passed in, so count and items follow that list and it must not be null.
 * Rows are recycled through a ViewHolder stored in each view's tag.
 */
package at.ch.gastroorder.restaurant.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.parser.model.message.ChefMessage;
import at.ch.gastroorder.util.Date;

import java.util.List;

public class ChefMessageListAdapter extends BaseAdapter {

    private List<ChefMessage> mChefMessages;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ChefMessageListAdapter(final Context context, final List<ChefMessage> chefMessages) {
        this.mChefMessages = chefMessages;
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mChefMessages.size();
    }

    @Override
    public ChefMessage getItem(int position) {
        return mChefMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_chef_message, null);

            viewHolder = new ViewHolder();

            viewHolder.mTextViewSender = (TextView) convertView.findViewById(R.id.tv_chefmessage_sender);
            viewHolder.mCreatedDate = (TextView) convertView.findViewById(R.id.tv_chefmessage_date);
            viewHolder.mTextViewMessage = (TextView) convertView.findViewById(R.id.tv_chefmessage_message);

            // The holder in the tag lets a recycled view skip the three findViewById lookups; the
            // cast in the else branch relies on every convertView having come from this adapter.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row shows the same generic label; no sender is read from the message.
        viewHolder.mTextViewSender.setText(mContext.getString(R.string.tx_chef_message_chef_name_label_generic));
        viewHolder.mCreatedDate.setText(Date.formatDateFromUnixTimestamp(mChefMessages.get(position).getCreated()));
        viewHolder.mTextViewMessage.setText(mChefMessages.get(position).getMessage());

        return convertView;
    }

    private class ViewHolder {
        public TextView mTextViewSender;
        public TextView mCreatedDate;
        public TextView mTextViewMessage;

    }
}
