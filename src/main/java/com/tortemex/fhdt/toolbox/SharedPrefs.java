/*
 * Wraps one SharedPreferences file, named by the prefs_name string resource, behind a lazily
 * created singleton. The preferences object and a single editor are static and shared by every
 * caller. Each save or remove writes one change and commits it at once. The plain getters fall
 * back to fixed defaults (false, 0, 0L, null), and the OrDefault variants let the caller choose
 * the fallback.
 */
package com.tortemex.fhdt.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.mitaofm.android.R;

public class SharedPrefs {

    private static SharedPrefs instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs();
                }
            }
        }
        return instance;
    }

    private SharedPrefs() {
        if (prefs == null) {
            prefs = FMApplication.getInstance().
                    getSharedPreferences(FMApplication.getInstance().getResources().getString(R.string.prefs_name), Context.MODE_PRIVATE);
        }

        if (editor == null) {
            // One editor serves every write, and each method commits right after its single
            // change.
            editor = prefs.edit();
        }
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        editor.remove(key);
        // commit writes synchronously and returns whether it succeeded, and that result is ignored
        // here.
        editor.commit();
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public String getString(String key) {
        // Returns null, not an empty string, when the key is absent; getDeviceId and the cache
        // loaders check this with TextUtils.isEmpty.
        return prefs.getString(key, null);
    }

}
