/*
 * Implements Preferences over one private SharedPreferences file, opened once at construction.
 * Every setter opens an editor and calls apply, so the next get sees the value at once while the
 * disk write happens in the background. Getters return the given default when the key is absent.
 * addStringSetElement is built from getStringSet and saveStringSet, so it shares their file and
 * their default handling.
 */
package io.evsavan.videos.data;

import android.content.Context;
import android.content.SharedPreferences;

import io.evsavan.videos.presentation.ZalravioProvider;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Preferences kept in the app's "ZalravioPrefs" file, the one the Android SharedPreferences binding
 * opens too.
 */
public class SharedPreferencesImpl implements Preferences {

    private final SharedPreferences preferences;

    @Inject
    public SharedPreferencesImpl() {
        // ZalravioProvider.context must be set before the injector builds this class, or this call
        // fails on a null context.
        preferences = ZalravioProvider.context.getSharedPreferences("ZalravioPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    @Override
    public void saveStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    @Override
    public void addStringSetElement(String key, String value) {
        // The copy is needed because the set that getStringSet returns must not be changed in
        // place. Adding a value that is already present still writes the same set back.
        Set<String> set = new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
        set.add(value);
        saveStringSet(key, set);
    }
}
