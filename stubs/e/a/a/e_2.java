// Small working replacement for the secure preference store library: a SharedPreferences that is
// set up once with i(...) and then reached with h(). It keeps values in the named preferences file;
// the values AuthStorage writes there are already encrypted.
package e.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class e_2 implements SharedPreferences {
    private static e_2 instance;

    private final SharedPreferences preferences;

    private e_2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The store set up with i(...); IllegalStateException before that. */
    public static e_2 h() {
        if (instance == null) {
            throw new IllegalStateException("The secure store is not set up");
        }
        return instance;
    }

    /** Sets the store up on the preferences file name. */
    public static void i(Context context, String name, String password, byte[] seed, a options) {
        instance = new e_2(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override public Map<String, ?> getAll() { return preferences.getAll(); }
    @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return preferences.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return preferences.contains(key); }
    @Override public Editor edit() { return preferences.edit(); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { preferences.registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { preferences.unregisterOnSharedPreferenceChangeListener(listener); }
}
