package at.ch.gastroorder.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import at.ch.gastroorder.settings.adapter.rows.ISettingRow;
import at.ch.gastroorder.settings.model.ASettingListener;

import java.util.List;

public class SettingsListAdapter extends BaseAdapter {

    private List<ISettingRow> mSettings;

    public SettingsListAdapter(Context pContext, List<ISettingRow> pSettings)
    {
        setSettings(pSettings);
    }

    @Override
    public int getCount() {

        return getSettings().size();
    }

    @Override
    public ISettingRow getItem(int i) {
        return getSettings().get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Ids come from ISettingRow, and each must lie in 0 to getViewTypeCount() - 1.
     */
    @Override
    public int getItemViewType(int position) {
        return mSettings.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three ISettingRow ids, 0 to 2. Adding a row type means raising this number.
        return 3;
    }

    @Override
    public View getView(int i, View pContentView, ViewGroup viewGroup) {
        ISettingRow vSettingRow = getSettings().get(i);
        // The row decides whether to reuse pContentView. Only views of the same view type are
        // passed in.
        return vSettingRow.getView(pContentView, i);
    }


    /**
     * A row with a null setting is always enabled. A row with a setting is disabled when its view
     * type is SEPERATORROW or its setting type is TYPE_NO_ACTION.
     */
    @Override
    public boolean isEnabled(int position) {
        //Si le setting est nul alors on le laisse cliquable de toute facon (tx_about,..)
        //Si le type est 4 ou séparateur alors on ne peut pas cliquer dessus

       return !(mSettings.get(position).getSetting() != null && (mSettings.get(position).getViewType() == ISettingRow.SEPERATORROW || mSettings.get(position).getSetting().getType() == ASettingListener.TYPE_NO_ACTION));

    }

    public List<ISettingRow> getSettings() {
        return mSettings;
    }

    public void setSettings(List<ISettingRow> pSettings) {
        this.mSettings = pSettings;
    }
}
