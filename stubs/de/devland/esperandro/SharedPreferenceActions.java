// Stand-in for esperandro's API (see Esperandro): the actions every preference implementation offers.
package de.devland.esperandro;

import android.content.Context;
import android.content.SharedPreferences;

public interface SharedPreferenceActions {
    SharedPreferences get();

    boolean contains(String key);

    void remove(String key);

    <V> V getValue(Context context, int keyId) throws UnknownKeyException;

    <V> void setValue(Context context, int keyId, V value) throws UnknownKeyException;

    void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    /** Removes every key of the file. */
    void clearAll();

    /** Removes the keys the interface defines. */
    void clearPreferences();

    void initDefaults();

    class UnknownKeyException extends Exception {
        public UnknownKeyException(String key) {
            super("Unknown preference key: " + key);
        }
    }
}
