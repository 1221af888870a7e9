/*
 * Static helpers for the store screens: reading the app's manifest meta-data, saving preference
 * values, checking the network, switching locale, and showing dialogs, toasts, share sheets and
 * links. Two static fields are shared state. mProgress holds the dialog made by the last
 * mProgress(...) call, so a caller shows it and later dismisses it through the field. lang_code
 * keeps the last language passed to setLocale, so a screen can reapply it in onResume. Meta-data
 * lookups fall back to preference values or fixed defaults when a key is absent.
 */
package com.brinoria.pdf_store;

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
import android.net.Network;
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
     * Holds only the most recent dialog; a new mProgress(...) call replaces the reference, and any
     * earlier dialog can no longer be dismissed through it.
     */
    public static ProgressDialog mProgress;
    public static String lang_code = "";

    /**
     * The argument is looked up as a package name; the result is true only when the package
     * manager knows it.
     */
    public static boolean appInstalledOrNot(String url, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * The saved name is read back by get_app_activity whenever the main-class meta-data is
     * missing.
     */
    public static void app_name_string(Context context, String name) {
        SharedPref sf = new SharedPref();
        sf.putString(context, "OPEN_TO_PARENT_ACTIVITY", name);
    }

    /**
     * Wraps the referrer meta-data as "pdf/<value>/", so a value abc gives "pdf/abc/"; a missing
     * bundle or key gives "pdf/none/".
     */
    public static String getUPIReferrer(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // Throwing here sends a missing key to the same fallback as a missing package.
            if (bundle == null || bundle.getString("com.brinoria.pdf_store.UPI_REFERRER") == null)
                throw new PackageManager.NameNotFoundException("com.brinoria.pdf_store.UPI_REFERRER");
            return "pdf/" + bundle.getString("com.brinoria.pdf_store.UPI_REFERRER") + "/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "pdf/none/";
        }
    }

    /**
     * Opens the URL in a Custom Tab with slide exit animations. If no activity handles it, or a
     * null pointer occurs, it retries with a plain browsable ACTION_VIEW intent. If that also
     * fails, nothing opens and the error is only printed.
     */
    public static void custom_tabs(Context context, String url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setExitAnimations(context, android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The lookup trims the key, but the defaults below compare it untrimmed, so only the exact key
     * names pick up a default; any other missing key returns "".
     */
    public static String getContentFromMetaData(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle == null || bundle.getString(key.trim()) == null)
                throw new PackageManager.NameNotFoundException(key);

            System.out.println("==== meta data result : " + bundle.getString(key.trim()));
            return bundle.getString(key.trim());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            if (key.equals("apn_for_pdf_store")) {
                return "brinoria.tamilcalender";
            } else if (key.equals("page_link_for_pdf_store")) {
                return "" + context.getString(R.string.page_link);
            } else
                return "";
        }
    }

    /**
     * Returns null when the name from get_app_activity does not load as a class.
     */
    public static Class getOpenActivity(Context context) {
        String main_activity_class = "" + get_app_activity(context);
        try {
            return Class.forName(main_activity_class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The manifest meta-data wins; the name saved by app_name_string is used only when it is
     * absent.
     */
    public static String get_app_activity(Context context) {
        SharedPref sf = new SharedPref();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle == null || bundle.getString("com.brinoria.pdf_store.PDFSTORE_MAIN_CLASS") == null)
                throw new PackageManager.NameNotFoundException("com.brinoria.pdf_store.PDFSTORE_MAIN_CLASS");
            return bundle.getString("com.brinoria.pdf_store.PDFSTORE_MAIN_CLASS");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "" + sf.getString(context, "OPEN_TO_PARENT_ACTIVITY");
        }
    }

    /**
     * Unlike the lookups above, this returns whatever the bundle gives, so an absent key yields
     * null, and share_fun then prints it into the shared text.
     */
    public static String get_app_name(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getString("com.brinoria.pdf_store.INDEXING");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int get_color(Context context) {
        SharedPref sf = new SharedPref();
        // An unset code gives the fixed default colour. A stored code must be in a format
        // Color.parseColor accepts, such as #RRGGBB, or parseColor throws
        // IllegalArgumentException.
        if (sf.getString(context, "color_code").equals("")) return Color.parseColor("#6FBF00");
        return Color.parseColor(sf.getString(context, "color_code"));
    }

    /**
     * The view must be attached to a window, since its window token identifies whose keyboard to
     * hide.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns true only when the active network has Wi-Fi or cellular transport; other transports,
     * or no active network, give false. This checks transport only, not whether the internet is
     * reachable. API 23 and up use NetworkCapabilities; older versions use NetworkInfo types.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            if (conMgr != null) {
                final Network network = conMgr.getActiveNetwork();
                NetworkCapabilities networkCapabilities = conMgr.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        } else if (conMgr != null) {
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }

        return false;
    }

    /**
     * Builds the dialog without showing it; the caller calls show() and later dismisses it through
     * the static field.
     */
    public static ProgressDialog mProgress(Context context, String message, Boolean isCancelable) {
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(message);
        mProgress.setCancelable(isCancelable);
        return mProgress;
    }

    /**
     * Changes the JVM default locale and this activity's resources in place, so only text loaded
     * after the call uses the new language.
     */
    public static void setLocale(Activity context, String language) {
        lang_code = language;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    public static void set_campaign(Context context, String name) {
        SharedPref sf = new SharedPref();
        sf.putString(context, "campaign", name);
    }

    /**
     * The category_value key is written here but is not read anywhere in this class.
     */
    public static void set_category(Context context, String name) {
        SharedPref sf = new SharedPref();
        sf.putString(context, "category_value", name);
    }

    public static void set_color_code(Context context, String code) {
        SharedPref sf = new SharedPref();
        sf.putString(context, "color_code", code);
    }

    /**
     * The subject is the saved campaign, and the text is the app name, a blank line, then the
     * link; for an app name Store and link u, the text is "Store\n\nu".
     */
    public static void share_fun(Context context, String share_url) {
        SharedPref sharedPreference = new SharedPref();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "" + sharedPreference.getString(context, "campaign"));
        share.putExtra(Intent.EXTRA_TEXT, get_app_name(context) + "\n\n" + share_url);
        context.startActivity(Intent.createChooser(share, "Share Via"));
    }

    public static void toast_center(Context context, String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        Toast toast = Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
