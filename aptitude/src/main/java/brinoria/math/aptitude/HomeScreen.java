/*
 * Home screen of a quiz app: on creation it fixes the day's ad unit IDs from Firebase Remote
 * Config or built-in values, reports the Play install referrer once, registers the messaging
 * token, copies bundled databases on first run or a version change, and sends a tapped daily-test
 * notification into the question screen. State lives in SharedPreferences and the private SQLite
 * database myDB, whose noti_cal rows feed the unread badge. onCreate opens mPreferences before
 * anything reads it, and onCreateFn sets the content view before any view is looked up. The
 * database-copy worker returns to the UI thread through a Handler that runs postexecute.
 */
package brinoria.math.aptitude;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InstallReferrerStateListener so the Play install referrer client, started from
 * onCreateFn, calls back into this activity when its connection is set up or lost.
 */
public class HomeScreen extends AppCompatActivity implements InstallReferrerStateListener {
    CardView ads_card1;
    CardView ads_card2;
    CardView ads_card3;

    ImageView ads_img1;
    ImageView ads_img2;
    ImageView ads_img3;
    /**
     * ads_lay receives the AdManagerAdView itself; ads_layview is the surrounding container,
     * hidden when there is no network, no stored banner ID or a failed load. Both stay null until
     * onCreateFn looks them up, which is why every banner-loading path checks them first.
     */
    LinearLayout ads_lay;
    RelativeLayout ads_layview;
    public static final String daily_test_sub = "Questions of the day";
    public static final String daily_test = "Aptitude Daily test";
    /**
     * Static so the static helpers such as dailyTestDateAssign and the back-press callback can
     * reach it; it is assigned only in onCreate, so any use before that point meets null.
     */
    public static SharedPreferences mPreferences;
    /**
     * Three separate SharedPreference helper instances (sp, sharedPreference_main and
     * sharedPreference) are created; the code reads and writes keys such as BannerId, score and
     * review_time through whichever one is at hand, each call passing a Context.
     */
    static final SharedPreference sp = new SharedPreference();
    /**
     * Counts back presses: the first press only sets it to 1 and shows a toast, and since nothing
     * in this class lowers it again, every later press goes to the rating or exit path.
     */
    int go_back = 0;
    /**
     * Set to 1 the first time the rating dialog is shown, so within one activity instance the back
     * press shows that dialog at most once before falling through to the exit screen.
     */
    int rateUsShown = 0;
    /**
     * Filled by position from the install referrer string (first, second and third "&" segment)
     * and sent to the server by send.
     */
    String source = "", medium = "", comp = "";
    Dialog rating_dialog;
    Dialog dialog = null;
    /**
     * Default reminder times as display strings; the hour and minute strings below give the same
     * times in 24-hour form, so 07.00 AM is hour "7" and 08.00 PM is hour "20".
     */
    public static final String alarmTimeDefault = " 07.00 AM ";
    public static final String alarmTimeDefault1 = " 08.00 PM ";
    public static final String alarmHour = "7";
    public static final String alarmMinute = "00";
    public static final String alarmHour1 = "20";
    public static final String alarmMinute1 = "00";
    public static final int dailyTestMinQues1 = 5;
    public static final int dailyTestMaxQues1 = 20;
    public static final String intialDailyTestQues1 = "10";
    public static final String appHeading = "Aptitude Test and Preparation";
    public static final String appShortName = "APT";
    public static final String feedback = "https://www.apps.example/apps/appfeedback.php";
    /**
     * Parallel arrays read index by index: topicsId is filled in onCreate from rows of ques with
     * field='1' and consumed by postexecute, which also walks notId's length and reads the same
     * index from each notification array.
     */
    String[] topicsId, notId, nottitle, notmsg, notdate, notshow, notread;
    int[] notnott;
    /**
     * Just this activity, kept final so lambdas and anonymous classes can use it as a Context.
     */
    final Context context = this;
    public static final int dailyTestMinQues = 5;
    public static final int dailyTestMaxQues = 20;
    public static final String intialDailyTestQues = "10";
    public static final int fontSizeDiff = 5;
    SQLiteDatabase myDB;
    /**
     * True while the asset-copy worker runs; the Handler callback in BackgroundMoveDbFromAsset
     * clears it on the UI thread.
     */
    boolean isBacgroundRunning = false;
    final boolean eulaCanceled = false;
    PackageInfo pInfo = null;
    /**
     * Installed versionCode, read from pInfo in onCreate; it forms the per-version key "dbcopied"
     * + versCode (version 42 gives "dbcopied42"), so each new version copies the databases again.
     */
    int versCode = 0;
    ExpandableListAdapter listAdapter;
    Dialog test_dialogs;
    ExpandableListView expListView;
    ProgressDialog mProgress;
    ProgressDialog dialogpro;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    public static final String share_subject = "Aptitude Questions and Answers in your hand";
    public static final String share_body = "Sharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :\nhttps://goo.gl/example";
    public static final String referelShareButton = "3DCPAPTshareButton";
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * topicFilter accumulates an SQL OR clause in postexecute; bodyFont holds the HTML head
     * fragment with font size and stylesheets, built by bodyFont() and placed in front of
     * notification HTML.
     */
    String topicFilter = "", bodyFont;
    public static final SharedPreference sharedPreference_main = new SharedPreference();
    static final SharedPreference sharedPreference = new SharedPreference();
    /**
     * Created only when referrerCheck is 0 and a network is available;
     * onInstallReferrerSetupFinished ends the connection after handling any response.
     */
    InstallReferrerClient mReferrerClient;
    public LinearLayout adslayout;
    LinearLayout layout2;
    DataBaseHelper db;
    LinearLayout more_apps1;

    CardView pdf_store;
    CardView remove_ads_relative_cv;
    Dialog share_app, remove_ads;
    TextView tvTitle, remove_add;
    TextView txtonlinetest, txtpractice, txtformula, for_txt, pr_txt, sol_txt, txtsolvedproblems;
    LinearLayout test_dialog;
    TextView txttest, btnDailyTest;
    DataBaseHelper1 db1;
    View mCustomView;
    TextView mTitleTextView;
    LinearLayout lin_test, lin_onlinetest, lin_dailytest, txttips;
    WebView webHome;
    RelativeLayout homeLayout;
    LinearLayout ll;
    AppUpdateManager appUpdateManager;
    /**
     * Registered in onCreate, because the Activity Result API rejects registration once the
     * activity has started; requestNotificationPermission falls back to requestPermissions when it
     * is null.
     */
    ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Handles the install referrer result. On OK it records referrerCheck=1, reads the referrer
     * string, splits it into source, medium and comp, and uploads them on a worker thread; every
     * other code is only logged. The connection is closed at the end whichever code arrived.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                sp.putInt(HomeScreen.this,"referrerCheck",1);

                System.out.println("Install Referrer conneceted... Successfully");

                System.out.println("Install Referrer conneceted..."+mReferrerClient.isReady());

                ReferrerDetails response = null;
                try {
                    // Can throw RemoteException when the Play service call fails; the catch below
                    // logs it and the upload is skipped.
                    response = mReferrerClient.getInstallReferrer();
                    if(response != null){
                        String str_url  = response.getInstallReferrer();
                        long str_click_time  = response.getReferrerClickTimestampSeconds();
                        long ins_time  = response.getInstallBeginTimestampSeconds();
                        boolean has_instant_launch = response.getGooglePlayInstantParam();

                        System.out.println("=== ReferrerDetails_url "+str_url);
                        System.out.println("=== ReferrerDetails_click_time "+str_click_time);
                        System.out.println("=== ReferrerDetails_ins_time "+ins_time);
                        System.out.println("=== ReferrerDetails_launch "+has_instant_launch);

                        if(str_url != null){
                            if(str_url.length()>0){
                                // Values are taken by position, not by key name. For
                                // "utm_source=abc&utm_medium=xyz&utm_campaign=c" the loop yields
                                // source "abc", medium "xyz", comp "c"; a segment without "=" is
                                // kept whole because indexOf returns -1 and the substring starts
                                // at 0. Segments past the third are ignored, and missing ones
                                // leave the field at its earlier value.
                                String[] referral = str_url.split("&");
                                for (int x = 0; x < referral.length; x++) {

                                    if (x == 0) {
                                        String referral_split = referral[x];
                                        source = referral_split.substring(referral_split.indexOf("=") + 1);
                                        System.out.println("Referrer_source===" + source);
                                    } else if (x == 1) {
                                        String referral_split = referral[x];
                                        medium = referral_split.substring(referral_split.indexOf("=") + 1);
                                        System.out.println("Referrer_medium===" + medium);
                                    } else if (x == 2) {
                                        String referral_split = referral[x];
                                        comp = referral_split.substring(referral_split.indexOf("=") + 1);
                                        System.out.println("Referrer_comp===" + comp);
                                    }
                                }
                            }
                            // The Handler's only work is posting an empty Runnable to the UI
                            // thread, so the message the worker sends merely marks that the upload
                            // call returned.
                            final android.os.Handler handler = new android.os.Handler(Looper.myLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    final Runnable r = () -> {
                                    };

                                    runOnUiThread(r);
                                }
                            };
                            // The upload runs on its own thread because send makes a network
                            // request; it reads the source, medium and comp fields as they stand
                            // when run starts.
                            new Thread() {
                                public void run() {
                                    send(HomeScreen.this, source, medium, comp);
                                    handler.sendEmptyMessage(0);
                                }
                            }.start();

                        }else{
                            System.out.println("=== Referrer URL NULL");
                        }
                    }else{
                        System.out.println("=== Referrer Details NULL");
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                    System.out.println("=== error "+e.getMessage());
                }


                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                System.out.println("FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                System.out.println("SERVICE_UNAVAILABLE");
                break;

            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("DEVELOPER_ERROR");
                break;

            // -1 is the disconnected response value, handled separately from the named constants
            // above.
            case -1:
                System.out.println("SERVICE_DISCONNECTED");
                break;

            default:
                System.out.println("RESPONSE CODE NOT FOUND");
                break;
        }
        // Runs after every branch, so the client is released even when the details could not be
        // read; the upload thread started above needs no open connection because it already holds
        // the strings.
        mReferrerClient.endConnection();
    }


    /**
     * Called when the connection drops; it reconnects at once, which leads to a fresh
     * onInstallReferrerSetupFinished call.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("onInstallReferrerServiceDisconnected");
        mReferrerClient.startConnection(HomeScreen.this);
    }

    /**
     * Builds the home screen in a fixed order: register the permission launcher and back callback,
     * settle ad IDs, open preferences and myDB, seed first-run values, post the messaging token,
     * handle notification extras, call onCreateFn for the layout, then decide whether the bundled
     * databases must be copied, and finally act on stored per-notification flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be registered here, during creation; the result only shows a toast saying whether
        // notifications were allowed.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        Utils.toast_center(HomeScreen.this, "Notification permission granted ");
                    } else {
                        Utils.toast_center(HomeScreen.this, "Please grant Notification permission from App Settings");
                    }
                });
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, callback);
        System.out.println("android_id :" + Utils.android_id1(this));
        // The package info supplies versionCode, which keys the one-time database copy for each
        // installed version.
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // dates holds today in dd/MM/yyyy form; defaultid and getid store it as Date_AD, so the ad
        // IDs are fetched at most once per calendar day while it matches.
        Calendar calendar = Calendar.getInstance();
        dates = df.format(calendar.getTime());
        // Same day as the stored Date_AD: no fetch, and defaults are written only if BannerId is
        // missing. On another day getid fetches remote values when a network is present.
        if (sharedPreference.getString(this, "Date_AD").equals(dates) && sharedPreference.getString(this, "Date_AD") != "") {
            if (sharedPreference.getString(this, "BannerId") == null || sharedPreference.getString(this, "BannerId").isEmpty()) {
                defaultid(context);
            }

        } else {
            if (isNetworkAvailable(this)) {
                getid();
            } else {
                if (sharedPreference.getString(this, "Date_AD") == "")
                    defaultid(context);
            }
        }
        // The preferences file has an empty name; this must happen before bodyFont, sharedPrefAdd
        // or any static helper touches mPreferences.
        mPreferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
        // An empty datacleared marks a first run or cleared app data: dbcopied is reset to "" so
        // the full asset copy runs below, and the bookmark counter starts at "0".
        if(mPreferences.getString("datacleared","").equals("")) {
            sharedPrefAdd("dbcopied", "", mPreferences);
            sharedPrefAdd("datacleared", "yes", mPreferences);
            sharedPrefAdd("boookmarkcount", "0", mPreferences);
        }
        // permitAll lifts StrictMode checks for this thread, so disk and network work done on the
        // main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Reads fontSize from mPreferences, so it must follow the preferences assignment above.
        bodyFont();
        myDB = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // noti_cal holds received notifications; rows with isclose='0' are counted for the badge
        // in onResume, and a row is marked closed when opened from a notification.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        try {
            tablescreated();
        } catch (Exception e) {
            e.printStackTrace();
        }
        versCode = pInfo.versionCode;
        // Reset on every launch so no retry-review or random-position state carries over from the
        // last session.
        sharedPrefAdd("from_retry_reviw_mode", "", mPreferences);
        sharedPrefAdd("random_array_value1", "0", mPreferences);
        boolean isNetworkAvailable = Utils.isNetworkAvailable(this);
        // Online-only work: record screen metrics and request the messaging token. The success
        // listener runs later on the main thread, after onCreate returns, so the token posted just
        // below is the one stored on an earlier launch.
        if (isNetworkAvailable) {

            smallestWidth();
            // This local helper shadows the static sharedPreference field for the rest of the
            // block.
            SharedPreference sharedPreference = new SharedPreference();
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> {
                        sharedPreference.putString(HomeScreen.this, "token", token);
                        System.out.println("----token--onSuccess");
                    });
            if(sharedPreference.getString(HomeScreen.this, "token").length() > 0)
                gcmpost_update1(sharedPreference.getString(HomeScreen.this, "token"));
        }
        boolean fromNotification;
        int noti_b;
        String str_date;
        try {
            // Stores today's zero-padded date under "date"; the daily-test buttons compare it with
            // daily_test.date.
            dailyTestDateAssign();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getStringExtra returns null when the extra is absent, and the resulting exception is
            // caught, so an ordinary launch yields false.
            fromNotification = (getIntent().getStringExtra("notificationClicked").equals("yes"));
        } catch (Exception e) {
            fromNotification = false;
        }
        Bundle bundle = getIntent().getExtras();

        // With settings in place ("yes"), a notification tap with notis 1 or 2 opens Questions
        // straight away after resetting score and question position, and marks daily-test mode
        // with notid set to the tapped slot. The preference writes after startActivity still take
        // effect first, because apply updates memory at once and the new activity is only created
        // after this method returns.
        if (mPreferences.getString("settings_status", "no").contains("yes")) {

            if (fromNotification) {
                // getInt returns 0 when the extra is absent, which matches neither slot, so
                // nothing is launched.
                noti_b = bundle.getInt("notis");
                str_date = bundle.getString("noti_date");

                if (noti_b == 1) {

                    sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                    sp.putInt(HomeScreen.this, "question_Positon", 0);
                    Intent i = new Intent(HomeScreen.this, Questions.class);
                    i.putExtra("noti_date1", str_date);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    sharedPrefAddInt("notid", 1, mPreferences);
                    sharedPrefAdd("dailytest", "yes", mPreferences);
                    sharedPrefAdd("questionmode", "dailytest", mPreferences);
                    sharedPrefAdd("testtype", "test", mPreferences);
                    sharedPrefAdd("fromAlarmManger", "yes", mPreferences);


                } else if (noti_b == 2) {

                    sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                    sp.putInt(HomeScreen.this, "question_Positon", 0);
                    Intent i = new Intent(HomeScreen.this, Questions.class);
                    i.putExtra("noti_date1", str_date);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    sharedPrefAddInt("notid", 2, mPreferences);
                    sharedPrefAdd("dailytest", "yes", mPreferences);
                    sharedPrefAdd("questionmode", "dailytest", mPreferences);
                    sharedPrefAdd("testtype", "test", mPreferences);
                    sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                }
            }
        } else if (mPreferences.getString("settings_status", "no").equals("no")) {
            if (fromNotification) {
                noti_b = bundle.getInt("notis");
                if (noti_b == 1) {
                    sharedPrefAddInt("notid", 1, mPreferences);
                } else if (noti_b == 2) {
                    sharedPrefAddInt("notid", 2, mPreferences);
                }
                try {
                    alertSettingAvailable();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


        }
        // Sets the content view and finds the views; every findViewById below depends on it having
        // run.
        onCreateFn();

        homeLayout = findViewById(R.id.homeLayout);

        txttips = findViewById(R.id.txttips);
        // Ignored while the drawer is open, like the other home tiles, so a tap through the drawer
        // does not start a screen.
        txttips.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                Intent i = new Intent(HomeScreen.this, Tips_and_Tricks.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });


        // Three cases: databases copied for this version, so postexecute runs; copied for an older
        // version, so notification extras are handled, field='1' topics are saved and the copy is
        // redone; or never copied, so the layout stays hidden until the copy finishes.
        if (mPreferences.getString("dbcopied", "").equals("yes")) {
            if (mPreferences.getString("dbcopied" + versCode, "").equals("yes")) {
                try {
                    postexecute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle exBundle = getIntent().getExtras();
                if (exBundle != null) {
                    String msg = exBundle.getString("message");
                    String title = exBundle.getString("title");
                    String type = exBundle.getString("type");

                    // Type "st" marks the matching noti_cal row closed and opens ST_Activity with
                    // its id; any other non-empty type marks the row closed and shows gcmfun.
                    if (type != null && !type.equals(""))
                        if (type.equals("st")) {
                            // The lookup binds title, message and type as parameters; the id found
                            // is used both to mark the row closed and as Noti_id for the next
                            // screen.
                            Cursor k1 = myDB.rawQuery("select id from noti_cal where title = ? AND message = ? AND type = ?", new String[]{String.valueOf(title), String.valueOf(msg), type});
                            k1.moveToFirst();
                            myDB.execSQL("update noti_cal set isclose='1' where id = '" + k1.getInt(0) + "'");
                            Intent i = new Intent(this, ST_Activity.class);
                            sp.putInt(getApplicationContext(), "Noti_id", k1.getInt(0));
                            sp.putInt(getApplicationContext(), "Noti_add", 1);
                            startActivity(i);
                        } else if (!type.equals("")) {
                            Cursor k1 = myDB.rawQuery("select id from noti_cal where title = ? AND message = ? AND type = ?", new String[]{String.valueOf(title), String.valueOf(msg), type});
                            k1.moveToFirst();
                            myDB.execSQL("update noti_cal set isclose='1' where id = '" + k1.getInt(0) + "'");
                            gcmfun(msg, title, type);
                        }
                }
                // Saves the ids of ques rows with field='1' before the copy overwrites the
                // database, so postexecute can set field='1' on them again afterwards.
                db = new DataBaseHelper(context);
                Cursor k = db.getQry("select * from ques where field='1';");
                if (k.getCount() != 0) {
                    topicsId = new String[k.getCount()];
                    for (int i = 0; i < k.getCount(); i++) {
                        k.moveToPosition(i);
                        topicsId[i] = k.getString(0);
                        System.out.println("topicid-------" + topicsId[i]);
                        System.out.println("topicid-------" + topicsId.length);
                    }
                    System.out.println("nobook========");
                }
                k.close();
                db.close();
                // Set before the copy starts; cleared by the copy's completion handler.
                isBacgroundRunning = true;
                try {
                    BackgroundMoveDbFromAsset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Hidden so the user cannot interact before the databases exist; the completion
            // handler makes it visible again.
            homeLayout.setVisibility(View.INVISIBLE);
            isBacgroundRunning = true;
            try {
                BackgroundMoveDbFromAsset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The "not" extra (0 when absent) selects per-notification keys: not=7 reads "is_shown7",
        // "shown_title7" and "shown_message7". Values 1 to 4 choose how the stored message is
        // shown, each resetting the flag to "0" and marking the notification through
        // update_byNotificationId.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            int noti = b.getInt("not");
            System.out.println("--------" + mPreferences.getString("is_updation" + noti, "0"));
            System.out.println("--------" + mPreferences.getString("update_notification" + noti, "0"));
            if (mPreferences.getString("is_shown" + noti, "0").equals("1")) {
                sharedPrefAdd("is_shown" + noti, "0", mPreferences);
                db1 = new DataBaseHelper1(this);
                db1.update_byNotificationId(noti);
            } else if (mPreferences.getString("is_shown" + noti, "0").equals("2")) {
                sharedPrefAdd("is_shown" + noti, "0", mPreferences);
                notificationsTamil(mPreferences.getString("shown_title" + noti, "0"), mPreferences.getString("shown_message" + noti, "0"));
                db1 = new DataBaseHelper1(this);
                db1.update_byNotificationId(noti);
            } else if (mPreferences.getString("is_shown" + noti, "0").equals("3")) {
                sharedPrefAdd("is_shown" + noti, "0", mPreferences);
                notificationsOnLink(mPreferences.getString("shown_title" + noti, "0"), mPreferences.getString("shown_message" + noti, "0"));
                db1 = new DataBaseHelper1(this);
                db1.update_byNotificationId(noti);
            } else if (mPreferences.getString("is_shown" + noti, "0").equals("4")) {
                sharedPrefAdd("is_shown" + noti, "0", mPreferences);
                notificationsrao(mPreferences.getString("shown_title" + noti, "0"), mPreferences.getString("shown_message" + noti, "0"));
                db1 = new DataBaseHelper1(this);
                db1.update_byNotificationId(noti);

            } else if (mPreferences.getString("is_updation", "0").equals("1") && !mPreferences.getString("update_notification", "0").equals("no")) {
                PackageInfo pinfo = null;
                try {
                    pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Compares the freshly read installed versionCode with the announced one; parseInt
                // throws if the stored text is not a number.
                if (pinfo.versionCode < Integer.parseInt(mPreferences.getString("updation_message", "0"))) {
                    Integer.parseInt(mPreferences.getString("is_updation_later", "0"));
                    int laterCount = Integer.parseInt(mPreferences.getString("is_updation_later", ""));
                    laterCount++;
                    if (laterCount == 5) {
                        laterCount = 0;
                    }
                    sharedPrefAdd("is_updation_later", "" + laterCount, mPreferences);
                }
            }
        }
    }
    /**
     * Back handling: an open drawer is closed first; otherwise the first press only warns, and a
     * later press shows the rating dialog once (while "show" is still 0) or opens the exit screen.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
                // popcount values 1 and 2 are cleared to 0 on any back press before the drawer or
                // exit logic runs.
                if (HomeScreen.mPreferences.getInt("popcount", 0) == 1 || HomeScreen.mPreferences.getInt("popcount", 0) == 2) {
                    HomeScreen.sharedPrefAddInt("popcount", 0, HomeScreen.mPreferences);
                    System.out.println("backpress----" + mPreferences.getInt("popcount", 0));
                }

                // Looked up by id on each press; it is the same layout view that mDrawerLayout
                // holds.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);

                } else if (go_back == 1) {
                    // "show" becomes 1 once either rating button is pressed; after that the second
                    // back press goes straight to the exit screen.
                    if (sp.getInt(getApplicationContext(), "show") == 0) {
                        if (rateUsShown == 0) {
                            rateUsShown = 1;
                            Rate_us();
                        } else {
                            backpresspop1();
                        }

                    } else {

                        backpresspop1();
                    }


                } else {
                    go_back++;
                    // ratecheckval is zeroed on the warning press, before the next press decides
                    // between rating and exit.
                    sp.putInt(getApplicationContext(), "ratecheckval", 0);
                    Toast.makeText(getApplicationContext(), "Press one more time to exit", Toast.LENGTH_SHORT).show();

                }
        }
    };
    String dates = "";
    /**
     * Date_AD is compared as text, so every writer and reader must use this same dd/MM/yyyy
     * pattern.
     */
    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Writes the built-in ad unit IDs, show counts of 3, a daily quiz count of 10 and today's date
     * as Date_AD, so the same-day check in onCreate skips fetching until the date changes. When
     * called from onCreate before onCreateFn, the ad views are still null and the banner is left
     * to onCreateFn's own loadBannerAd.
     */
    private void defaultid(Context context) {

            System.out.println(" Default Data Loaded.. ");
            //Default banner id
            sp.putString(context, "BannerId", "/21775744923/example/fixed-size-banner");
            //Default Interstitial id
            sp.putString(context, "InterstitialId", "/21775744923/example/interstitial");
            //Default Native id
            sp.putString(context, "NativeId", "/21775744923/example/native");
            //Default Rewarded id
            sp.putString(context, "RewardId", "/21775744923/example/rewarded");
            //Default Noti counts
            sp.putInt(context, "showCountNoti", 3);
            sp.putInt(context, "showCountOther", 3);
            //Default Daily Quiz Qsn count
            sp.putInt(context, "qusCount", 10);
            //Default Date count
            sp.putString(context, "Date_AD", dates);
        // runOnUiThread runs the load at once when already on the UI thread and posts it
        // otherwise.
        if (ads_layview != null && ads_lay != null) {
                runOnUiThread(this::loadBannerAd);
            }

    }


    /**
     * Makes sure a FirebaseApp exists, initialising it if needed, then fetches and activates
     * Remote Config and parses the JSON under "APTITUDE_Ads" into stored ad IDs and counts. Each
     * failure path on the way ends in defaultid, leaving the built-in IDs stored.
     */
    private void getid() {
        // The outer try covers only the synchronous setup; failures inside the completion listener
        // are handled in the listener itself.
        try {
            FirebaseApp firebaseApp;
            try {
                // Try getting the instance
                firebaseApp = FirebaseApp.getInstance();

            } catch (IllegalStateException e) {
                // Exception indicates Firebase is not initialized
                try {
                    // Initialize Firebase
                    FirebaseApp.initializeApp(this);
                    // Try getting the instance again after initialization
                    firebaseApp = FirebaseApp.getInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    defaultid(context);

                    return;
                }
            }

            // Guard for a null instance; falls back to defaults without touching Remote Config.
            if (firebaseApp == null) {
                defaultid(context);
                return;
            }

            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            // Settings and defaults are applied asynchronously; fetch(0) asks for values with no
            // cache age, and fetchAndActivate below fetches again and activates the result.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.fetch(0);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_ad);

            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener((Activity) context, task -> {
                        if (task.isSuccessful()) {
                            String remoteConfigData;
                            try {
                                // If reading the key throws, the built-in JSON below, with the
                                // same field names, is parsed instead.
                                remoteConfigData = mFirebaseRemoteConfig.getString("APTITUDE_Ads");
                                System.out.println("RESPONSE from config == " + remoteConfigData);
                            } catch (Exception e) {
                                Log.e("ErrorOnAds1", e.getMessage());
                                remoteConfigData = "{\"Banner\": \"/YOUR_NETWORK_CODE/YOUR_BANNER_AD_UNIT\",\n" +
                                        "            \"Interstitial\": \"/YOUR_NETWORK_CODE/YOUR_INTERSTITIAL_AD_UNIT\",\n" +
                                        "            \"Native\": \"/YOUR_NETWORK_CODE/YOUR_NATIVE_AD_UNIT\",\n" +
                                        "            \"Rewarded\": \"/YOUR_NETWORK_CODE/YOUR_REWARDED_AD_UNIT\",\n" +
                                        "            \"AppOpen\": \"0\",\n" +
                                        "            \"showCount\": \"1\",\n" +
                                        "            \"showCountNoti\": \"1\",\n" +
                                        "            \"showCountOther\": \"2\",\n" +
                                        "            \"qusCount\": \"5\"}";

                            }
                            try {
                                // Remote Config returns an empty string for a key with no value,
                                // which goes to defaultid; a JSON missing any of Banner,
                                // Interstitial, Native, Rewarded, showCountNoti, showCountOther or
                                // qusCount throws JSONException and also ends in defaultid.
                                // Date_AD is written only after every field is stored.
                                if (!remoteConfigData.isEmpty()){
                                    JSONObject json = new JSONObject(remoteConfigData);
                                    System.out.println("ad_loaded");
                                    //Banner id
                                    sp.putString(HomeScreen.this, "BannerId", json.getString("Banner"));
                                    //Interstitial id
                                    sp.putString(HomeScreen.this, "InterstitialId", json.getString("Interstitial"));
                                    //Native id
                                    sp.putString(HomeScreen.this, "NativeId", json.getString("Native"));
                                    //Rewarded id
                                    sp.putString(HomeScreen.this, "RewardId", json.getString("Rewarded"));
                                    //Noti counts
                                    sp.putInt(HomeScreen.this, "showCountNoti", json.getInt("showCountNoti"));
                                    sp.putInt(HomeScreen.this, "showCountOther", json.getInt("showCountOther"));
                                    //Set Daily Quiz Qsn count
                                    sp.putInt(HomeScreen.this, "qusCount", json.getInt("qusCount"));
                                    //Set date count
                                    sp.putString(HomeScreen.this, "Date_AD", dates);

                                    // Loads the banner once the new ID is stored, but only if
                                    // onCreateFn has already found the ad views.
                                    runOnUiThread(() -> {
                                        if (ads_layview!=null&&ads_lay!=null){
                                            loadBannerAd();
                                        }
                                    });
                                }
                                else {
                                    defaultid(context);
                                }
                            } catch (Exception e) {
                                Log.e("ErrorOnAds2", e.getMessage());
                                defaultid(context);
                                runOnUiThread(() -> {
                                    if (ads_layview!=null&&ads_lay!=null){
                                        loadBannerAd();
                                    }
                                });
                            }
                        } else {
                            defaultid(context);
                            runOnUiThread(() -> {
                                if (ads_layview!=null&&ads_lay!=null){
                                    loadBannerAd();
                                }
                            });
                        }
                    });
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("ErrorOnAds", "Firebase initialization error: " + e.getMessage());
            defaultid(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorOnAds", "Error in getid(): " + e.getMessage());
            defaultid(context);
        }
    }

    /**
     * Only Android 13 (TIRAMISU) and later need the runtime POST_NOTIFICATIONS permission; on
     * older versions, or when already granted, nothing happens. The registered launcher is
     * preferred, with requestPermissions and request code 1 as the fallback.
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(HomeScreen.this,Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (requestPermissionLauncher != null) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }else {
                    try {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Restores state after a fresh copy: sets field='1' again on the saved topics and re-inserts
     * the saved notifications. With topicsId {"3","8"} the filter becomes " or quesid='3' or
     * quesid='8'", and substring(4) drops the leading " or ", leaving "quesid='3' or quesid='8'".
     * A null or empty topicsId throws inside the try and is only logged, so nothing is restored.
     */
    public void postexecute() {
        System.out.println("posteexecute----" + mPreferences.getInt("popcount", 0));
        try {
            // True once the copy's completion handler has written the versioned flag, which it
            // does before calling here.
            if (mPreferences.getString("dbcopied" + versCode, "").equals("yes")) {
                System.out.println("post--dbmove-----" + topicsId.length);
                for (String s : topicsId) {
                    topicFilter += " or quesid='" + s + "'";
                    System.out.println("topicid-------" + s);
                }
                topicFilter = topicFilter.substring(4);
                System.out.println("sssss-----" + topicFilter);
                db = new DataBaseHelper(context);
                db.executeSql("UPDATE ques SET field='1' where " + topicFilter + " ;");
                db1 = new DataBaseHelper1(context);
                for (int i = 0; i < notId.length; i++) {
                    db1.insertGCM_Message(nottitle[i], notmsg[i], notdate[i], notshow[i], notread[i], notnott[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("SQLException---------11");
        }
        try {
            // getStringExtra returns null without the extra; the exception is ignored, so this
            // only logs when another screen sent "otherscreen".
            if (this.getIntent().getStringExtra("from").equals("otherscreen")) {
                System.out.println("--otherscreen");
            }
        } catch (Exception ignored) {
        }


    }

    /**
     * Returns today as dd/MM/yyyy, padding single-digit parts with a zero so 5 becomes "05";
     * dailyTestDateAssign builds the same text.
     */
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf((c.get(Calendar.MONTH) + 1));
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        if (day.length() == 1) day = "0" + day;
        if (month.length() == 1) month = "0" + month;
        return day + "/" + month + "/" + year;
    }

    /**
     * Sets up the layout and everything tied to it: privacy consent or the permission counter, the
     * notify_saved table, trimming of old notifications, the content view, review start time,
     * update checks, first-run flags, home tiles, banner, drawer list, action bar badge and the
     * referrer connection. It must run before any view field is used.
     */
    public void onCreateFn() {
        // Until the privacy dialog is accepted, pp_verification stays 0 and the dialog is shown
        // instead of the permission step; accepting runs notificaion itself.
        if (sp.getInt(this, "pp_verification") == 0) {
            try {
                first_time_privacy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificaion();
        }
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved(uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        // When Utils.clr_chace returns true, the check is re-armed through Utils.date_put and
        // noti_cal is trimmed.
        if (Utils.clr_chace(this)) {
            Utils.date_put(this, "clr_chace", 7);
            // Keeps the 150 highest ids and deletes the rest: with ids 1 to 200, rows 1 to 50 are
            // removed.
            myDB.execSQL("delete from  noti_cal where id NOT IN (SELECT id from  noti_cal  order by id desc limit 150)");
        }
        // Every findViewById in this class needs this layout, so nothing before this call may look
        // up views.
        setContentView(R.layout.app_bar_main___________dup);
        rating_dialog = new Dialog(HomeScreen.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        rating_dialog.setContentView(R.layout.exitlay);

        // review_time is the starting point of the ten-day wait checked in app_update_manager; it
        // is written once, as epoch milliseconds, and kept afterwards.
        if (sharedPreference.getString(this, "review_time").equals("")) {
            sharedPreference.putString(this, "review_time", "" + Calendar.getInstance().getTimeInMillis());

        }
        if (HomeScreen.sp.getString(this, "review_time").equals("")) {
            sp.putString(this, "review_time", "" + Calendar.getInstance().getTimeInMillis());

        }

        // Both app_update_manager and the block below ask Play for update info; each starts an
        // immediate update with request code 200, handled in onActivityResult. The second manager
        // replaces the field set by the first.
        try {
            app_update_manager();


        } catch (Exception e) {
            e.printStackTrace();
        }
        appUpdateManager = AppUpdateManagerFactory.create(HomeScreen.this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
// Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeScreen.this, 200);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

        // bbbbb grows by one on every layout setup, so it equals 1 only on the first run, when
        // notification and sound defaults are turned on; vvv does the same for daily_test1.
        sharedPrefAddInt("bbbbb", mPreferences.getInt("bbbbb", 0) + 1, mPreferences);
        if (mPreferences.getInt("bbbbb", 0) == 1) {
            sharedPrefAdd("nottify", "yes", mPreferences);
            sharedPrefAdd("nottify_sound", "yes", mPreferences);
        }
        sharedPrefAddInt("vvv", mPreferences.getInt("vvv", 0) + 1, mPreferences);
        if (mPreferences.getInt("vvv", 0) == 1) {
            sharedPrefAdd("daily_test1", "yes", mPreferences);
        }

        // Written on every setup; addLoaded and random_array_value1 are reset at the same time.
        sharedPrefAddInt("addtime", 900, mPreferences);

        sharedPrefAdd("addLoaded", "0", mPreferences);
        sharedPrefAdd("random_array_value1", "0", mPreferences);

        try {
            intializeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDrawerLayout = findViewById(R.id.drawer_layout);
        expListView = findViewById(R.id.lvExp);
        adslayout = findViewById(R.id.adslayout);
        remove_add = findViewById(R.id.remove_add);
        more_apps1 = findViewById(R.id.more_apps1);
        remove_ads_relative_cv = findViewById(R.id.remove_ads_relative_cv);

        ads_card1 = findViewById(R.id.ads_card1);
        ads_card2 = findViewById(R.id.ads_card2);
        ads_card3 = findViewById(R.id.ads_card3);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        // The ad strip layout2 is shown only when a Wi-Fi or cellular network is present.
        if (isNetworkAvailable(HomeScreen.this)) {
            layout2.setVisibility(View.VISIBLE);
        } else {
            layout2.setVisibility(View.GONE);
        }
        ads_layview=findViewById(R.id.ads_layview);
        ads_lay=findViewById(R.id.ads_lay);
        // First point where the ad views exist, so the banner stored by defaultid or getid is
        // loaded here.
        loadBannerAd();


        ads_card1.setOnClickListener(view -> {


        });
        ads_card2.setOnClickListener(view -> {

        });
        ads_card3.setOnClickListener(view -> {


        });
        remove_ads = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        remove_ads.setContentView(R.layout.ad_dialog);
        remove_ads.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        more_apps1.setOnClickListener(v -> {
            reportProblem();
        });

        // preparing list data
        prepareListData();
        // The adapter and the switch in the expand listener both rely on the header order from
        // prepareListData.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setGroupIndicator(null);
        // The theme colour defaults to #a669f4 only when none is stored.
        if (mPreferences.getString("color", "").equals("")) {
            sharedPrefAdd("color", "#a669f4", mPreferences);
        }

        // requireNonNull throws if the theme gives no action bar, stopping setup before the custom
        // bar is used.
        Context themedContext = Objects.requireNonNull(getSupportActionBar()).getThemedContext();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#835cec")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        // The custom action bar view carries the unread badge mTitleTextView, refreshed in
        // onResume and when some notification dialogs close.
        mCustomView = LayoutInflater.from(this).inflate(R.layout.noti, null);
        mTitleTextView = mCustomView.findViewById(R.id.noti2);
        LinearLayout mm = mCustomView.findViewById(R.id.noti);

        mm.setOnClickListener(v -> {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
            Intent i = new Intent(HomeScreen.this, Noti_Fragment.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        });
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        // Both callbacks are empty; the toggle only keeps the drawer icon in step, via
        // onPostCreate and onConfigurationChanged.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Groups have no children, so expanding a group acts as a click. Positions follow
        // prepareListData: 0 Bookmarks through 9 Privacy Policy; position 10, the version row, has
        // no case. After acting, each case collapses the group and resets the adapter so the same
        // row can be tapped again.
        expListView.setOnGroupExpandListener(groupPosition -> {
            switch (groupPosition) {
                case 0:
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }

                    // A bookmark count of "0" shows a custom toast; otherwise bookmark mode is
                    // set, the daily flags and notid are cleared, score and question position are
                    // reset, and Questions opens.
                    if (Integer.parseInt(mPreferences.getString("boookmarkcount", "0")) == 0) {
                        Context context = getApplicationContext();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.blue_toast, null);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.CENTER, 0, 100);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        sharedPrefAdd("questionmode", "bookmark", mPreferences);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sp.putInt(getApplicationContext(), "dailly1", 1);
                        sp.putInt(getApplicationContext(), "dailly2", 1);
                        sp.putInt(getApplicationContext(), "notid", 0);
                        sp.putInt(getApplicationContext(), "notid", 0);
                        sp.putInt(getApplicationContext(), "clear", 1);
                        sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                        sp.putInt(HomeScreen.this, "question_Positon", 0);
                        Intent intent = new Intent(HomeScreen.this, Questions.class);
                        startActivity(intent);

                    }
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;

                case 1:
                    DrawerLayout drawer1 = findViewById(R.id.drawer_layout);
                    if (drawer1.isDrawerOpen(Gravity.START)) {
                        drawer1.closeDrawer(Gravity.START);

                    }
                    Intent notificationsIntent = new Intent(HomeScreen.this, Noti_Fragment.class);
                    startActivity(notificationsIntent);
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;

                case 2:
                    Intent savedNotificationsIntent = new Intent(HomeScreen.this, Noti_Mark.class);
                    startActivity(savedNotificationsIntent);
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;

                case 3:
                    DrawerLayout drawer2 = findViewById(R.id.drawer_layout);
                    if (drawer2.isDrawerOpen(Gravity.START)) {
                        drawer2.closeDrawer(Gravity.START);
                    }
                    Intent i = new Intent(HomeScreen.this, Settings.class);
                    i.putExtra("from", "homescreen");
                    startActivity(i);
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;
                case 4:
                    DrawerLayout drawer_share = findViewById(R.id.drawer_layout);
                    if (drawer_share.isDrawerOpen(Gravity.START)) {
                        drawer_share.closeDrawer(Gravity.START);
                    }
                    // Uses the same subject and body text as share_subject and share_body; if the
                    // chooser cannot start, a toast is shown.
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aptitude Questions and Answers in your hand");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharpen your IQ and increase your potential ability to excel in your passionate career, try out" + " Aptitude Test and Preparation Android app :\nhttps://goo.gl/example");
                        Intent shareIt = Intent.createChooser(shareIntent, "Share via");
                        startActivity(shareIt);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not Support!", Toast.LENGTH_SHORT).show();

                    }
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;

                // About Us needs a network; the popup itself is built by aboutUsPopup.
                case 5:
                    if (isNetworkAvailable(context)) {
                        try {
                            aboutUsPopup();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;
                case 6:

                    if (isNetworkAvailable(context)) {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                        facebookIntent.setData(Uri.parse("https://www.facebook.com/example.apps"));
                        startActivity(facebookIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;

                case 7:

                    if (isNetworkAvailable(context)) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=brinoria.math.aptitude"));
                        // Without an app that handles market links, ActivityNotFoundException is
                        // thrown and ignored, so nothing opens.
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;

                case 8:
                    try {

                        reportProblem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    expListView.collapseGroup(groupPosition);
                    mDrawerLayout.closeDrawer(ll);
                    expListView.setAdapter(listAdapter);
                    expListView.setGroupIndicator(null);
                    break;
                case 9:
                    DrawerLayout drawer4 = findViewById(R.id.drawer_layout);
                    if (drawer4.isDrawerOpen(Gravity.START)) {
                        drawer4.closeDrawer(Gravity.START);

                    }
                    if (Utils.isNetworkAvailable(this)) {
                        // The privacy page opens only online; offline there is only a toast.
                        Intent intent = new Intent(HomeScreen.this, Privacy_policy.class);
                        startActivity(intent);
                        expListView.collapseGroup(groupPosition);
                        mDrawerLayout.closeDrawer(ll);
                        expListView.setAdapter(listAdapter);
                        expListView.setGroupIndicator(null);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        });


        // The referrer is requested only online and only until a successful connection sets
        // referrerCheck to 1.
        boolean isNetworkAvailable = Utils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            if(HomeScreen.sp.getInt(HomeScreen.this,"referrerCheck") == 0){
                // The connection result arrives in onInstallReferrerSetupFinished on this
                // activity.
                mReferrerClient = InstallReferrerClient.newBuilder(this).build();
                System.out.println("Referrer check"+mReferrerClient.isReady());
                mReferrerClient.startConnection(HomeScreen.this);
                System.out.println("Referrer check"+mReferrerClient.isReady());
            }else{
                System.out.println("=== ReferrerDetails Referrer Already Detected");
            }
        }

    }
    /**
     * Set to 1 only by the Agree button; the privacy dialog's dismiss listener stores
     * pp_verification only in that case.
     */
    int first_privacy = 0;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so the share dialog
     * is dismissed; myDB, opened in onCreate, is closed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (share_app != null && share_app.isShowing())
            share_app.dismiss();
        myDB.close();

    }

    /**
     * Runs on every return to the screen: reopens the privacy dialog while consent is missing and
     * none is showing, re-enables the online-test button, and refreshes the badge from noti_cal.
     */
    @Override
    protected void onResume() {
        if (sp.getInt(HomeScreen.this, "pp_verification") == 0) {
            // A privacy dialog already on screen is not opened a second time; a null dialog means
            // none has been created yet.
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    try {
                        first_time_privacy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    first_time_privacy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The online-test button disables itself on click; this re-enables it when the user comes
        // back.
        txtonlinetest.setEnabled(true);
        // Counts notification rows not yet closed; the badge mirrors that count.
        Cursor k = myDB.rawQuery("select * from noti_cal where isclose='0'", null);
        System.out.println("notifi-----" + k.getCount());

        // The badge caps its text: 4 open rows show "4", 12 show "9+"; zero hides it.
        if (k.getCount() != 0) {
            mTitleTextView.setVisibility(View.VISIBLE);
            if (k.getCount() > 9) {
                mTitleTextView.setText("9+");
            } else {
                mTitleTextView.setText("" + k.getCount());
            }
        } else {
            mTitleTextView.setVisibility(View.GONE);
            mTitleTextView.setText("0");
        }
        k.close();
        super.onResume();
    }

    /**
     * Loads a small animated background page; the base URL points at the asset folder, so
     * editedcss.css resolves to questionfiles/editedcss.css, and JavaScript is enabled for it.
     */
    private void backStyle() {

        webHome = (WebView) findViewById(R.id.webHome);
        webHome.getSettings().setJavaScriptEnabled(true);

        String storage1 = "<!DOCTYPE html> <html> <head> <link rel='stylesheet' href='editedcss.css'> </head> <body style='' class=''> <div class='symbolfalling'> <span></span> <span></span>  </div> </body> </html>";
        webHome.loadDataWithBaseURL("file:///android_asset/questionfiles/", storage1, "text/html", "utf-8", null);
    }

    /**
     * Binds the home tiles. ll is the drawer panel, and each tile click first checks that the
     * drawer is closed. The formula, solved-problem and practice tiles each have a twin text view
     * with the same action.
     */
    public void intializeActivity() {
        ll = (LinearLayout) findViewById(R.id.top7);
        webHome = (WebView) findViewById(R.id.webHome);
        System.out.println("add--main--" + mPreferences.getString("remo", ""));
        txtpractice = (TextView) findViewById(R.id.txtpractice);
        pr_txt = (TextView) findViewById(R.id.pr_txt);
        txttest = (TextView) findViewById(R.id.txttest);
        txtonlinetest = (TextView) findViewById(R.id.txtonlinetest);
        txtsolvedproblems = (TextView) findViewById(R.id.txtsolvedproblems);
        sol_txt = (TextView) findViewById(R.id.sol_txt);
        btnDailyTest = findViewById(R.id.btnDailyTest);
        txtformula = (TextView) findViewById(R.id.txtformula);
        for_txt = (TextView) findViewById(R.id.for_txt);
        test_dialog = (LinearLayout) findViewById(R.id.test_dialog);

        txtformula.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                Intent i = new Intent(HomeScreen.this, TopicListFormula.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        for_txt.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                Intent i = new Intent(HomeScreen.this, TopicListFormula.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        txtsolvedproblems.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                Intent i = new Intent(HomeScreen.this, TopicSolved_Problems.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        sol_txt.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                Intent i = new Intent(HomeScreen.this, TopicSolved_Problems.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        txtonlinetest.setOnClickListener(v -> {
            // Disabling it blocks repeated taps until onResume enables it again.
            txtonlinetest.setEnabled(false);

        });
        // Practice mode stores PracticeTestList, sets questionmode to practice and resets
        // time_count to 0 before the topic list opens.
        txtpractice.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                sp.putString(context, "PracticeTestList", "PracticeTestList");
                sharedPrefAdd("questionmode", "practice", mPreferences);
                sp.getInt(HomeScreen.this, "time_count");
                sp.putInt(HomeScreen.this, "time_count", 0);
                Intent i = new Intent(HomeScreen.this, TopicListPractice.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        pr_txt.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                sp.putString(context, "PracticeTestList", "PracticeTestList");
                sharedPrefAdd("questionmode", "practice", mPreferences);
                sp.getInt(HomeScreen.this, "time_count");
                sp.putInt(HomeScreen.this, "time_count", 0);
                Intent i = new Intent(HomeScreen.this, TopicListPractice.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        txttest.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                // Test mode sets both questionmode and testtype to test before the topic list
                // opens.
                sharedPrefAdd("questionmode", "test", mPreferences);
                sharedPrefAdd("testtype", "test", mPreferences);
                Intent i = new Intent(HomeScreen.this, TopicListTest_new.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Builds a fresh test dialog on each tap and points the txttest, txtonlinetest and
        // btnDailyTest fields at its views, so after the first tap those fields no longer refer to
        // the home layout; onResume's setEnabled then acts on the dialog's button.
        test_dialog.setOnClickListener(v -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                test_dialogs = new Dialog(this);
                test_dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                test_dialogs.setContentView(R.layout.test_dialog);
                test_dialogs.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                txttest = test_dialogs.findViewById(R.id.txttest);
                txtonlinetest = test_dialogs.findViewById(R.id.txtonlinetest);
                btnDailyTest = test_dialogs.findViewById(R.id.btnDailyTest);
                lin_test = test_dialogs.findViewById(R.id.lin_test);
                lin_dailytest = test_dialogs.findViewById(R.id.lin_dailytest);
                lin_onlinetest = test_dialogs.findViewById(R.id.lin_onlinetest);
                lin_test.setOnClickListener(v1 -> {
                    test_dialogs.dismiss();

                    sharedPrefAdd("questionmode", "test", mPreferences);
                    sharedPrefAdd("testtype", "test", mPreferences);
                    Intent i = new Intent(HomeScreen.this, TopicListTest_new.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                // Opens the two-slot daily-test chooser; its handlers follow the same logic as the
                // home screen's daily-test button.
                lin_dailytest.setOnClickListener(v1 -> {
                    Dialog dia = new Dialog(this, R.style.AppCompatAlertDialogStyle);
                    dia.setContentView(R.layout.daily_click);
                    Button btnDaily1 = dia.findViewById(R.id.btn_daily1);
                    Button btnDaily2 = dia.findViewById(R.id.btn_daily2);
                    // Slot 1: mark this slot (dailly1=0, dailly2=1), reset time_count, and look
                    // for a daily_test row with today's date and notid 1. When none exists and
                    // daily_test is not disabled, the daily-test flags and notid 1 are set.
                    // Notification id 2 is cancelled. Then: disabled shows a toast, dailytest
                    // "yes" starts the test, an empty dailytest seeds the flags and starts it, and
                    // any other value opens the report screen.
                    btnDaily1.setOnClickListener(v2 -> {
                        dia.dismiss();
                        sp.putInt(getApplicationContext(), "dailly1", 0);
                        sp.putInt(getApplicationContext(), "dailly2", 1);
                        sp.getInt(HomeScreen.this, "time_count");
                        sp.putInt(HomeScreen.this, "time_count", 0);
                        System.out.println("dailytest : " + mPreferences.getString("dailytest", ""));

                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        db1 = new DataBaseHelper1(context);
                        // The date comes from the "date" preference set by dailyTestDateAssign, so
                        // both sides are dd/MM/yyyy text.
                        Cursor rm = db1.getQry("select date from daily_test where date='" + mPreferences.getString("date", "") + "' and notid='1'");
                        int rmCount = rm.getCount();
                        rm.close();
                        db1.close();

                        // With a row already present (or the slot disabled) the flags stay as they
                        // were, so the branch below is decided by the previous dailytest value.
                        if (rmCount == 0) {
                            if(!mPreferences.getString("daily_test","").contains("no")) {
                                sharedPrefAdd("dailytest", "yes", mPreferences);
                                sharedPrefAdd("questionmode", "dailytest", mPreferences);
                                sharedPrefAdd("testtype", "test", mPreferences);
                                sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                                sharedPrefAddInt("notid", 1, mPreferences);
                            }
                        }

                        // Cancels notification id 2, the id used for the other slot.
                        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(2);
                        if (mPreferences.getString("daily_test", "").contains("no")) {
                            toast("You disable the daily test");

                        } else if (mPreferences.getString("dailytest", "").equals("yes")) {

                            // Same split as in onCreate: settings present opens Questions
                            // directly, "no" goes through alertSettingAvailable, which also opens
                            // Questions.
                            if (mPreferences.getString("settings_status", "no").contains("yes")) {

                                sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                                sp.putInt(HomeScreen.this, "question_Positon", 0);
                                Intent i = new Intent(HomeScreen.this, Questions.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else if (mPreferences.getString("settings_status", "no").equals("no")) {

                                try {
                                    alertSettingAvailable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (mPreferences.getString("dailytest", "").equals("")) {
                            sharedPrefAdd("dailytest", "yes", mPreferences);

                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                            sharedPrefAddInt("notid", 1, mPreferences);


                            try {
                                alertSettingAvailable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                            sp.putInt(HomeScreen.this, "question_Positon", 0);
                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAddInt("notid", 1, mPreferences);
                            Intent i = new Intent(HomeScreen.this, DailyTestReport_new.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });


                    // Slot 2 mirrors slot 1 with notid 2, the daily_test1 switch and cancellation
                    // of notification id 1.
                    btnDaily2.setOnClickListener(v2 -> {
                        dia.dismiss();
                        sp.putInt(getApplicationContext(), "dailly2", 0);
                        sp.putInt(getApplicationContext(), "dailly1", 1);
                        sp.getInt(HomeScreen.this, "time_count");
                        sp.putInt(HomeScreen.this, "time_count", 0);
                        System.out.println("dailytest : " + mPreferences.getString("dailytest", ""));

                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        db1 = new DataBaseHelper1(context);
                        Cursor rm = db1.getQry("select date from daily_test where date='" + mPreferences.getString("date", "") + "' and notid='2'");
                        int rmCount = rm.getCount();
                        rm.close();
                        db1.close();

                        if (rmCount == 0) {
                            if(!mPreferences.getString("daily_test1","").contains("no")) {
                                sharedPrefAdd("dailytest", "yes", mPreferences);
                                sharedPrefAdd("questionmode", "dailytest", mPreferences);
                                sharedPrefAdd("testtype", "test", mPreferences);
                                sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                                sharedPrefAddInt("notid", 2, mPreferences);
                            }

                        }

                        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(1);
                        if (mPreferences.getString("daily_test1", "").contains("no")) {
                            toast("You disable the daily test");
                        } else if (mPreferences.getString("dailytest", "").equals("yes")) {


                            if (mPreferences.getString("settings_status", "no").contains("yes")) {

                                sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                                sp.putInt(HomeScreen.this, "question_Positon", 0);
                                Intent i = new Intent(HomeScreen.this, Questions.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else if (mPreferences.getString("settings_status", "no").equals("no")) {

                                try {
                                    alertSettingAvailable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (mPreferences.getString("dailytest", "").equals("")) {
                            sharedPrefAdd("dailytest", "yes", mPreferences);

                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                            sharedPrefAddInt("notid", 2, mPreferences);


                            try {
                                alertSettingAvailable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAddInt("notid", 2, mPreferences);
                            Intent i = new Intent(HomeScreen.this, DailyTestReport_new.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                    dia.show();
                });
                // The online test needs a network; offline only a toast is shown.
                lin_onlinetest.setOnClickListener(v1 -> {
                    if (isNetworkAvailable(getApplicationContext())) {
                        Intent i = new Intent(HomeScreen.this, onlinetest_firstpage.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
                txttest.setOnClickListener(v12 -> {
                    test_dialogs.dismiss();

                    sharedPrefAdd("questionmode", "test", mPreferences);
                    sharedPrefAdd("testtype", "test", mPreferences);
                    Intent i = new Intent(HomeScreen.this, TopicListTest_new.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
                txtonlinetest.setOnClickListener(v13 -> {
                    if (isNetworkAvailable(getApplicationContext())) {
                        Intent i = new Intent(HomeScreen.this, onlinetest_firstpage.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                });

                // Daily-test button inside the test dialog; same two-slot chooser as
                // lin_dailytest.
                btnDailyTest.setOnClickListener(v12 -> {
                    Dialog dia = new Dialog(this, R.style.AppCompatAlertDialogStyle);
                    dia.setContentView(R.layout.daily_click);
                    Button btnDaily1 = dia.findViewById(R.id.btn_daily1);
                    Button btnDaily2 = dia.findViewById(R.id.btn_daily2);
                    btnDaily1.setOnClickListener(v13 -> {
                        dia.dismiss();
                        sp.putInt(getApplicationContext(), "dailly1", 0);
                        sp.putInt(getApplicationContext(), "dailly2", 1);
                        sp.getInt(HomeScreen.this, "time_count");
                        sp.putInt(HomeScreen.this, "time_count", 0);
                        System.out.println("dailytest : " + mPreferences.getString("dailytest", ""));

                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        db1 = new DataBaseHelper1(context);
                        Cursor rm1 = db1.getQry("select date from daily_test where date='" + mPreferences.getString("date", "") + "' and notid='1'");
                        int rmCount = rm1.getCount();
                        rm1.close();
                        db1.close();

                        if (rmCount == 0) {
                            if(!mPreferences.getString("daily_test","").contains("no")) {
                                sharedPrefAdd("dailytest", "yes", mPreferences);
                                sharedPrefAdd("questionmode", "dailytest", mPreferences);
                                sharedPrefAdd("testtype", "test", mPreferences);
                                sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                                sharedPrefAddInt("notid", 1, mPreferences);
                            }
                        }

                        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(2);
                        if (mPreferences.getString("daily_test", "").contains("no")) {
                            toast("You disable the daily test");

                        } else if (mPreferences.getString("dailytest", "").equals("yes")) {

                            if (mPreferences.getString("settings_status", "no").contains("yes")) {

                                sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                                sp.putInt(HomeScreen.this, "question_Positon", 0);
                                Intent i = new Intent(HomeScreen.this, Questions.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else if (mPreferences.getString("settings_status", "no").equals("no")) {

                                try {
                                    alertSettingAvailable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (mPreferences.getString("dailytest", "").equals("")) {
                            sharedPrefAdd("dailytest", "yes", mPreferences);

                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                            sharedPrefAddInt("notid", 1, mPreferences);


                            try {
                                alertSettingAvailable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAddInt("notid", 1, mPreferences);
                            Intent i = new Intent(HomeScreen.this, DailyTestReport_new.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });


                    btnDaily2.setOnClickListener(v13 -> {
                        dia.dismiss();
                        sp.putInt(getApplicationContext(), "dailly2", 0);
                        sp.putInt(getApplicationContext(), "dailly1", 1);
                        sp.getInt(HomeScreen.this, "time_count");
                        sp.putInt(HomeScreen.this, "time_count", 0);
                        System.out.println("dailytest : " + mPreferences.getString("dailytest", ""));

                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        db1 = new DataBaseHelper1(context);
                        Cursor rm1 = db1.getQry("select date from daily_test where date='" + mPreferences.getString("date", "") + "' and notid='2'");
                        int rmCount = rm1.getCount();
                        rm1.close();
                        db1.close();

                        if (rmCount == 0) {
                            if(!mPreferences.getString("daily_test1","").contains("no")) {
                                sharedPrefAdd("dailytest", "yes", mPreferences);
                                sharedPrefAdd("questionmode", "dailytest", mPreferences);
                                sharedPrefAdd("testtype", "test", mPreferences);
                                sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                                sharedPrefAddInt("notid", 2, mPreferences);
                            }

                        }

                        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(1);
                        if (mPreferences.getString("daily_test1", "").contains("no")) {
                            toast("You disable the daily test");

                        } else if (mPreferences.getString("dailytest", "").equals("yes")) {


                            if (mPreferences.getString("settings_status", "no").contains("yes")) {

                                sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                                sp.putInt(HomeScreen.this, "question_Positon", 0);
                                Intent i = new Intent(HomeScreen.this, Questions.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else if (mPreferences.getString("settings_status", "no").equals("no")) {

                                try {
                                    alertSettingAvailable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (mPreferences.getString("dailytest", "").equals("")) {
                            sharedPrefAdd("dailytest", "yes", mPreferences);

                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                            sharedPrefAddInt("notid", 2, mPreferences);


                            try {
                                alertSettingAvailable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAddInt("notid", 2, mPreferences);
                            Intent i = new Intent(HomeScreen.this, DailyTestReport_new.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                    dia.show();
                });
                test_dialogs.show();
            }

        });
        // Home screen daily-test button, wired during setup before any test dialog rebinds
        // btnDailyTest, so this listener stays on the home layout's view; it applies the same
        // two-slot logic behind the drawer check.
        btnDailyTest.setOnClickListener(view -> {
            if (!mDrawerLayout.isDrawerOpen(ll)) {
                Dialog dia = new Dialog(this, R.style.AppCompatAlertDialogStyle);
                dia.setContentView(R.layout.daily_click);
                Button btnDaily1 = dia.findViewById(R.id.btn_daily1);
                Button btnDaily2 = dia.findViewById(R.id.btn_daily2);
                // Slot 1 as in the test dialog: notid 1, the daily_test switch, and cancellation
                // of notification id 2.
                btnDaily1.setOnClickListener(v2 -> {
                    dia.dismiss();
                    sp.putInt(getApplicationContext(), "dailly1", 0);
                    sp.putInt(getApplicationContext(), "dailly2", 1);
                    sp.getInt(HomeScreen.this, "time_count");
                    sp.putInt(HomeScreen.this, "time_count", 0);
                    System.out.println("dailytest : " + mPreferences.getString("dailytest", ""));

                    sharedPrefAdd("questionmode", "dailytest", mPreferences);
                    db1 = new DataBaseHelper1(context);
                    Cursor rm = db1.getQry("select date from daily_test where date='" + mPreferences.getString("date", "") + "' and notid='1'");
                    int rmCount = rm.getCount();
                    rm.close();
                    db1.close();

                    if (rmCount == 0) {
                        if(!mPreferences.getString("daily_test","").contains("no")) {
                            sharedPrefAdd("dailytest", "yes", mPreferences);
                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                            sharedPrefAddInt("notid", 1, mPreferences);
                        }
                    }

                    NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancel(2);
                    if (mPreferences.getString("daily_test", "").contains("no")) {
                        toast("You disable the daily test");

                    } else if (mPreferences.getString("dailytest", "").equals("yes")) {

                        if (mPreferences.getString("settings_status", "no").contains("yes")) {

                            sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                            sp.putInt(HomeScreen.this, "question_Positon", 0);
                            Intent i = new Intent(HomeScreen.this, Questions.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        } else if (mPreferences.getString("settings_status", "no").equals("no")) {

                            try {
                                alertSettingAvailable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (mPreferences.getString("dailytest", "").equals("")) {
                        sharedPrefAdd("dailytest", "yes", mPreferences);

                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                        sharedPrefAddInt("notid", 1, mPreferences);


                        try {
                            alertSettingAvailable();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sharedPrefAddInt("notid", 1, mPreferences);
                        Intent i = new Intent(HomeScreen.this, DailyTestReport_new.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });

                // Slot 2: notid 2, the daily_test1 switch, and cancellation of notification id 1.
                btnDaily2.setOnClickListener(v2 -> {
                    dia.dismiss();
                    sp.putInt(getApplicationContext(), "dailly2", 0);
                    sp.putInt(getApplicationContext(), "dailly1", 1);
                    sp.getInt(HomeScreen.this, "time_count");
                    sp.putInt(HomeScreen.this, "time_count", 0);
                    System.out.println("dailytest : " + mPreferences.getString("dailytest", ""));

                    sharedPrefAdd("questionmode", "dailytest", mPreferences);
                    db1 = new DataBaseHelper1(context);
                    Cursor rm = db1.getQry("select date from daily_test where date='" + mPreferences.getString("date", "") + "' and notid='2'");
                    int rmCount = rm.getCount();
                    rm.close();
                    db1.close();

                    if (rmCount == 0) {
                        if(!mPreferences.getString("daily_test1","").contains("no")) {
                            sharedPrefAdd("dailytest", "yes", mPreferences);
                            sharedPrefAdd("questionmode", "dailytest", mPreferences);
                            sharedPrefAdd("testtype", "test", mPreferences);
                            sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                            sharedPrefAddInt("notid", 2, mPreferences);
                        }

                    }

                    NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancel(1);
                    if (mPreferences.getString("daily_test1", "").contains("no")) {
                        toast("You disable the daily test");

                    } else if (mPreferences.getString("dailytest", "").equals("yes")) {


                        if (mPreferences.getString("settings_status", "no").contains("yes")) {

                            sharedPreference_main.putInt(HomeScreen.this, "score", 0);
                            sp.putInt(HomeScreen.this, "question_Positon", 0);
                            Intent i = new Intent(HomeScreen.this, Questions.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        } else if (mPreferences.getString("settings_status", "no").equals("no")) {

                            try {
                                alertSettingAvailable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (mPreferences.getString("dailytest", "").equals("")) {
                        sharedPrefAdd("dailytest", "yes", mPreferences);

                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                        sharedPrefAddInt("notid", 2, mPreferences);


                        try {
                            alertSettingAvailable();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sharedPrefAdd("questionmode", "dailytest", mPreferences);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sharedPrefAddInt("notid", 2, mPreferences);
                        Intent i = new Intent(HomeScreen.this, DailyTestReport_new.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
                dia.show();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        // addLoaded is reset again at the end of tile setup.
        sharedPrefAdd("addLoaded", "0", mPreferences);

    }

    /**
     * Copies the bundled databases off the UI thread. The worker creates, opens and closes the
     * question and score databases through TestAdapter, then messages a Handler, which sets both
     * copy flags, runs postexecute, dismisses the progress dialog and shows the layout. The flags
     * must be written before postexecute, which checks the versioned one.
     */
    public void BackgroundMoveDbFromAsset() {
        try {
            progressDialogInitialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogpro.show();
        // Bound to the calling thread's looper, the main thread when called from onCreate, so
        // handleMessage runs there and runOnUiThread executes the Runnable at once.
        final android.os.Handler handler = new android.os.Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final Runnable r = () -> {
                    try {
                        isBacgroundRunning = false;
                        sharedPrefAdd("dbcopied", "yes", mPreferences);
                        sharedPrefAdd("dbcopied" + versCode, "yes", mPreferences);
                        postexecute();
                        dialogpro.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Outside the try, so the layout is shown even if postexecute or the dismiss
                    // throws.
                    homeLayout.setVisibility(View.VISIBLE);
                };

                runOnUiThread(r);
            }
        };
        new Thread() {
            public void run() {
                // Question database first, score database second; both are created before the
                // completion message is sent.
                TestAdapter basetest = new TestAdapter(context, "aptitudequestiondb");
                basetest.createDatabase();
                basetest.open();
                basetest.close();

                TestAdapter basetest1 = new TestAdapter(context, "aptitudescoredb");
                basetest1.createDatabase();
                basetest1.open();
                basetest1.close();

                // Sent only after both databases are created and closed, so the UI callback never
                // runs against a half-finished copy.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Non-cancelable, transparent, indeterminate progress dialog shown during the first-time copy.
     */
    public void progressDialogInitialize() {
        dialogpro = new ProgressDialog(this, R.style.TransparentTheme);
        dialogpro.setIndeterminate(true);
        // Custom spinner drawable; the transparent window background below leaves only the spinner
        // and message visible.
        dialogpro.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progressdialog, null));
        dialogpro.show();
        dialogpro.setMessage("First Time Loading...");
        dialogpro.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogpro.setCancelable(false);
    }

    /**
     * True only when the active network reports a Wi-Fi or cellular transport; no connectivity
     * service, no active network or another transport alone (such as Ethernet) gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the banner (pref "BannerId") into another screen's ad layout, as loadBannerAd does here.
     */
    public static void load_addFromMain(Context context, LinearLayout layout) {
        // An empty or missing banner ID hides the target layout and skips the request.
        String bannerid = sharedPreference_main.getString(context, "BannerId");
        if (bannerid == null || bannerid.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerid);
        // Clearing the layout first keeps repeated calls from stacking several ad views.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Loads the stored banner into ads_lay. Does nothing until onCreateFn has found the views;
     * offline or with no stored ID the container is hidden, and the listener shows it on load and
     * hides it on failure.
     */
    private void loadBannerAd() {

        if (ads_layview!=null&&ads_lay!=null) {
            if (Utils.isNetworkAvailable(HomeScreen.this)) {
                ads_layview.setVisibility(View.VISIBLE);

                String bannerid = sp.getString(this, "BannerId");
                if (bannerid == null || bannerid.isEmpty()) {
                    ads_layview.setVisibility(View.GONE);
                }
                else {
                    AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(bannerid);
                    // Old ad views are removed so each call leaves a single banner.
                    ads_lay.removeAllViews();
                    ads_lay.addView(adView);
                    // Visibility follows the outcome: shown on load, hidden on failure, so an
                    // empty strip does not stay on screen.
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            ads_lay.setVisibility(View.VISIBLE);
                            ads_layview.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            System.out.println("Banner ad failed to load: " + adError);
                            ads_layview.setVisibility(View.GONE);
                        }
                    });
                    adView.loadAd(adManagerAdRequest);
                }
            } else {
                ads_layview.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Static because it needs only the static mPreferences, which must already be assigned; it
     * writes today's zero-padded date under "date", the value the daily-test queries match against
     * daily_test.date.
     */
    public static void dailyTestDateAssign() {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf((c.get(Calendar.MONTH) + 1));
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        if (day.length() == 1) day = "0" + day;
        if (month.length() == 1) month = "0" + month;
        System.out.println("Date : " + day + "/" + month + "/" + year);
        sharedPrefAdd("date", day + "/" + month + "/" + year, mPreferences);
    }

    public void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Full-screen focusable popup with version name and actions for sharing, the social page,
     * other apps and a feedback email. versionCode and versionName come from the package info and
     * are also put into the feedback email body.
     */
    public void aboutUsPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.about, null);
        // Being focusable lets the popup take touches and the back key, and with outside touches
        // enabled a tap outside it dismisses it.
        PopupWindow popupWindow = new PopupWindow(popupView, MATCH_PARENT, MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        Button buttonShare = (Button) popupView.findViewById(R.id.share1);
        PackageInfo pinfo = null;
        String model = android.os.Build.MODEL;
        int api = Build.VERSION.SDK_INT;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int versionCode = pinfo.versionCode;
        String versionName = pinfo.versionName;
        ((TextView) popupView.findViewById(R.id.version_name1)).setText("Version " + versionName);
        ((TextView) popupView.findViewById(R.id.developlink)).setOnClickListener(view1 -> {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW);
                websiteIntent.setData(Uri.parse("https://www.apps.example"));
                startActivity(websiteIntent);
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        buttonShare.setOnClickListener(v -> {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Aptitude Questions and Answers in your hand");
            share.putExtra(Intent.EXTRA_TEXT, "Sharpen your IQ and increase your potential ability to excel in your passionate career, try out" + " Aptitude Test and Preparation Android app :\nhttps://goo.gl/example");
            Intent shareIt = Intent.createChooser(share, "Share via");
            startActivity(shareIt);
        });

        Button buttonFace = (Button) popupView.findViewById(R.id.face);
        Button buttonTwittr = (Button) popupView.findViewById(R.id.twit);
        buttonTwittr.setVisibility(View.GONE);

        TextView buttonOtherApp = (TextView) popupView.findViewById(R.id.otherapp);
        TextView buttonFeedback = (TextView) popupView.findViewById(R.id.feedback);

        buttonFace.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(HomeScreen.this.getApplicationContext())) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse("https://www.facebook.com/example.apps"));
                startActivity(facebookIntent);
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection...", Toast.LENGTH_SHORT).show();
            }
        });

        buttonTwittr.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(HomeScreen.this.getApplicationContext())) {
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                twitterIntent.setData(Uri.parse("http://www.twitter.com/ExampleApps"));
                startActivity(twitterIntent);
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection...", Toast.LENGTH_SHORT).show();
            }
        });

        buttonFeedback.setOnClickListener(v -> {
            Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@apps.example", null));
            Email.putExtra(Intent.EXTRA_SUBJECT, "Aptitude Question Q & A Feedback");
            String mail = "Device Name: " + model + "\n" + "Version Code: " + versionCode + "\n" + "Version Name: " + versionName + "\n" + "API Level: " + api;
            // Twelve blank lines sit above the device details, leaving room for the user's text at
            // the top of the email.
            String text = "\n\n\n\n\n\n\n\n\n\n\n\n" + mail;
            Email.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(Email, "Choose an Email client :"));
        });

        buttonOtherApp.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(HomeScreen.this.getApplicationContext())) {
                Intent developerPageIntent = new Intent(Intent.ACTION_VIEW);
                developerPageIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(developerPageIntent);

            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts feedback to the feedback URL through HttpHandler; both callers run it on a worker
     * thread because it is a network call. The text is URL-encoded ("a b" becomes "a+b"), then
     * "\n\n" and the device id are appended unencoded. A JSONException leaves the object partly
     * filled, and it is still sent.
     */
    public void send_feedback(String feedbackText, String mail) {

        try {
            HttpHandler httpHandler = new HttpHandler();
            String url = feedback;
            JSONObject postDataParams = new JSONObject();
            try {
                // UTF-8 is a charset every Java platform must support, so the
                // UnsupportedEncodingException caught at the end does not arise for this name.
                String encodedFeedback = URLEncoder.encode(feedbackText, "UTF-8");
                postDataParams.put("type", appShortName);

                postDataParams.put("feedback", encodedFeedback + "\n\n" + Utils.android_id1(this));
                postDataParams.put("email", mail);
                postDataParams.put("model", Build.MODEL);
                postDataParams.put("vcode", versCode + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpHandler.makeServiceCall(url, postDataParams);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Feedback dialog opened from the drawer and from the more_apps1 view. Blank text only shows a
     * toast; otherwise the text and optional email are sent on a worker thread and the thanks
     * toast appears at once, without waiting for the server.
     */
    public void reportProblem() {

        Dialog dia = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        dia.setContentView(R.layout.send_feedback);
        dia.setCanceledOnTouchOutside(false);
        TextView header = (TextView) dia.findViewById(R.id.rep_heading);
        Button send = (Button) dia.findViewById(R.id.btnSend);
        header.setText("Send your feedback or suggestions to improve this app");
        EditText txtFeedBack = (EditText) dia.findViewById(R.id.editText1);
        EditText input_email = (EditText) dia.findViewById(R.id.input_email);
        TextView privacy_poli = (TextView) dia.findViewById(R.id.privacy_poli);
        privacy_poli.setOnClickListener(v -> {
            if (isNetworkAvailable(this)) {
                Intent i = new Intent(HomeScreen.this, Privacy_policy.class);
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        send.setOnClickListener(view -> {
            if (isNetworkAvailable(context)) {

                // Whitespace-only text counts as empty because of trim.
                if (txtFeedBack.getText().toString().trim().equals(""))
                    toast("Please enter your feedback");
                else {
                    // The Handler has no handleMessage override, so the message sent when the
                    // worker finishes has no effect.
                    final Handler handler = new Handler(Looper.myLooper()) {
                    };
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {

                                send_feedback(txtFeedBack.getText().toString(), input_email.getText().toString());

                            } catch (Exception ignored) {

                            }
                            handler.sendEmptyMessage(0);
                        }
                    };
                    thread.start();
                    // Shown right after the thread starts, whether or not the request later
                    // succeeds.
                    Toast.makeText(getApplicationContext(), "Feedback sent, Thank you", Toast.LENGTH_SHORT).show();
                    dia.dismiss();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        dia.show();
        dia.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the exit screen and finishes this activity, ending the back-press sequence.
     */
    public void backpresspop1() {

        Intent i = new Intent(HomeScreen.this, exit_screen.class);
        startActivity(i);
        finish();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following read in this process sees the new value.
     */
    public static void sharedPrefAdd(String key, String value, SharedPreferences pref) {

        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Integer counterpart of sharedPrefAdd, with the same apply behaviour.
     */
    public static void sharedPrefAddInt(String key, int value, SharedPreferences pref) {

        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Starts a daily test: score and question position are reset first so Questions begins from
     * the first question.
     */
    public void alertSettingAvailable() {
        sharedPreference_main.putInt(HomeScreen.this, "score", 0);
        sp.putInt(HomeScreen.this, "question_Positon", 0);
        Intent i = new Intent(HomeScreen.this, Questions.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    /**
     * Full-screen privacy notice that back cannot cancel; in this class only the Agree button
     * closes it. onResume reopens it while pp_verification is 0 and no dialog is showing.
     */
    public void first_time_privacy() {
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.first_time_privacy);
        dialog.show();
        dialog.setCancelable(false);
        TextView btnPrivacy = dialog.findViewById(R.id.btnSet);
        TextView btnAgree = dialog.findViewById(R.id.btnok);
        TextView editText1 = dialog.findViewById(R.id.editText1);
        btnPrivacy.setText("   Privacy & Terms");
        btnAgree.setText("Agree & Continue");
        editText1.setText("Thanks for downloading or updating Aptitude Test App. \n\nBy clicking privacy tab you can read our privacy policy and agree to the terms of privacy policy to continue using Aptitude Test App..");

        btnPrivacy.setOnClickListener(v -> {
            if (isNetworkAvailable(this)) {
                Intent i = new Intent(HomeScreen.this, Privacy_policy.class);
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });

        // Sets the flag before dismissing, because the dismiss listener reads it to decide whether
        // to store consent; then moves on to the notification-permission step.
        btnAgree.setOnClickListener(v -> {
            first_privacy = 1;
            dialog.dismiss();
            notificaion();
        });

        // The lambda parameter shadows the dialog field; consent is stored only when first_privacy
        // is 1.
        dialog.setOnDismissListener(dialog -> {
            if (first_privacy == 1) {
                sp.putInt(this, "pp_verification", 1);
            }
        });

    }

    /**
     * Rations the permission prompt with the NOTI_PERMMISSIONS counter: 0 or 10 resets it to 1 and
     * asks, any other value just counts up. Starting from 0, calls 1, 11, 21 and so on ask, once
     * every ten calls.
     */
    public void notificaion() {
        if (sharedPreference_main.getInt(this, "NOTI_PERMMISSIONS") == 0) {
            sharedPreference_main.putInt(HomeScreen.this, "NOTI_PERMMISSIONS", 1);
            requestNotificationPermission();
        } else if (sharedPreference_main.getInt(HomeScreen.this, "NOTI_PERMMISSIONS") == 10) {
            sharedPreference_main.putInt(HomeScreen.this, "NOTI_PERMMISSIONS", 1);
            requestNotificationPermission();
        } else {
            sharedPreference_main.putInt(HomeScreen.this, "NOTI_PERMMISSIONS", sharedPreference_main.getInt(HomeScreen.this, "NOTI_PERMMISSIONS") + 1);
        }
    }

    /**
     * Builds the HTML head used by notification dialogs: body and table font size from the
     * fontSize preference (default from the body_font string resource), a font face from assets
     * and several stylesheets. The value must parse as an integer or parseInt throws; "18" gives
     * font-size:18px.
     */
    public void bodyFont() {
        bodyFont = "<style> body { font-size:" + Integer.parseInt(HomeScreen.mPreferences.getString("fontSize", getResources().getString(R.string.body_font))) + "px; } table { font-size:" + Integer.parseInt(HomeScreen.mPreferences.getString("fontSize", getResources().getString(R.string.body_font))) + "px; <font face='Bamini' > }</style><style> @font-face { font-family:'Bamini'; src: url('file:///android_asset/baamini.ttf') } </style><link rel='stylesheet' type='text/css' href='screen.css' media='screen' title='screen' /><link href=editedcss.css type=text/css rel=stylesheet media=screen /><link rel='stylesheet' href='animate.css'> <link rel='stylesheet' type='text/css' href='starmovingstyle.css' />";
    }

    /**
     * Shows a stored notification as HTML in a full-screen dialog: the bodyFont head plus the
     * content, loaded with an empty base URL. When the dialog closes, the badge is recomputed from
     * unread gcm_data rows, capped at "9+".
     */
    public void notificationsTamil(String title, String content) {
        Dialog dialog = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.common_web);
        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        TextView t = (TextView) dialog.findViewById(R.id.version2);
        WebView web = (WebView) dialog.findViewById(R.id.common_web);

        // Returning true consumes long presses, so no selection menu appears.
        web.setOnLongClickListener(v -> true);

        t.setText(title);
        String temp = "<!DOCTYPE html> <html> <head> " + bodyFont + "</head> <body>" + content + "<br><br><br></body>";
        System.out.println("" + temp);
        web.loadDataWithBaseURL("", temp, "text/html", "utf-8", null);
        // webviewLoading installs a client here, but the one set next replaces it, since a WebView
        // holds a single client; link taps then open through an external ACTION_VIEW intent.
        webviewLoading(web);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });
        dialog.setOnDismissListener(dialogInterface -> {

            db1 = new DataBaseHelper1(context);

            // Counts gcm_data rows with gcm_isread 0, a different table from the noti_cal count
            // used in onResume.
            Cursor cursor = db1.getQry("select * from gcm_data where gcm_isread=0 ");
            System.out.println("notifi-----" + cursor.getCount());

            if (cursor.getCount() != 0) {
                mTitleTextView.setVisibility(View.VISIBLE);
                if (cursor.getCount() > 9) {
                    mTitleTextView.setText("9+");
                } else {
                    mTitleTextView.setText("" + cursor.getCount());
                }
            } else {
                mTitleTextView.setVisibility(View.GONE);
                mTitleTextView.setText("0");
            }
        });

        dialog.show();
    }

    /**
     * The same HTML dialog with a title button and two actions, both of which only close the
     * dialog; links open externally. The badge is not refreshed here.
     */
    public void notificationsrao(String title, String content) {
        Dialog dialog = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.common_web_rao);
        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        Button t = (Button) dialog.findViewById(R.id.version2);
        WebView web = dialog.findViewById(R.id.common_web);
        TextView purches = (TextView) dialog.findViewById(R.id.purches);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

        purches.setOnClickListener(v -> dialog.dismiss());
        cancel.setOnClickListener(v -> dialog.dismiss());

        t.setText(title);
        String temp = "<!DOCTYPE html> <html> <head> " + bodyFont + "</head> <body>" + content + "<br><br><br></body>";
        System.out.println("" + temp);
        web.loadDataWithBaseURL("", temp, "text/html", "utf-8", null);
        webviewLoading(web);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });

        dialog.show();
    }

    /**
     * Shows a title with one action that, when online, opens the content string as a URL through
     * loadUrlInWebView and closes this dialog.
     */
    public void notificationsOnLink(String title, String content) {
        Dialog dialog = new Dialog(HomeScreen.this, R.style.AppCompatAlertDialogStyle);
        dialog.setContentView(R.layout.online);
        TextView t = (TextView) dialog.findViewById(R.id.version2);
        TextView close = (TextView) dialog.findViewById(R.id.eulacancel);

        t.setText(title);


        close.setOnClickListener(v -> {
            if (isNetworkAvailable(context)) {
                loadUrlInWebView(content);
                dialog.dismiss();
            } else
                Toast.makeText(getApplicationContext(), "Check your internet connection...", Toast.LENGTH_SHORT).show();
        });

        dialog.show();
    }

    /**
     * Full-screen WebView dialog for a URL, with JavaScript on and long presses swallowed. Links
     * stay in the same WebView; a progress dialog shows from each page start to its finish, and
     * closing the dialog refreshes the badge from unread gcm_data rows.
     */
    public void loadUrlInWebView(String content) {
        Dialog dialog = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.common_webview);
        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        WebView web = (WebView) dialog.findViewById(R.id.common_web);
        web.getSettings().setJavaScriptEnabled(true);

        web.setOnLongClickListener(v -> true);

        // Posting defers the load until after the client below has been set.
        web.post(() -> web.loadUrl(content));


        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links load inside the same WebView instead of an external app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // mProgress is one shared field, so each page start replaces the reference and
                // onPageFinished dismisses the latest one.
                mProgress = ProgressDialog.show(HomeScreen.this, null, "Loading please wait");
                mProgress.setCancelable(false);

                super.onPageStarted(view, url, favicon);


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.dismiss();
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        dialog.setOnDismissListener(dialogInterface -> {

            db1 = new DataBaseHelper1(context);
            Cursor k = db1.getQry("select * from gcm_data where gcm_isread=0 ");
            System.out.println("notifi-----" + k.getCount());
            if (k.getCount() != 0) {
                mTitleTextView.setVisibility(View.VISIBLE);
                if (k.getCount() > 9) {
                    mTitleTextView.setText("9+");
                } else {
                    mTitleTextView.setText("" + k.getCount());
                }
            } else {
                mTitleTextView.setVisibility(View.GONE);
                mTitleTextView.setText("0");
            }
        });
        dialog.show();
    }

    /**
     * Client that keeps navigation inside the WebView and shows a non-cancelable progress dialog
     * between page start and finish; load errors are ignored.
     */
    public void webviewLoading(WebView web) {
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgress = ProgressDialog.show(HomeScreen.this, null, "Loading Please Wait");
                mProgress.setCancelable(false);

                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                mProgress.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
    }

    /**
     * Creates the crashes table in myDB if missing; onCreate calls it right after opening the
     * database.
     */
    public void tablescreated() {

        System.out.println("crases table create");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS crashes_table (crashes VACHAR,email VACHAR,vcode VACHAR,vname VACHAR,andver VACHAR,w VACHAR,h VACHAR,d VACHAR,device VACHAR);");
    }

    /**
     * The toggle exists only after onCreateFn, which onCreate always calls before this point.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle your other action bar items...
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Eleven drawer headers whose positions the expand switch depends on, so inserting or
     * reordering one shifts every case. The last header shows version code and name.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader.add("Bookmarks");
        listDataHeader.add("Notifications");
        listDataHeader.add("Saved Notifications");
        listDataHeader.add("Settings");
        listDataHeader.add("Share App");
        listDataHeader.add("About Us");
        listDataHeader.add("Our FB Page");
        listDataHeader.add("Rate Us");
        listDataHeader.add("Feedback");
        listDataHeader.add("Privacy Policy");
            // Version code and name come from Utils at the moment the list is built.
            listDataHeader.add("Version Code : " + Utils.versioncode_get(this) + "\nVersion Name : " + Utils.versionname_get(this));



            // One shared empty list serves all eleven headers; anything added to it would appear
            // under every group.
            List<String> noChildren = new ArrayList<>();
            listDataChild.put(listDataHeader.get(0), noChildren);
            listDataChild.put(listDataHeader.get(1), noChildren);
            listDataChild.put(listDataHeader.get(2), noChildren);
            listDataChild.put(listDataHeader.get(3), noChildren);
            listDataChild.put(listDataHeader.get(4), noChildren);
            listDataChild.put(listDataHeader.get(5), noChildren);
            listDataChild.put(listDataHeader.get(6), noChildren);
            listDataChild.put(listDataHeader.get(7), noChildren);
            listDataChild.put(listDataHeader.get(8), noChildren);
            listDataChild.put(listDataHeader.get(9), noChildren);
            listDataChild.put(listDataHeader.get(10), noChildren);

    }

    /**
     * Adapter over the header list and child map. With prepareListData's data every group has zero
     * children; group views get an icon chosen by position, so positions 0 to 10 must stay aligned
     * with the header list.
     */
    public static class ExpandableListAdapter extends BaseExpandableListAdapter {
        private final Context _context;
        private final List<String> _listDataHeader;
        private final HashMap<String, List<String>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPositiona) {
            // requireNonNull throws if a header has no entry in the child map.
            return Objects.requireNonNull(this._listDataChild.get(this._listDataHeader.get(groupPosition))).get(childPositiona);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; hasStableIds returns false, so the list does not rely on
            // them across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final String childText = (String) getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.drawer_list_item1, null);
            }
            TextView txtListChild = convertView.findViewById(R.id.title);
            TextView txtListChild1 = convertView.findViewById(R.id.title1);
            txtListChild1.setVisibility(View.GONE);
            txtListChild.setText(childText);
            // For group 10 the first five child rows show the second title view; all other rows
            // keep it hidden.
            if (groupPosition == 10 && childPosition == 0) {
                txtListChild1.setVisibility(View.VISIBLE);
            }
            if (groupPosition == 10 && childPosition == 1) {
                txtListChild1.setVisibility(View.VISIBLE);
            }
            if (groupPosition == 10 && childPosition == 2) {
                txtListChild1.setVisibility(View.VISIBLE);
            }
            if (groupPosition == 10 && childPosition == 3) {
                txtListChild1.setVisibility(View.VISIBLE);
            }
            if (groupPosition == 10 && childPosition == 4) {
                txtListChild1.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Zero for every header built by prepareListData, since all map to one empty list.
            return Objects.requireNonNull(this._listDataChild.get(this._listDataHeader.get(groupPosition))).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            String headerTitle = (String) getGroup(groupPosition);
            // A recycled convertView is reused when given, so the title and icon are set again on
            // every call.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.drawer_list_item, null);
            }
            TextView lblListHeader = convertView.findViewById(R.id.title);
            ImageView imageView = convertView.findViewById(R.id.icon);
            lblListHeader.setText(headerTitle);
            if (groupPosition == 0) {
                try {
                    imageView.setBackgroundResource(R.drawable.bookmark3);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 1) {
                try {
                    imageView.setBackgroundResource(R.drawable.notification);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 2) {

                try {
                    imageView.setBackgroundResource(R.drawable.notification_saved);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 3) {
                try {
                    imageView.setBackgroundResource(R.drawable.settings);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 4) {
                try {
                    imageView.setBackgroundResource(R.drawable.share);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 5) {

                try {
                    imageView.setBackgroundResource(R.drawable.information);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 6) {
                try {
                    imageView.setBackgroundResource(R.drawable.ourfb);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 7) {
                try {
                    imageView.setBackgroundResource(R.drawable.rateus);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (groupPosition == 8) {
                try {
                    imageView.setBackgroundResource(R.drawable.feedback);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (groupPosition == 9) {
                try {
                    imageView.setBackgroundResource(R.drawable.ic_https_black_24dp);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (groupPosition == 10) {
                try {
                    imageView.setBackgroundResource(R.drawable.removead);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Shows a pushed message in one of two dialogs chosen by the third argument, which receives
     * the notification type: "s" shows title sub and text me with an OK button; "w" shows a prompt
     * whose button opens me as a URL through otfun when online.
     */
    public void gcmfun(String me, String sub, String color) {
        Dialog dialog = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.cross_app);
        Button btnSet = dialog.findViewById(R.id.button1);
        btnSet.setText("Ok");
        TextView t = dialog.findViewById(R.id.version2);
        TextView textView = dialog.findViewById(R.id.textView2);
        t.setText("" + sub);
        textView.setText("" + me);
        btnSet.setOnClickListener(view -> dialog.dismiss());

        Dialog dia = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
        dia.setContentView(R.layout.notification_url);
        TextView tt = dia.findViewById(R.id.txtHeading);
        Button btnS = dia.findViewById(R.id.btnClkHere);
        tt.setText(sub);
        btnS.setOnClickListener(view -> {
            if (Utils.isNetworkAvailable(HomeScreen.this)) {
                otfun(sub, me);
            } else {
                Utils.toast_normal(HomeScreen.this, "?????? ?????? ?????????????? ");
            }
            dia.dismiss();
        });
        // Types other than "s" and "w" show no dialog.
        if (color.equals("s"))
            dialog.show();
        else if (color.equals("w"))
            dia.show();
    }

    /**
     * Loads the URL me with JavaScript enabled in a dialog titled ti. Link taps leave for an
     * external app; a progress dialog from Utils is shown on page start and dismissed on finish,
     * with any dismissal error ignored.
     */
    public void otfun(String ti, String me) {
        Dialog dialog = new Dialog(HomeScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.otdia);
        TextView t = dialog.findViewById(R.id.title);
        t.setText(ti);
        WebView w = dialog.findViewById(R.id.webView2);
        w.getSettings().setJavaScriptEnabled(true);
        w.loadUrl(me);

        w.setOnLongClickListener(v -> true);

        w.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Utils.mProgress(HomeScreen.this, "??????????. ???????????????  ...", true).show();

                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    Utils.mProgress.dismiss();
                } catch (Exception ignored) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        dialog.show();
    }

    /**
     * Stores screen metrics as strings. Sizes in dp are pixels divided by density: 1080 by 2340
     * pixels at density 3.0 give 360 by 780 dp, so smallestWidth is 360.
     */
    public void smallestWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        float scaleFactor = metrics.density;

        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;

        // Math.min picks the smaller dp dimension, so the result does not depend on orientation.
        float smallestWidth = Math.min(widthDp, heightDp);
        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);
        System.out.println("Smallest Width : " + smallestWidth);
        sharedPreference.putString(getApplicationContext(), "smallestWidth", smallestWidth + "");
        sharedPreference.putString(getApplicationContext(), "widthPixels", widthPixels + "");
        sharedPreference.putString(getApplicationContext(), "heightPixels", heightPixels + "");
        sharedPreference.putString(getApplicationContext(), "density", metrics.densityDpi + "");

    }

    /**
     * Registers or updates the messaging token on a worker thread. With isvalid 0 the token is
     * registered; otherwise it is updated only when fcm_update is below the current version code.
     * The UI-thread handler then stores the current version code in fcm_update. With fcm_update 40
     * and version 41, one update is sent and 41 is stored.
     */
    public void gcmpost_update1(String regidd) {

        // requireNonNull needs a looper on the calling thread; onCreate calls this on the main
        // thread.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                final Runnable r = () -> {

                    System.out.println("onPostExecute");

                    sharedPreference.putInt(HomeScreen.this, "fcm_update", Utils.versioncode_get(HomeScreen.this));
                };
                runOnUiThread(r);
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {


                try {
                    System.out.println("feedback_update_thread starts");
                    if (sharedPreference.getInt(HomeScreen.this, "isvalid") == 0) {
                        ServerUtilities.gcmpost(regidd, Utils.android_id1(HomeScreen.this), Utils.versionname_get(HomeScreen.this), Utils.versioncode_get(HomeScreen.this), HomeScreen.this);
                    } else if (sharedPreference.getInt(HomeScreen.this, "fcm_update") < Utils.versioncode_get(HomeScreen.this)) {
                        ServerUtilities.gcmupdate(regidd, Utils.android_id1(HomeScreen.this), Utils.versionname_get(HomeScreen.this), Utils.versioncode_get(HomeScreen.this), HomeScreen.this);
                    }

                    System.out.println("feedback_update_thread ends");
                } catch (Exception ignored) {

                }
                // Sent after the try, so fcm_update is stored even when the server call throws.
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    /**
     * Rating prompt reached from the back-press path. Both buttons set "show" to 1 so it is not
     * offered again; Rate opens the Play Store page, and Later opens feedback with from 0, which
     * leaves through the exit screen after sending.
     */
    public void Rate_us() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rateus_new);
        Button rate = (Button) dialog.findViewById(R.id.btnrates);
        Button later = (Button) dialog.findViewById(R.id.btnrelease);
        rate.setOnClickListener(view -> {
            dialog.cancel();
            sp.putInt(getApplicationContext(), "show", 1);
            try {


                String packageName = this.getPackageName();
                System.out.println("PackageName :" + packageName);
                // The store URL is fixed text, not built from the packageName read above.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=brinoria.math.aptitude"));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                startActivity(intent1);

            } catch (Exception ignored) {
                System.out.println();
            }
        });
        later.setOnClickListener(view -> {
            sp.putInt(getApplicationContext(), "show", 1);
            dialog.cancel();
            reportProblem_new(0);
        });
        dialog.show();
    }

    /**
     * Feedback dialog like reportProblem; when from is 0, sending also opens the exit screen and
     * finishes this activity.
     */
    public void reportProblem_new(int from) {

        Dialog dia = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        dia.setContentView(R.layout.send_feedback);
        dia.setCanceledOnTouchOutside(false);
        TextView header = dia.findViewById(R.id.rep_heading);
        Button send = dia.findViewById(R.id.btnSend);
        header.setText("Send your feedback or suggestions to improve this app");
        EditText txtFeedBack = dia.findViewById(R.id.editText1);
        EditText input_email = dia.findViewById(R.id.input_email);
        TextView privacy_poli = dia.findViewById(R.id.privacy_poli);
        privacy_poli.setOnClickListener(v -> {
            if (isNetworkAvailable(this)) {
                Intent i = new Intent(HomeScreen.this, Privacy_policy.class);
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection...", Toast.LENGTH_SHORT).show();
            }
        });

        send.setOnClickListener(view -> {
            if (isNetworkAvailable(context)) {

                if (txtFeedBack.getText().toString().trim().equals(""))
                    toast("Please enter your feedback");
                else {
                    final Handler handler = new Handler(Looper.myLooper()) {
                    };
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {

                                send_feedback(txtFeedBack.getText().toString(), input_email.getText().toString());

                            } catch (Exception ignored) {

                            }
                            handler.sendEmptyMessage(0);
                        }
                    };
                    thread.start();
                    Toast.makeText(getApplicationContext(), "Feedback sent, Thank you", Toast.LENGTH_SHORT).show();
                    dia.dismiss();
                    // from 0 comes from Rate_us's Later button.
                    if (from == 0) {
                        try {
                            backpresspop1();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Check your internet connection...", Toast.LENGTH_SHORT).show();
            }
        });
        dia.show();
        dia.setCanceledOnTouchOutside(false);
    }


    /**
     * Request code 200 is used by both immediate update flows; any result other than RESULT_OK
     * shows a retry toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 200) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update Failed.... Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the referrer values to the referrer endpoint as a one-map parameter list: app, ref
     * (source), mm (medium), cn (comp) and email, which carries the device id. Called from a
     * worker thread.
     */
    public void send(final Context ctx, String source, String medium, String comp) {
        HttpHandler httpHandler = new HttpHandler();
        final String url = "https://apps.example/apps/referrer.php";
        final ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app", "APT");
        map.put("ref",source);
        map.put("mm",medium);
        map.put("cn",comp);
        map.put("email", Utils.android_id1(ctx));
        params.add(map);
        httpHandler.makeServiceCall(url,params);
    }

    /**
     * Starts an immediate Play update when one is available and allowed. Otherwise, if no review
     * was completed and review_time is set, it counts days since review_time and asks for an
     * in-app review when at least 10 days have passed and a network is present.
     */
    public void app_update_manager() {
        appUpdateManager = AppUpdateManagerFactory.create(HomeScreen.this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // The review check runs only when no immediate update is started here.
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomeScreen.this, 200);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                // Ask for an in-app review once 10 days have passed since review_time
                if (HomeScreen.sp.getString(HomeScreen.this, "review_complete").equals("") && !HomeScreen.sp.getString(HomeScreen.this, "review_time").equals("")) {
                    // Both times are formatted to dd/MM/yyyy and parsed back, dropping the time of
                    // day, so the difference counts calendar days: 23:00 twelve days ago to 08:00
                    // today gives 12. TimeUnit.convert truncates any remainder.
                    long previousTime = Long.parseLong(HomeScreen.sp.getString(HomeScreen.this, "review_time"));
                    long updatetime = Calendar.getInstance().getTimeInMillis();

                    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String currentDate1 = myFormat.format(updatetime);
                    String premiumDate1 = myFormat.format(previousTime);

                    long n = 0;
                    try {
                        long day = TimeUnit.DAYS.convert(Objects.requireNonNull(myFormat.parse(currentDate1)).getTime() - Objects.requireNonNull(myFormat.parse(premiumDate1)).getTime(), TimeUnit.MILLISECONDS);
                        n = day;
                        System.out.println("new Version " + day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The day count is cast to int before the comparison with 10.
                    if ((int) n >= 10) {
                        System.out.println("new Version 1 " + n);
                        if (Utils.isNetworkAvailable(HomeScreen.this)) {
                            inapp_review_dialog();
                        }

                    }
                }
            }
        });
    }

    /**
     * Requests review info and launches the flow only when the request succeeds; a failed request
     * leaves review_complete empty, so the ten-day check runs again on a later launch.
     */
    public void inapp_review_dialog() {

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // Mark the review as done whatever the flow's outcome.
                    HomeScreen.sp.putString(HomeScreen.this, "review_complete", "review_completed");

                });
            }
        });
    }

    /**
     * Non-cancelable purchase confirmation; it is shown only while the activity is not finishing.
     */
    public void congratulations_dialog() {
        final Dialog STATE_DIALOG = new Dialog(HomeScreen.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        STATE_DIALOG.setContentView(R.layout.sample);
        STATE_DIALOG.setCancelable(false);

        TextView title = STATE_DIALOG.findViewById(R.id.title);
        TextView price = STATE_DIALOG.findViewById(R.id.price);
        TextView description = STATE_DIALOG.findViewById(R.id.description);
        TextView stateButton = STATE_DIALOG.findViewById(R.id.state_button);

        description.setText("Your purchase is successfull!!  Now you got ad free version of this App!!");
        stateButton.setText("OK");
        title.setText("Congratulations! ");
        price.setVisibility(View.GONE);
        stateButton.setOnClickListener(v -> {
            // purchesed is stored when OK is pressed, not when the dialog appears.
            sharedPreference.putBoolean(HomeScreen.this, "purchesed", true);
            STATE_DIALOG.dismiss();
        });

        if (!isFinishing()) {
            STATE_DIALOG.show();
        }

    }
}
