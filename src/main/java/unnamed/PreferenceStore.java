package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A preference file whose values are objects stored as JSON.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore open(Context context, String name, int mode) {
        return new PreferenceStore(context.getSharedPreferences(name, mode));
    }

    // Returns null when nothing is stored under the key.
    public <T> T get(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void put(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).commit();
    }
}
