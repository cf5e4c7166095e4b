package at.ch.gastroorder.restaurant.table;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores the current assigned restaurant table.
 */
public class TableCache {

    public static final String TAG = TableCache.class.getSimpleName();
    /**
     * The keys live in the app-wide default preferences, so they carry the class name as a prefix.
     */
    public static final String TAG_CACHE_KEY_NAME = TAG + "_cache_key_name";
    public static final String TAG_CACHE_KEY_ID = TAG + "_cache_key_id";

    private Context mContext;

    public TableCache(Context context) {
        mContext = context;
    }

    /**
     * Saves the table name and id of the current assigned table in Android's {@link android.content.SharedPreferences}.
     */
    public void persistTable(int id, String name) {
        SharedPreferences.Editor editor = getTablePreferences().edit();
        editor.putString(TAG_CACHE_KEY_NAME, name);
        editor.putInt(TAG_CACHE_KEY_ID, id);
        // commit() writes synchronously, so the values are stored before this method returns.
        editor.commit();
    }

    /**
     * @return the name of the assigned table.
     */
    public String getName() {
        // Returns an empty name until persistTable has run.
        return getTablePreferences().getString(TAG_CACHE_KEY_NAME, "");
    }

    /**
     * @return the id of the assigned table.
     */
    public int getId() {
        // -1 means no table has been persisted yet.
        return getTablePreferences().getInt(TAG_CACHE_KEY_ID, -1);
    }

    /**
     * @return the default shared preferences.
     */
    public SharedPreferences getTablePreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }
}
