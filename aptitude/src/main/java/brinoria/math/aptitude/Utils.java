/*
 * Static helpers for an Android app: toasts, version lookups, a 12-hour time label, network checks
 * and two kinds of progress overlay. The date helpers work as a pair. date_put stores a future day
 * under a preference key as "d/(M-1)/yyyy", and clr_chace reads the "clr_chace" key back through
 * shifted_parse and compares it with today. Because both sides shift the month the same way and
 * shifted_parse reads it as a zero-based Calendar month, the stored text maps back to the real
 * calendar day. The dialog helpers keep the dialog they create in static fields, so later calls
 * work on the latest instance.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class Utils {
   /**
    * Static holders shared across callers; each factory call below replaces what is stored here.
    */
   public static ProgressDialog mProgress;
    public static Dialog Loading_dialog;
    public static InterstitialAd mInterstitialAd;

    public static String Noti_Ins_Exit = "3302107bbd3a7761";
    public static String Practice_Ins_Beak_Ad = "dc6c5c9e88f89701";
    public static String Test_Ins_Beak_Ad = "b0208d6ca9fbb3b7";
    public static String Activity_INS = "2ccefae9ca966654";
    public static String Noti_Banner_New = "4634ace215d7c524";
    public static String Activity_Banner = "6d0b6490744cb7a8";
    public static String REWARD_50_50 = "df8b9c2d2ce5bad8";
    public static String App_Exit_Ins = "c6e8ae2192110023";


    public static void toast_center(Context con, String msg) {
        Toast toast = Toast.makeText(con, "" + msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static void toast_normal(Context con, String msg) {
        Toast.makeText(con, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads this app's own package entry, so the lookup uses the running package name.
     */
    public static int versioncode_get(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  pInfo.versionCode;
    }
	 public static String versionname_get(Context context){
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    public static String android_id1(Context context) {
       return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Takes a 0–23 hour despite the parameter name; for example 13 and 5 give "01 : 05 PM", 0 and
     * 0 give "12 : 00 AM", and 12 becomes 0 and then prints as "12 : .. PM".
     */
    public static String am_pm1(int hour12, int minute) {
        String AM_PM;
        if (hour12 >= 12) {
            AM_PM = "PM";
            hour12 -= 12;
        } else {
            AM_PM = "AM";
        }
        return pad("" + (hour12 == 0 ? 12 : hour12)) + " : " + pad(minute + "") + " " + AM_PM;
    }

    /**
     * Only one-character input gets a leading zero, so "5" becomes "05" while "12" or "" come back
     * unchanged.
     */
    public static String pad(String in) {
        if (in.length() == 1)
            return "0" + in;
        else
            return in;
    }

    /**
     * Returns true when no "clr_chace" value is stored yet or today is on or after the stored day,
     * and false only while the stored day is still in the future.
     */
    public static Boolean clr_chace(Context context) {
        SharedPreference sharedPreference = new SharedPreference();
        long today_timemillis = Calendar.getInstance().getTimeInMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
        String formattedDate = sdf.format(new Date(today_timemillis));

        StringTokenizer tk1 = new StringTokenizer(formattedDate, "/");
        int d = Integer.parseInt(tk1.nextToken());
        int m = Integer.parseInt(tk1.nextToken());
        int y = Integer.parseInt(tk1.nextToken());

        // Rebuilds today's date with the month lowered by one, so "07/3/yyyy" becomes "7/2/yyyy",
        // the same shape date_put stores.
        formattedDate = d + "/" + (m - 1) + "/" + y;


        boolean result = true;
        Date startDate = null;
        Date endDate = null;
        try {
            endDate = shifted_parse(sdf, formattedDate);

            // An empty stored value means nothing was saved yet, so the start date falls back to
            // today.
            if (!sharedPreference.getString(context, "clr_chace").equals("")) {
                startDate = shifted_parse(sdf, sharedPreference.getString(context, "clr_chace"));
            } else {//first user....
                startDate = shifted_parse(sdf, formattedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("clr_chace : error");
        }

        if (sharedPreference.getString(context, "clr_chace").equals("")) {
            System.out.println("clr_chace : true");
        } else {
            // Both dates come from shifted_parse at midnight, so this compares whole days and an
            // equal day counts as reached.
            if (endDate.compareTo(startDate) >= 0) {
                System.out.println("clr_chace : true");
            } else {
                result = false;
            }
        }
        return result;
    }

    // Reads a d/(M-1)/yyyy string, taking the shifted month as a zero-based Calendar month.
    private static Date shifted_parse(SimpleDateFormat sdf, String s) throws ParseException {
        sdf.parse(s); // only to throw ParseException on a malformed value, as the callers expect
        StringTokenizer tk = new StringTokenizer(s, "/");
        int d = Integer.parseInt(tk.nextToken());
        int m = Integer.parseInt(tk.nextToken());
        int y = Integer.parseInt(tk.nextToken());
        Calendar c = Calendar.getInstance();
        // Clearing drops the current time of day, so two parses of the same text give equal Dates.
        c.clear();
        // The shifted month runs 0–11 here, which matches Calendar's zero-based months; "7/2/yyyy"
        // gives the seventh day of the third month.
        c.set(y, m, d);
        return c.getTime();
    }

    /**
     * Stores today plus day days under key_name; passing "clr_chace" sets the day from which
     * clr_chace starts returning true.
     */
    public static void date_put(Context context, String key_name, int day) {
        long today_timemillis = Calendar.getInstance().getTimeInMillis();

        // The long literal makes the product long, so large day counts don't overflow int; a
        // negative day moves back in time, and 1 gives tomorrow.
        long visit_timemillis = today_timemillis + (day * 86400000L);// add the given number of days

        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
        String formattedDate = sdf.format(new Date(visit_timemillis));
        StringTokenizer tk1 = new StringTokenizer(formattedDate, "/");
        int d = Integer.parseInt(tk1.nextToken());
        int m = Integer.parseInt(tk1.nextToken());
        int y = Integer.parseInt(tk1.nextToken());
        formattedDate = d + "/" + (m - 1) + "/" + y;

        SharedPreference sharedPreference = new SharedPreference();
        sharedPreference.putString(context, key_name, formattedDate);
    }

    /**
     * Builds the dialog without showing it, so the caller must call show(); val decides whether
     * the back key can cancel it.
     */
    public static ProgressDialog mProgress(Context con, String msg, Boolean val){
        mProgress = new ProgressDialog(con);
        mProgress.setMessage(msg);
        mProgress.setCancelable(val);
        return mProgress;
    }

    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23 the active network's capabilities are checked; with no active network the
        // capabilities are null and the method falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                final Network network = connectivityManager.getActiveNetwork();
                final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities != null) {
                    // Only Wi-Fi or cellular transports count, so a network on any other transport
                    // alone reports false.
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        } else {
            if (connectivityManager != null) {
                // Older APIs use the legacy NetworkInfo type codes with the same Wi-Fi-or-mobile
                // rule.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null &&
                        (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                                activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
            }
        }
        return false;
    }

    public static void loadingDialog(Activity con) {
        LayoutInflater inflater = con.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.loading_dialog, null);

        // A full-screen translucent dialog that touches and back presses can't close, so
        // loadingDialogdismiss is the only way this code closes it.
        Loading_dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Loading_dialog.setContentView(convertView);
        Loading_dialog.setCanceledOnTouchOutside(false);
        Loading_dialog.setCancelable(false);
        Loading_dialog.show();
    }
    /**
     * Acts only on the dialog stored by the last loadingDialog call, skips it when it isn't
     * showing, and ignores any exception dismiss throws.
     */
    public static void loadingDialogdismiss() {
        if (Loading_dialog != null) {
            if (Loading_dialog.isShowing()) {
                try {
                    Loading_dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

}
