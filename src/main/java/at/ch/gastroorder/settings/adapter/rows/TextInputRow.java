/*
 * Settings-list row holding an email field prefilled from SettingCache; the caller reads the
 * current text back through getEditTextValue.
 */
package at.ch.gastroorder.settings.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import at.ch.gastroorder.R;
import at.ch.gastroorder.settings.Setting;
import at.ch.gastroorder.settings.SettingCache;

/**
 * Used to display a text input, like setting email-address
 */
public class TextInputRow implements ISettingRow {
    private LayoutInflater mLayoutInflater;
    private EditText mEmailInput;
    private SettingCache mSettingCache;

    public TextInputRow(Context pContext){
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSettingCache = new SettingCache(pContext);
    }

    @Override
    public Setting getSetting() {
        return null;
    }

    /**
     * Inflates a new view on each call, ignores the passed view and keeps only the newest
     * EditText, so getEditTextValue reads the field of the last view built.
     */
    @Override
    public View getView(View pConvertView, int pPosition) {
        View vTempView = mLayoutInflater.inflate(R.layout.list_item_text_input,null);
        mEmailInput = (EditText)vTempView.findViewById(R.id.ed_setting_email);
        mEmailInput.setText(mSettingCache.getEmail());

        return vTempView;
    }

    @Override
    public int getViewType() {
        return TEXTINPUTROW;
    }

    /**
     * Only valid after getView has run at least once; before that mEmailInput is null.
     */
    public String getEditTextValue(){
        return mEmailInput.getText().toString();
    }
}
