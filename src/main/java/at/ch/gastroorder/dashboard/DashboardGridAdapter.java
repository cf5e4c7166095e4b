/*
 * Binds the dashboard's module list to the grid, so each cell shows a module's icon, name and,
 * when non-zero, its badge count. Cells are recycled through a ViewHolder kept in the view tag.
 * Whether the message module's badge may show at all comes from a shared preference read once in
 * the constructor.
 */
package at.ch.gastroorder.dashboard;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.dashboard.module.AModule;
import at.ch.gastroorder.dashboard.module.MessageModule;

import java.util.List;

public class DashboardGridAdapter extends BaseAdapter {
    private List<AModule> mModules;
    private LayoutInflater mLayoutInflater;
    /**
     * Read only when the adapter is built, so a changed preference takes effect once a new adapter
     * is made.
     */
    private boolean mIsMessageBadgeVisible;

    public DashboardGridAdapter(Context contex, List<AModule> modules) {
        mModules = modules;
        mLayoutInflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The key comes from a string resource; when no value is stored the badge counts as
        // visible.
        mIsMessageBadgeVisible = PreferenceManager.getDefaultSharedPreferences(contex).getBoolean(contex.getString(R.string.tx_chef_message_active), true);
    }

    @Override
    public int getCount() {
        return mModules.size();
    }

    @Override
    public Object getItem(int position) {
        return mModules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change if the module order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AModule rowItem = mModules.get(position);
        ViewHolder viewHolder;

        // Only a new cell is inflated and its subviews looked up; a recycled cell reuses the
        // holder saved in its tag.
        if (convertView == null) {
            /** inflate & instantiate object holder */
            viewHolder = new ViewHolder();

            convertView = this.mLayoutInflater.inflate(R.layout.grid_item_dashboard, null);
            viewHolder.mModuleIcon = (ImageView) convertView.findViewById(R.id.iv_dashboard_module_item);
            viewHolder.mModuleTitle = (TextView) convertView.findViewById(R.id.tv_dashboard_module_item);
            viewHolder.mBadge = (TextView) convertView.findViewById(R.id.tv_dashboard_module_item_badge);

            /** save view holder object in convert view**/
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A badge of 0 is always hidden. A non-zero badge shows for every module except
        // MessageModule, which shows it only while the preference is on; e.g. MessageModule with 3
        // and the preference off stays hidden.
        if (rowItem.getBadgeIndicator() != 0) {
            if(rowItem instanceof MessageModule){
                if(mIsMessageBadgeVisible) {
                    viewHolder.mBadge.setVisibility(View.VISIBLE);
                    viewHolder.mBadge.setText("" + rowItem.getBadgeIndicator());
                }else{
                    viewHolder.mBadge.setVisibility(View.GONE);
                }
            }else {
                viewHolder.mBadge.setVisibility(View.VISIBLE);
                viewHolder.mBadge.setText("" + rowItem.getBadgeIndicator());
            }
        } else {
            // Visibility is set in every branch because a recycled cell may still show the
            // previous module's badge.
            viewHolder.mBadge.setVisibility(View.GONE);
        }
        viewHolder.mModuleTitle.setText(rowItem.getModuleName());
        viewHolder.mModuleIcon.setImageDrawable(rowItem.getModuleIcon());
        return convertView;
    }

    private class ViewHolder {
        public ImageView mModuleIcon;
        public TextView mModuleTitle;
        public TextView mBadge;
    }
}
