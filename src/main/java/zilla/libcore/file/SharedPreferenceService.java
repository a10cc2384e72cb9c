/*
 * Singleton over the default SharedPreferences. Each get and put looks them up again through
 * Zilla.APP, so Zilla.APP must be set before first use. Writes use apply, which updates memory at
 * once and saves to disk in the background, so a get right after a put already sees the new value.
 */
package zilla.libcore.file;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import zilla.libcore.Zilla;

/**
 * The app's default preferences, always those of the current Zilla.APP.
 */
public class SharedPreferenceService {

    private static final SharedPreferenceService instance = new SharedPreferenceService();

    public static SharedPreferenceService getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(Zilla.APP);
    }

    public boolean get(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
