/*
 * Holds the version response as Gson reads it: the API version string, an AppVersion with the
 * app's compatibility details, and a HelpUrl with the help link for each language.
 */
package at.ch.gastroorder.core.parser.model.version;

import com.google.gson.annotations.SerializedName;

/**
 * Class to model a parsed APK and API version response
 */
public class ApiVersion {

    @SerializedName("api_version")
    private String mApiVersion;

    @SerializedName("app")
    private AppVersion mAppVersion;

    @SerializedName("help_url")
    private HelpUrl mHelpUrl;

    public HelpUrl getHelpUrl() {return mHelpUrl;}

    public String getApiVersion() {
        return mApiVersion;
    }

    public AppVersion getAppVersion() {
        return mAppVersion;
    }
}
