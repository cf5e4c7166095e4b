/*
 * Settings-list row that shows a plain title and reuses a recycled row view through a ViewHolder
 * stored in its tag. It reports the separator view type and has no setting.
 */
package at.ch.gastroorder.settings.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;

public class SeperatorRow implements ISettingRow {

    private String mTitle;

    private LayoutInflater mLayoutInflater;

    public SeperatorRow (Context pContext, String pTitle) {
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTitle = pTitle;
    }

    /**
     * A passed view must have been built by this class, since its tag is cast to this ViewHolder.
     * The title is set on both paths so a reused view shows this row's title. pPosition is not
     * used.
     */
    @Override
    public View getView(View pConvertView, int pPosition) {
        ViewHolder vHolder;
        View vRowView = pConvertView;

        if (vRowView == null) {
            ViewGroup vTempView = (ViewGroup)mLayoutInflater.inflate(R.layout.list_item_separator, null);
            vHolder = new ViewHolder();
            vHolder.mTextViewTitle = (TextView)vTempView.findViewById(R.id.tv_label_list_separator);
            vTempView.setTag(vHolder);

            vRowView = vTempView;
        } else {
            vHolder = (ViewHolder)vRowView.getTag();
        }
        vHolder.mTextViewTitle.setText(mTitle);
        return vRowView;
    }

    @Override
    public int getViewType() {
        return SEPERATORROW;
    }

    private class ViewHolder {
        public TextView mTextViewTitle;
    }
    @Override
    public Setting getSetting() {
        return null;
    }
}
