/*
 * Shows one notification full screen and lets the user bookmark it, share it or leave with an
 * optional interstitial ad. onCreate reads the notification's id, title and message from the
 * launching intent and marks that row closed in the local SQLite table. It then shows the message
 * in a WebView, either as a URL or wrapped in a small HTML page. Bookmarking toggles a row in
 * notify_saved, keyed by the same show_id. Sharing either lists plain-text share targets at once
 * or, when the message is a link, first fetches the linked text on a worker thread and passes it
 * back to the main thread through a Handler. Every exit goes through exitFun, directly or after
 * the exit dialog and the ad's dismiss callback, and exitFun uses the stored Noti_add flag to
 * decide whether HomeScreen is opened.
 */
package brinoria.math.aptitude;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ST_Activity extends AppCompatActivity {

    WebView content_view;
    Button close_but;
    FloatingActionButton markk;
    String title, message;
    LinearLayout addview, ads_lay_rl;
    TextView adstextview;
    /**
     * show_id comes from the idd extra and keys the update, the bookmark lookups and the insert,
     * so it stays 0 when the intent has no extras; show_ads mirrors the Noti_add extra that
     * exitFun later reads back from preferences.
     */
    int show_ads, show_id;
    /**
     * Opened in onCreate and closed in onDestroy; the click listeners use it in between.
     */
    SQLiteDatabase myDB;
    /**
     * Built once in onCreate and shown again each time notiexit runs, so its buttons are re-wired
     * on every call.
     */
    Dialog noti_dialog;
    SharedPreference sharedPreference;
    SharedPreference sharedPreference_main = new SharedPreference();
    /**
     * Filled by showAllShareApp just before a MyAdapter is attached; the adapter and the row click
     * listeners index into this field, so the positions shown and the positions clicked refer to
     * the same list.
     */
    List<ResolveInfo> listApp;
    /**
     * Defaults to empty so the title view and the copied or shared text get an empty heading when
     * no extras arrive.
     */
    String str_title = "";
    final String tablenew = "noti_cal";
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show; the close
     * button and the back callback test it to choose between the exit dialog and an immediate
     * exit.
     */
    private AdManagerInterstitialAd interstitialAd;
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        sharedPreference = new SharedPreference();
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Registered with this activity as lifecycle owner, so back presses are routed to the
        // callback field for as long as the activity lives.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // The three tables are created if absent because the update and the queries just below run
        // on first launch, before anything else could have created them.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

        myDB.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");

        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved(uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        // From API 30 the status bar is hidden through the insets controller; older releases use
        // the fullscreen window flag; any exception is printed and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        markk = findViewById(R.id.fab);
        close_but = findViewById(R.id.close_but);
        // Same routing as the back callback: with a loaded ad the user is asked first, otherwise
        // the activity exits at once.
        close_but.setOnClickListener(v -> {
            if (interstitialAd != null) {
                notiexit();
            } else {
                exitFun();
            }
        });

        content_view = findViewById(R.id.web);
        addview = findViewById(R.id.ads_lay);
        ads_lay_rl = findViewById(R.id.ads_lay_rl);
        adstextview = findViewById(R.id.adstextview);
        loadBannerAd();
        // May start the interstitial load; the result arrives asynchronously in admanager's
        // callback.
        load_Industrstial();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            int Noti_id = b.getInt("idd");
            int Noti_add = b.getInt("Noti_add");
            title = b.getString("title");
            message = b.getString("message");
            show_id = Noti_id;
            show_ads = Noti_add;
            // Stored in preferences rather than only in the field, because exitFun reads the flag
            // through preferences, also when the ad's dismiss callback calls it.
            sharedPreference.putInt(getApplicationContext(), "Noti_add", show_ads);
            str_title = title;
        }
        // Marks this notification's row as closed (isclose 1); with no extras this targets id 0.
        myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + show_id + "'");

        Cursor notc = myDB.rawQuery("select * from notify_saved where id =" + show_id, null);
        // A count of 0 means not bookmarked, shown with the book1 icon; any other count shows the
        // book icon.
        String notn = notc.getCount() == 0 ? "0" : "1";
        notc.close();

        if (notn.equals("0")) {
            markk.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.book1));
        } else {
            markk.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.book));
        }

        // The dialog fills the screen with the exit layout; only notiexit shows it.
        noti_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        noti_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noti_dialog.setContentView(R.layout.exitlay);

        markk.setOnClickListener(v -> {
            // The table is queried again on each click, so the icon and the table stay in step
            // even after repeated toggles.
            Cursor savedc = myDB.rawQuery("select * from notify_saved where id =" + show_id + " ", null);
            boolean notSaved = savedc.getCount() == 0;
            savedc.close();
            if (notSaved) {
                myDB.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);", new Object[]{show_id + " ", title, message});
                markk.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.book));
                Utils.toast_center(this,"NOTIFICATION SAVED");
            } else {
                myDB.execSQL("delete from notify_saved where id = '" + show_id + "'");
                markk.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.book1));
                Utils.toast_center(this,"NOTIFICATION REMOVED");
            }

        });

        FloatingActionButton fab_share = findViewById(R.id.fab_share);
        fab_share.setOnClickListener(v -> {
            String db_value = Html.fromHtml(message).toString();
            String value = db_value.length() >= 4 ? db_value.substring(0, 4) : db_value;
            System.out.println("value---- " + value);
            if (value.equals("http")) {
                link_data_get(db_value, 0);
            } else {
                Dialog dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.share_dialog);
                ListView listView = dialog.findViewById(R.id.share_list);
                listApp = showAllShareApp();
                // Only when a list comes back is the adapter attached; the dialog is shown either
                // way.
                if (listApp != null) {
                    listView.setAdapter(new MyAdapter());
                    listView.setOnItemClickListener((parent, view1, which, id) -> {
                        // The plain text goes out unescaped here, unlike the fetched text in
                        // link_data_get.
                        share(listApp.get(which), db_value);
                        dialog.dismiss();
                    });
                }
                dialog.show();
            }
        });


        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        content_view.setOnLongClickListener(v -> true);

        TextView tit_txt = findViewById(R.id.sticky);
        tit_txt.setText(str_title);
        content_view.getSettings().setJavaScriptEnabled(true);
        String html = "<!DOCTYPE html>" +
                " <html><head>" +
                " </head>" +
                " <body ><br>" + message + "</body></html>";
        // A message must be longer than four characters and begin with "http" to be loaded as a
        // URL, so a message of exactly "http" is shown as text here while the share button, which
        // tests four or more, would try to fetch it.
        if (message != null) {
            if (message.length() > 4) {
                if (message.substring(0, 4).equals("http")) {
                    content_view.loadUrl(message);
                } else {
                    content_view.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                }
            } else {
                content_view.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
            }
        } else {
            content_view.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }
        // Every link the page navigates to is handed to an external browsable ACTION_VIEW intent,
        // and returning true keeps the WebView from loading it itself.
        content_view.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            //Show loader on url load
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // A progress dialog is shown for each page start and dismissed through
                    // Utils.mProgress in onPageFinished; failures in either are ignored so page
                    // loading continues.
                    Utils.mProgress(ST_Activity.this, "LOADING PLEASE WAIT ", true).show();
                } catch (Exception ignored) {

                }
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
        });
    }

    /**
     * Fetches the text behind the message's URL and then, on the main thread, either copies it to
     * the clipboard (type 1) or offers it through the share dialog (any other type); the share
     * button calls it with type 0.
     */
    public void link_data_get(String message, int type) {
        // A one-element array lets the worker thread and the handler share a result that can
        // change, since locals captured by inner classes must be effectively final.
        final String[] fi_result = {""};
        Utils.mProgress(ST_Activity.this, "Loading... Please Wait...", false).show();
        // The handler is bound to the calling thread's looper, the main thread when called from
        // the share button; requireNonNull throws if the caller's thread has no looper.
        Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnableCode = new Runnable() {
                    @Override
                    public void run() {
                        Utils.mProgress.dismiss();
                        try {
                            System.out.println("linkkkk : " + fi_result[0]);
                            fi_result[0] = fi_result[0].replace("<a href=tel:", "<a tel:");
                            fi_result[0] = fi_result[0].replace("<a href=", " ");
                            System.out.println("linkkkkxyz : " + fi_result[0]);
                            fi_result[0] = fi_result[0].replace("&lang", "%26lang");
                            // the "data=" part is taken from the notification message, not from the fetched URL
                            String[] parse_data = ST_Activity.this.message.split("data=");
                            String send_data = "";
                            if (parse_data != null && parse_data.length > 1) {
                                send_data = " \n" + parse_data[1].split(" ")[0];
                            }
                            if (fi_result[0] != null) {
                                if (type == 1) {
                                    String html = Html.fromHtml(fi_result[0]).toString();
                                    html = html.replace("%26lang", "&lang");
                                    // The leftover ">" characters from rewritten anchor tags are
                                    // turned into spaces in the plain text.
                                    html = html.replace(">", " ");
                                    html = html.replace("/>", " ");
                                    String display_txt = str_title + "\n\n" + html + send_data;
                                    ClipboardManager clipboard = (ClipboardManager) ST_Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The clip is labelled Aptitude and gets the app link appended
                                    // after blank lines.
                                    ClipData clip = ClipData.newPlainText("Aptitude", display_txt + "\n\n\n" + "https://share.example/app-copy");
                                    clipboard.setPrimaryClip(clip);
                                    Utils.toast_center(getApplicationContext(),"Data Copy");
                                } else {
                                    String html = Html.fromHtml(fi_result[0]).toString();
                                    html = html.replace("%26lang", "&lang");
                                    html = html.replace(">", " ");
                                    html = html.replace("/>", " ");
                                    String display_txt = str_title + "\n\n" + html + send_data;
                                    Dialog dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                                    dialog.setContentView(R.layout.share_dialog);
                                    ListView listView = dialog.findViewById(R.id.share_list);
                                    listApp = showAllShareApp();
                                    if (listApp != null) {
                                        listView.setAdapter(new MyAdapter());
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                                // &, + and # are percent-encoded because share can
                                                // put this text into a URI query, where they would
                                                // otherwise split or cut it; "A&B+C#" becomes
                                                // "A%26B%2BC%23".
                                                share(listApp.get(which), display_txt.replaceAll("&", "%26").replaceAll("\\+", "%2B").replaceAll("#", "%23"));
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    dialog.show();
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("linkkkk : " + e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.toast_center(ST_Activity.this,"Try again...");
                                }
                            });
                        }

                    }
                };
                runOnUiThread(runnableCode);
            }

        };

        // Reads the whole response on a worker thread; readLine drops line breaks and blank lines
        // are skipped, so "a\n\nb" is stored as "ab".
        Thread networkThread = new Thread() {
            @Override
            public void run() {
                StringBuffer buffer = new StringBuffer("");
                try {
                    URL url = new URL(message);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            if (line.trim().length() != 0) {
                                buffer.append(line);
                            }
                            System.out.println("linkkkk : " + buffer.toString());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("linkkkk : " + e);
                    runOnUiThread(() -> {
                        Utils.mProgress.dismiss();
                        Utils.toast_center(ST_Activity.this, "Try again...");
                    });
                    return;
                }
                // The result is written before the message is posted, so the handler reads the
                // finished text.
                fi_result[0] = buffer.toString();
                System.out.println("linkkk=== " + Html.fromHtml(fi_result[0]));
                System.out.println("linkkk123=== " + fi_result[0]);
                Message msg = new Message();
                msg.obj = buffer.toString();
                // The handler ignores the message's content and reads the text from fi_result.
                mHandler.sendEmptyMessage(0);
            }
        };
        networkThread.start();

    }

    /**
     * Asks the PackageManager for every activity that accepts a plain-text ACTION_SEND; the
     * returned order is the order the share dialog lists and the order click positions index into.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> listApp = new ArrayList<>();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND, null);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        sharingIntent.setType("text/plain");
        listApp = getPackageManager().queryIntentActivities(sharingIntent, 0);
        return listApp;
    }

    /**
     * For one package named in the code the text travels inside a custom-scheme view URI; for any
     * other choice an ACTION_SEND intent with EXTRA_TEXT is sent straight to the picked activity.
     */
    private void share(ResolveInfo resolveInfo,String check_fi_msg) {
        if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
            Intent sendIntent;
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "APTITUDE TEST AND PREPARATION");
            String url = "whatsapp://send?text=" + "Sharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :" + "\n"+"https://share.example/app-share\n\n" + check_fi_msg +"\n\nSharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :" + "\n"+"https://share.example/app-share";
            // The action ends as ACTION_VIEW, and the whole text rides in the URI's text
            // parameter, which is why link_data_get escapes it first.
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(url));
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);

        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "APTITUDE TEST AND PREPARATION");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :" + "\n"+"https://share.example/app-share\n\n" + check_fi_msg +"\n\nSharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :" + "\n"+"https://share.example/app-share");

            shareIntent.setPackage("com.whatsapp");
            // The explicit component targets exactly the activity the user picked in the list.
            shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            shareIntent.setType("text/*");
            startActivity(shareIntent);
        }

    }

    /**
     * When the stored Noti_add flag is 1, it is reset to 0 and HomeScreen is started after
     * finishing, so the user lands in the app; with any other value the activity just finishes.
     */
    public void exitFun() {
        if (sharedPreference.getInt(this, "Noti_add") == 1) {
            sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
            Intent intent = new Intent(this, HomeScreen.class);
            finish();
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Enabled from construction, so every back press is intercepted and routed the same way as the
     * close button.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (interstitialAd != null) {
                notiexit();
            } else {
                exitFun();
            }
        }
    };

    /**
     * Reads the outer listApp field on each call, so it reflects whatever list showAllShareApp
     * stored last.
     */
    class MyAdapter extends BaseAdapter {
        final PackageManager pm = getPackageManager();

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled: a new row is inflated only when convertView is null, and its view
         * lookups are cached in a ViewHolder tag; the icon, label and package name are loaded
         * again on every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ST_Activity.this).inflate(R.layout.layout_share_app, parent, false);
                holder.ivLogo = convertView.findViewById(R.id.iv_logo);
                holder.tvAppName = convertView.findViewById(R.id.tv_app_name);
                holder.tvPackageName = convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo info = listApp.get(position);
            holder.ivLogo.setImageDrawable(info.loadIcon(pm));
            holder.tvAppName.setText(info.loadLabel(pm));
            holder.tvPackageName.setText(info.activityInfo.packageName);
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName;
        TextView tvPackageName;
    }

    /**
     * A banner is requested only when both containers exist, the network is up and a non-empty
     * BannerId is stored; otherwise the outer container is hidden at once.
     */
    private void loadBannerAd() {
        if (ads_lay_rl != null && addview != null) {
            if (Utils.isNetworkAvailable(ST_Activity.this)) {
                String bannerId = sharedPreference_main.getString(this, "BannerId");

                if (bannerId != null && !bannerId.isEmpty()) {
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(bannerId);
                    // Old views are cleared first, so repeated calls leave a single banner in the
                    // container.
                    addview.removeAllViews();
                    addview.addView(adView);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            addview.setVisibility(View.VISIBLE);
                            ads_lay_rl.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(adError);
                            System.out.println("Banner ad failed to load: " + adError);
                            // Hide the ad container
                            ads_lay_rl.setVisibility(View.GONE);
                        }
                    });
                    adView.loadAd(adRequest);


                } else {
                    ads_lay_rl.setVisibility(View.GONE);
                }
            } else {
                ads_lay_rl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cycles a counter so the interstitial loads only on some launches: with showCountNoti 3, a
     * stored count of 1 becomes 2 and 2 becomes 3 without loading, the next launch sees 3 equal to
     * 3 and loads, and the ad's dismiss callback resets the count to 1; a count of 0 also loads,
     * and a count above the limit is reset to 1.
     */
    private void load_Industrstial() {
        System.out.println("=====load_Industrstial noti_ads_shown:" + sharedPreference_main.getInt(this, "noti_ads_shown_new"));
        if (sharedPreference_main.getInt(this, "noti_ads_shown_new") != 0 &&
                sharedPreference_main.getInt(this, "noti_ads_shown_new") != sharedPreference_main.getInt(this, "showCountNoti")) {

            if (sharedPreference_main.getInt(this, "noti_ads_shown_new") > sharedPreference_main.getInt(this, "showCountNoti")) {
                sharedPreference_main.putInt(this, "noti_ads_shown_new", 1);
            } else {
                sharedPreference_main.putInt(this, "noti_ads_shown_new", (sharedPreference_main.getIntAds(this, "noti_ads_shown_new") + 1));
            }
        } else {
            admanager();
        }
    }

    /**
     * Loads the interstitial with the stored InterstitialId; on success the ad is kept in the
     * field and a full-screen callback makes every dismissal or show failure clear the field and
     * exit, while a load failure leaves the field null so exits go direct.
     */
    private void admanager() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(ST_Activity.this, sharedPreference.getString(this, "InterstitialId"), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {

                ST_Activity.this.interstitialAd = interstitialAd;
                ST_Activity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        ST_Activity.this.interstitialAd = null;
                        // Restarts the counter in load_Industrstial after an ad has actually been
                        // shown and closed.
                        sharedPreference_main.putInt(ST_Activity.this, "noti_ads_shown_new", 1);
                        exitFun();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ST_Activity.this.interstitialAd = null;
                        Utils.loadingDialogdismiss();
                        exitFun();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Utils.loadingDialogdismiss();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                System.out.println("checking the onAdFailedToLoad " + loadAdError);
            }
        });
    }

    /**
     * Styles the exit dialog's three texts with the bundled font and wires its buttons; Yes shows
     * a loading dialog and shows the ad after 1200 ms, leaving the actual exit to the ad
     * callbacks, while No only closes the dialog and keeps the user here.
     */
    public void notiexit() {
        TextView btnYes = noti_dialog.findViewById(R.id.btnYes);
        Typeface yesface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf");
        btnYes.setTypeface(yesface);
        TextView btnNo = noti_dialog.findViewById(R.id.btnNo);
        Typeface noface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf");
        btnNo.setTypeface(noface);
        TextView exittxt = noti_dialog.findViewById(R.id.textview);
        Typeface exitface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf");
        exittxt.setTypeface(exitface);
        btnYes.setOnClickListener(view -> {
            noti_dialog.dismiss();
            if (interstitialAd != null) {
                Utils.loadingDialog(ST_Activity.this);
                // The lambda reads the field when it runs, 1200 ms after the loading dialog
                // appears; onAdShowedFullScreenContent or the failure callback then dismisses that
                // loading dialog.
                new Handler(Looper.myLooper()).postDelayed(() -> interstitialAd.show(ST_Activity.this), 1200);
            } else {
                exitFun();
            }
        });
        btnNo.setOnClickListener(view -> noti_dialog.dismiss());
        noti_dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed before the activity's window goes away, then the
        // database opened in onCreate is closed.
        Utils.loadingDialogdismiss();
        myDB.close();
    }
}
