// Replacement for the SDK core library's PreferenceStore: a named SharedPreferences file of the application.
package sdk.core.commons.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.commons.app.AppContext;

public final class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore getStore(String name) {
        return new PreferenceStore(AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
