// Stand-in for the Parse SDK's installation: keeps this device's fields (the "channels" list among
// them) in memory; saving sends nothing, as there is no push server.
package com.parse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseInstallation {

    private static final ParseInstallation sCurrent = new ParseInstallation();

    private final Map<String, Object> mFields = new HashMap<String, Object>();

    public static ParseInstallation getCurrentInstallation() {
        return sCurrent;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        return (List<T>) mFields.get(key);
    }

    public void put(String key, Object value) {
        mFields.put(key, value);
    }

    public void saveInBackground() {
    }
}
