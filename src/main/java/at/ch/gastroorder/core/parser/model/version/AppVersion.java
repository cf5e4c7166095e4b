/*
 * Holds the app part of the version response as Gson fills it from JSON: a compatible flag and
 * three version strings read from version_given, version_given_plain and version_compatible. The
 * getters and setters only read and write these fields, and no versions are compared here.
 */
package at.ch.gastroorder.core.parser.model.version;

import com.google.gson.annotations.SerializedName;

/**
 * Class to model the parsed app version part of the version response
 */
public class AppVersion {

    /**
     * Stays false when the JSON lacks the key, because Gson leaves a primitive field at its
     * default value.
     */
    @SerializedName("compatible")
    private boolean isCompatible;

    @SerializedName("version_given")
    private String mVersionGiven;

    @SerializedName("version_given_plain")
    private String mVersionGivenPlain;

    @SerializedName("version_compatible")
    private String mVersionCompatible;

    public boolean isCompatible() {
        return isCompatible;
    }

    public void setCompatible(boolean compatible) {
        isCompatible = compatible;
    }

    public String getVersionGiven() {
        return mVersionGiven;
    }

    public void setVersionGiven(String versionGiven) {
        this.mVersionGiven = versionGiven;
    }

    public String getVersionGivenPlain() {
        return mVersionGivenPlain;
    }

    public void setVersionGivenPlain(String versionGivenPlain) {
        this.mVersionGivenPlain = versionGivenPlain;
    }

    public String getVersionCompatible() {
        return mVersionCompatible;
    }

    public void setVersionCompatible(String versionCompatible) {
        this.mVersionCompatible = versionCompatible;
    }
}
