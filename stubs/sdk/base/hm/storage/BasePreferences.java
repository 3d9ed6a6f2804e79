// Stand-in for the helper library's BasePreferences: a private SharedPreferences file named by the subclass.
package sdk.base.hm.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every call reopens the private file named by getPreferenceName; writes use apply, so they show
 * in memory at once and reach disk asynchronously.
 */
public abstract class BasePreferences {

    private final Context context;

    public BasePreferences(Context context) {
        this.context = context;
    }

    public abstract String getPreferenceName();

    private SharedPreferences prefs() {
        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
