/*
 * Key-value store contract that AccountHolder reads and writes its saved tokens, username and
 * device data through; each getter takes a fallback default value.
 */
package io.evsavan.videos.data;

import java.util.Set;

public interface Preferences {

    void setBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    void saveString(String key, String value);

    long getLong(String key, long defValue);

    void setLong(String key, long value);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void saveStringSet(String key, Set<String> value);

    void addStringSetElement(String key, String value);
}
