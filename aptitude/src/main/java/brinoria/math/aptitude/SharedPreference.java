/*
 * Thin wrapper over one private SharedPreferences file named by PREFS_NAME. Every call looks the
 * file up again from the given Context, and each write commits synchronously before it returns.
 * Reads return an empty string, 0 or false when the key is absent, except getIntAds, which returns
 * 1.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    public static final String PREFS_NAME = "";

    /**
     * These hold only the instances from the latest call; every method overwrites them, so they
     * carry nothing from one call to the next.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefrence;

    public SharedPreference() {
        super();
    }

    public void putString(Context context, String key, String value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getString(key, "");
    }

    public void removeString(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(key);
        editor.commit();
    }

    public void putInt(Context context, String key, int value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getInt(key, 0);
    }

    public int getIntAds(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getInt(key, 1);
    }

    /**
     * A null Boolean is unboxed when passed to putBoolean and throws NullPointerException.
     */
    public void putBoolean(Context context, String key, Boolean value) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(Context context, String key) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getBoolean(key, false);
    }
}
