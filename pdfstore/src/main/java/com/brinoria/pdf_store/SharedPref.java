/*
 * Wraps one private SharedPreferences file, "pdfstore_lib_pref", with typed getters, setters and
 * removers that prefix every key with "PDF_STORE_LIB_". Each call looks the file up again from the
 * given context and writes with commit, so a write reaches disk before the method returns. The two
 * fields keep only whatever the last call used.
 */
package com.brinoria.pdf_store;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    public final static String PREFS_NAME = "pdfstore_lib_pref";
    /**
     * putString(ctx, "view_pdf", "") is stored under "PDF_STORE_LIB_view_pdf"; callers pass only
     * the short key.
     */
    public final static String PREFIX_NAME = "PDF_STORE_LIB_";
    SharedPreferences prefrence;
    SharedPreferences.Editor editor;

    /**
     * Clearing empties the whole file, including any keys without the prefix.
     */
    public void clearSharedPreference(Context context) {
        prefrence = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A missing key reads as true here, while getBoolean1 returns false for the same case.
     */
    public Boolean getBoolean(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getBoolean(PREFIX_NAME + key, true);
    }

    public Boolean getBoolean1(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getBoolean(PREFIX_NAME + key, false);
    }

    /**
     * A missing key reads as 0 here and as "" in getString, so callers compare with those values
     * to mean never set.
     */
    public int getInt(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getInt(PREFIX_NAME + key, 0);
    }

    public String getString(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefrence.getString(PREFIX_NAME + key, "");
    }

    public void putBoolean(Context ctx, String key, Boolean value) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putBoolean(PREFIX_NAME + key, value);
        editor.commit();
    }

    public void putInt(Context ctx, String key, int value) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putInt(PREFIX_NAME + key, value);
        editor.commit();
    }

    public void putString(Context ctx, String key, String value) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.putString(PREFIX_NAME + key, value);
        editor.commit();
    }

    /**
     * Removal uses the key alone, so removeBoolean, removeInt and removeString each delete
     * whatever value type is stored under it.
     */
    public void removeBoolean(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(PREFIX_NAME + key);
        editor.commit();
    }

    public void removeInt(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(PREFIX_NAME + key);
        editor.commit();
    }

    public void removeString(Context ctx, String key) {
        prefrence = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefrence.edit();
        editor.remove(PREFIX_NAME + key);
        editor.commit();
    }
}
