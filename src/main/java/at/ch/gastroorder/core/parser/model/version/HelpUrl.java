/*
 * Holds the help links for each language, filled by Gson from the keys de and en; a getter returns
 * null when its key is missing.
 */
package at.ch.gastroorder.core.parser.model.version;

import com.google.gson.annotations.SerializedName;

/**
 * Help urls per language
 */
public class HelpUrl {

    @SerializedName("de")
    private String mGermanUrl;

    @SerializedName("en")
    private String mEnglishUrl;

    public String getGermanUrl() {
        return mGermanUrl;
    }

    public String getEnglishUrl() {
        return mEnglishUrl;
    }
}
