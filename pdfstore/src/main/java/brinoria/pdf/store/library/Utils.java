/*
 * Static helpers shared by the store screens: progress dialogs, toasts, the keyboard, network and
 * package checks, link opening and locale switching. They also read SharedPref values and manifest
 * meta-data, with fallbacks. Two static fields hold shared state. mProgress is the most recent
 * progress dialog, which other screens dismiss through Utils.mProgress. lang_code is the language
 * that setLocale records so screens can reapply it in onResume. Each meta-data reader turns a
 * missing Bundle or key into NameNotFoundException, so one catch supplies that reader's fallback.
 */
package brinoria.pdf.store.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.Locale;

public class Utils {

    /**
     * Only the latest dialog is kept; building another replaces this reference.
     */
    public static ProgressDialog mProgress;
    public static String lang_code = "";

    /**
     * Builds and stores the dialog but does not show it; callers chain show().
     */
    public static ProgressDialog mProgress(Context context, String message, Boolean cancelable) {
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(message);
        mProgress.setCancelable(cancelable);
        return mProgress;
    }

    /**
     * The stored choice wins once set. While CONFIG_MODE_CHANGE_FIRST is unset, the system night
     * mode decides. After that, the CONFIG_MODE_CHANGE boolean decides.
     */
    public static Boolean isDarkModeOn(Context context) {
        SharedPref sp = new SharedPref();
        if (sp.getString(context, "CONFIG_MODE_CHANGE_FIRST").equals("")) {
            // The mask keeps only the night bits of uiMode, so only UI_MODE_NIGHT_YES gives true;
            // NO and UNDEFINED give false.
            int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        } else {
            return sp.getBoolean(context, "CONFIG_MODE_CHANGE");
        }
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token; flags 0 hides the keyboard unconditionally.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toast_center(Context context, String message) {
        // Prefixing "" makes a null message show as "null".
        Toast toast = Toast.makeText(context, "" + message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Only a Wi-Fi or cellular transport counts. An Ethernet-only connection gives false, and a
     * connected Wi-Fi network counts even without working internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                // On API 23 and later, the capabilities of the active network are checked; a null
                // result falls through to false.
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        } else {
            if (connectivityManager != null) {
                // Before API 23, the deprecated NetworkInfo type check is used instead.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                        networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not found, which becomes
     * false.
     */
    public static boolean appInstalledOrNot(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Tries a Custom Tab first. If that throws ActivityNotFoundException or NullPointerException,
     * it falls back to a plain browsable ACTION_VIEW intent. If that fails too, the error is only
     * printed.
     */
    public static void custom_tabs(Context context, String url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();
            try {
                Intent defaultBrowser = new Intent();
                defaultBrowser.setAction(Intent.ACTION_VIEW);
                defaultBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                defaultBrowser.setData(Uri.parse(url));
                context.startActivity(defaultBrowser);
            } catch (ActivityNotFoundException et) {
                et.printStackTrace();
            }
        }
    }

    /**
     * Records the code in lang_code, then sets the JVM default locale and this activity's resource
     * configuration. For example, "ta" makes later resource lookups use Tamil strings.
     */
    public static void setLocale(Activity activity, String languageCode) {
        lang_code = languageCode;
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    public static void set_category(Context context, String category) {
        SharedPref sp = new SharedPref();
        sp.putString(context, "category_value", category);
    }

    /**
     * The subject comes from the stored campaign, and the body is the meta-data app name, a blank
     * line, then desc.
     */
    public static void share_fun(Context context, String desc) {
        SharedPref sp = new SharedPref();
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "" + sp.getString(context, "campaign"));
        i.putExtra(Intent.EXTRA_TEXT, get_app_name(context) + "\n\n" + desc);
        context.startActivity(Intent.createChooser(i, "Share Via"));
    }

    /**
     * Read back by get_color, so the value must be a string Color.parseColor accepts, such as
     * "#FF5722".
     */
    public static void set_color_code(Context context, String color_code) {
        SharedPref sp = new SharedPref();
        sp.putString(context, "color_code", color_code);
    }

    public static void set_campaign(Context context, String campaign) {
        SharedPref sp = new SharedPref();
        sp.putString(context, "campaign", campaign);
    }

    /**
     * With no stored code, it falls back to the tool_bar color resource. A stored code that
     * Color.parseColor rejects throws IllegalArgumentException.
     */
    public static int get_color(Context context) {
        int color = 0;
        SharedPref sp = new SharedPref();
        if (sp.getString(context, "color_code").equals(""))
            color = Color.parseColor(context.getResources().getString(R.color.tool_bar));
        else color = Color.parseColor(sp.getString(context, "color_code"));
        return color;
    }

    /**
     * The name is the meta-data string under the INDEXING key; a lookup failure gives "".
     */
    public static String get_app_name(Context context) {
        String appName = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = appInfo.metaData.getString("brinoria.pdf.store.library.INDEXING");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }


    /**
     * The lookup uses the trimmed key, but the fallback compares the raw key. A manifest value
     * wins when present. Otherwise "apn_for_pdf_store" gets a fixed package name,
     * "page_link_for_pdf_store" gets R.string.page_link, and any other key gets "". For example,
     * "apn_for_pdf_store " with a trailing space and no meta-data gives "".
     */
    public static String getContentFromMetaData(Context context, String key) {
        String data = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bd = appInfo.metaData;
            if (bd == null || bd.getString(key.trim()) == null)
                throw new PackageManager.NameNotFoundException(key);
            System.out.println("==== meta data result : " + bd.getString(key.trim()));
            data = bd.getString(key.trim());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            if (key.equals("apn_for_pdf_store")) {
                data = "brinoria.tamilcalender";
            } else if (key.equals("page_link_for_pdf_store")) {
                data = "" + context.getString(R.string.page_link);
            } else {
                data = "";
            }
        }
        return data;
    }

    /**
     * Loads the class named by get_app_activity, which needs a fully qualified name. A name that
     * does not load gives null, so callers must handle null.
     */
    public static Class getOpenActivity(Context context) {

        String name = "" + get_app_activity(context);
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


    /**
     * Stores the activity name that get_app_activity falls back to when the manifest has no
     * PDFSTORE_MAIN_CLASS entry.
     */
    public static void app_name_string(Context context, String value) {
        SharedPref sp = new SharedPref();
        String APP_NAME_TAG = "OPEN_TO_PARENT_ACTIVITY";
        sp.putString(context, APP_NAME_TAG, value);
    }

    /**
     * The manifest entry wins. Without it, the stored OPEN_TO_PARENT_ACTIVITY value is returned,
     * and prefixing "" turns a null into "null".
     */
    public static String get_app_activity(Context context) {
        String data;
        SharedPref sp = new SharedPref();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bd = appInfo.metaData;
            if (bd == null || bd.getString("brinoria.pdf.store.library.PDFSTORE_MAIN_CLASS") == null)
                throw new PackageManager.NameNotFoundException("brinoria.pdf.store.library.PDFSTORE_MAIN_CLASS");
            data = bd.getString("brinoria.pdf.store.library.PDFSTORE_MAIN_CLASS");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            data = "" + sp.getString(context, "OPEN_TO_PARENT_ACTIVITY");
        }
        return data;
    }

    /**
     * Builds the prefix that WebDetailsSingle puts before the title in the UPI note. Meta value
     * "abc" gives "pdf/abc/", and a missing value keeps "pdf/none/".
     */
    public static String getUPIReferrer(Context context) {
        String referral = "pdf/none/";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bd = appInfo.metaData;
            if (bd == null || bd.getString("brinoria.pdf.store.library.UPI_REFERRER") == null)
                throw new PackageManager.NameNotFoundException("brinoria.pdf.store.library.UPI_REFERRER");
            referral = "pdf/" + bd.getString("brinoria.pdf.store.library.UPI_REFERRER") + "/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return referral;
    }

}
