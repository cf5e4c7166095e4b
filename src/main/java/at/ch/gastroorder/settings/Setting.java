package at.ch.gastroorder.settings;

/**
 * Plain data holder for one settings entry. SettingsListAdapter disables the row when mType is
 * TYPE_NO_ACTION, and SettingRow uses the isIsEnabled value as the radio button's checked state.
 */
public class Setting {

    private boolean mIsEnabled;
    private String mLabel;
    private String mSubLabel;
    private boolean mIsSingleChoice;
    private int mType;
    private String mValue;

    public int getType() {
        return mType;
    }

    public void setType(int pType) {
        this.mType = pType;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String pLabel) {
        this.mLabel = pLabel;
    }

    public String getSubLabel() {
        return mSubLabel;
    }

    public void setSubLabel(String pSubLabel) {
        this.mSubLabel = pSubLabel;
    }

    public boolean isIsEnabled(){
        return mIsEnabled;
    }

    public void setIsEnabled(boolean pIsEnabled) {
        this.mIsEnabled = pIsEnabled;
    }

    public boolean isSingleChoice() {
        return mIsSingleChoice;
    }

    public void setSingleChoice(boolean pIsSingleChoice) {
        this.mIsSingleChoice = pIsSingleChoice;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String pValue) {
        this.mValue = pValue;
    }
}
