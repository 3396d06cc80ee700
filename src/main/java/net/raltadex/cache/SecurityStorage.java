/*
 * Wraps one private SharedPreferences file chosen by name. Each put opens its own editor and
 * applies it, so a value can be read at once from memory while the disk write happens in the
 * background.
 */
package net.raltadex.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以名字区分的键值存储（SharedPreferences）
 */
public class SecurityStorage {

    private final SharedPreferences preferences;

    public SecurityStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Removes every key in this named file only; files under other names are untouched.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
