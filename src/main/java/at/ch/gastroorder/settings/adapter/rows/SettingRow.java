/*
 * Settings-list row that binds one Setting to a single-choice layout with a label, an optional
 * sub-label and a radio button. The row view is built once and reused through a ViewHolder in its
 * tag. Each bind rewrites visibility and text, so a recycled view never keeps another row's state.
 */
package at.ch.gastroorder.settings.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;

public class SettingRow implements ISettingRow {

    private Setting mSetting;


    private LayoutInflater mLayoutInflater;

    public SettingRow(Context pContext, Setting pSetting)
    {
        mSetting=pSetting;
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The second argument is not used.
     */
    @Override
    public View getView(View pConvertView, int i) {

        ViewHolder vHolder;
        View vRowView = pConvertView;

        // A passed view must come from this class, because its tag is cast to this ViewHolder.
        if(vRowView == null)
        {
            ViewGroup vTempView = (ViewGroup)mLayoutInflater.inflate(R.layout.list_item_single_choice, null);
            vHolder = new ViewHolder();
            vHolder.mTextViewSettingsLabel = (TextView)vTempView.findViewById(R.id.tv_single_choice_label);
            vHolder.mTextViewSettingsSubLabel = (TextView)vTempView.findViewById(R.id.tv_single_choice_subLabel);
            vHolder.mRadioButtonEnabled = (RadioButton)vTempView.findViewById(R.id.rb_single_choice);


            vTempView.setTag(vHolder);

            vRowView = vTempView;
        }
        else
        {
            vHolder = (ViewHolder)vRowView.getTag();
        }
        // The radio button is visible only for single-choice settings; GONE also removes its space
        // from the layout.
        if(mSetting.isSingleChoice()) {
            vHolder.mRadioButtonEnabled.setVisibility(View.VISIBLE);
        }
        else {
            vHolder.mRadioButtonEnabled.setVisibility(View.GONE);
        }

        vHolder.mTextViewSettingsLabel.setText(mSetting.getLabel());

        // A null sub-label hides the view, while an empty string keeps it visible but empty.
        if(mSetting.getSubLabel() != null){
            vHolder.mTextViewSettingsSubLabel.setVisibility(View.VISIBLE);
            vHolder.mTextViewSettingsSubLabel.setText(mSetting.getSubLabel());
        } else {
            vHolder.mTextViewSettingsSubLabel.setVisibility(View.GONE);
        }




        // The checked state follows isIsEnabled even while the button is hidden.
        vHolder.mRadioButtonEnabled.setChecked(mSetting.isIsEnabled());

        return vRowView;
    }

    @Override
    public int getViewType() {
        return SETTINGROW;
    }

    @Override
    public Setting getSetting() {
        return mSetting;
    }

    private class ViewHolder {
        public TextView mTextViewSettingsLabel;
        public TextView mTextViewSettingsSubLabel;
        public RadioButton mRadioButtonEnabled;
    }
}
