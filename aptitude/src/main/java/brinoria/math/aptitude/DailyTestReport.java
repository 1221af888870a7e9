/*
 * Shows the daily test history for the notification id kept in preferences as an HTML table in a
 * WebView, and lets each row be reviewed or retried. onCreate sets up the fullscreen window, ad
 * dialog and ad layout, then onCreateMth copies each daily_test row into parallel arrays and
 * registers two JavaScript bridges per row. A button's onclick calls performClick on its bridge,
 * which reaches btnReviewReviw to store that row in preferences and open Questions. While resumed,
 * a one-second timer counts the addtime preference down; at zero it shows the ad dialog, then
 * restarts the countdown at 900.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class DailyTestReport extends Activity {


    WebView webViewDailyTestReport;
    Button btnReview[], btnRetry[];
    String summary = "", bodyFont = "";
    Cursor c;
    DataBaseHelper1 db1;
    int not[];
    public static int isFirst = 0;

    Dialog diamain;
    Timer t1;
    /**
     * Countdown value written back to addtime on each tick; it is a field so the anonymous
     * TimerTask can change it.
     */
    int t;
    Boolean clicked = false;
    /**
     * Static and reassigned on each onCreate; read by the timer thread, the dialog listeners and
     * btnReviewReviw.
     */
    static public SharedPreferences mPreferences;
    public AdView adView, adView2;
    public AdRequest adRequestmd, adRequestban;
    public InterstitialAd interstitialAd;
    public static InterstitialAd interstitialAd2;
    public static InterstitialAd interstitialAd3;
    LinearLayout AddLayout;

    /**
     * Parallel arrays indexed by table row: the date comes from cursor column 1, total questions
     * from column 6 and the question selection from column 7, with not[] holding column 9.
     */
    String totQues[], random_array_value[], daily_test_date[];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.daily_test_report);
        // The dialog is built once here and reused; timee sets its fonts, colors and listeners
        // each time it is about to be shown.
        diamain = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        diamain.setContentView(R.layout.videoad);
        diamain.getWindow().getAttributes().windowAnimations = R.style.AnimationPopup1;
        AddLayout = (LinearLayout) findViewById(R.id.addview_daily);
        mPreferences = getSharedPreferences("", MODE_PRIVATE);
        if (isNetworkAvailable()) {
            HomeScreen.load_addFromMain(getApplicationContext(), AddLayout);
            AddLayout.setVisibility(View.VISIBLE);
        }
        // Checked after the load so the removal flag wins: with "okremove" the layout is hidden
        // even when the network was available.
        if (mPreferences.getString("remo", "").equals("okremove")) {
            AddLayout.setVisibility(View.GONE);
        }
        onCreateMth();
    }

    private void onCreateMth() {
        webViewDailyTestReport = (WebView) findViewById(R.id.webViewDailyTest);
        webViewDailyTestReport.getSettings().setJavaScriptEnabled(true);
        WebSettings ws = webViewDailyTestReport.getSettings();
        ws.setJavaScriptEnabled(true);
        bodyFont = "<style> body { font-size:" + getResources().getString(R.string.body_font)
                + "px; } </style>";
        db1 = new DataBaseHelper1(DailyTestReport.this);
        // Only rows whose notid matches the stored value (0 when unset) are read, highest id
        // first, so table row 1 is the newest test.
        c = db1.getQry("select * from daily_test where notid='" + mPreferences.getInt("notid", 0) + "' order by id desc");
        summary = "<!DOCTYPE html> <html> <head> <link rel='stylesheet' href='editedcss.css'> <style> </style> "
                + bodyFont
                + "</head> <body style='' class=''> <div class='fallingLeaves'> <span></span> <span></span> <span></span> <span></span> </div> "
                + "<!-- <table align='center' style='margin-top:10%' class='CSSTableGenerator shake'> --> "
                + "<table align='center' style=''" + "class='CSSTableGenerator' > <tr><td >No</td> <td>"
                + " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Date&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td> <td> Score</td> "
                + "<td> Review </td> <td> Retry </td> </tr> ";
        // With no rows every array is empty and the page shows only the header row.
        int count = c.getCount();
        btnReview = new Button[count];
        btnRetry = new Button[count];
        totQues = new String[count];
        random_array_value = new String[count];
        daily_test_date = new String[count];
        not = new int[count];
        // Index i ties together the cursor row, the table row, the array slot and the bridge names
        // btnReview<i> and btnRetry<i>. For example, the third row's Retry button calls
        // btnRetry2.performClick(), whose bridge was made with position 2.
        for (int i = 0; i < count; i++) {
            c.moveToPosition(i);
            daily_test_date[i] = c.getString(1);
            totQues[i] = c.getString(6);
            random_array_value[i] = c.getString(7);
            not[i] = c.getInt(9);
            // Bridges are added before loadDataWithBaseURL below because a WebView exposes added
            // JavaScript interfaces only to pages loaded afterwards.
            web_click(webViewDailyTestReport, "btnReview" + i, i);
            web_click(webViewDailyTestReport, "btnRetry" + i, i);
            System.out.println(not[i] + "  ---  ");
            // The score cell shows column 2 over column 6, e.g. 7/10; the date cell comes from
            // column 1.
            summary = summary + "<tr><td>&nbsp;" + (i + 1) + "</td><td> "
                    + c.getString(1)
                    + " </td> <td> "
                    + c.getString(2)
                    + "/"
                    + c.getString(6)
                    + "</td> <td> <button type='button' onclick='btnReview" + i + ".performClick();' class='inviteButton'>Review</button> </td> <td> <button type='button' onclick='btnRetry" + i + ".performClick();' class='inviteButton'>Retry</button> </td> </tr>";

        }
        // Closed only after every value the click handlers need has been copied into the arrays.
        c.close();
        db1.close();
        summary = summary
                + " </table> <br><br> <br><br> </body> </html>";
        // The asset base URL lets the page's relative editedcss.css link load from questionfiles.
        webViewDailyTestReport.loadDataWithBaseURL("file:///android_asset/questionfiles/", summary, "text/html", "utf-8", null);
        summary = "<html> " +
                "<head> " +
                "    <style> " +
                "@font-face { " +
                "font-family:'Bamini'; " +
                "src: url('file:///android_asset/Baamini.ttf') " +
                "} " +
                "</style> " +
                "</head> " +
                "<body '> " +
                "<font face='Bamini' > " +
                "nghUj;Jjy;;<br> " +
                "E}y; E}yhrphpaH<br> " +
                "m)jpUKUfhw;Wg;gil - ngUq;nfsrpahH<br> " +
                "(,)rpWghzhw;Wg;gil - ey;Y}H ej;jj;jjnfsrpfdhH<br> " +
                "M)ngUehuhw;Wgil - Klj;jhkf; fz;zdhH<br> " +
                "(<)kiygLflhk; - ef;fPuH<br> " +
                "</font> "
                + "</body> </html>";
    }

    public void reivewAndRetryWebviewClickListener(int position) {
        web_click(webViewDailyTestReport, "btnReview", position);
        web_click(webViewDailyTestReport, "btnRetry", position);
    }

    /**
     * Each call registers a new bridge object under name, capturing position. The branch is picked
     * by prefix, so btnReview0 and btnReview12 both take the review path, each with its own
     * position.
     */
    public void web_click(final WebView web, final String name, final int position) {
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick() {
                if (name.startsWith("btnReview")) {
                    Toast.makeText(DailyTestReport.this, "" + position, Toast.LENGTH_SHORT).show();
                    btnReviewReviw(position, "review");
                } else if (name.startsWith("btnRetry")) {
                    btnReviewReviw(position, "retry");
                    Toast.makeText(DailyTestReport.this, "" + position, Toast.LENGTH_SHORT).show();
                }
            }
        }, name);
    }

    /**
     * Opens the questions screen to review or retry a daily test.
     *
     * @param position Row position of the selected test in the report
     * @param from     "review" or "retry"
     */
    public void btnReviewReviw(int position, String from) {
        // Writes the chosen row's totals, question selection, date and number under fixed keys
        // before Questions starts. It also clears random_array_value2 and sets
        // from_retry_reviw_mode to yes.
        HomeScreen.sharedPrefAdd("daily_test_question1", totQues[position], mPreferences);
        HomeScreen.sharedPrefAdd("random_array_value1", random_array_value[position], mPreferences);
        HomeScreen.sharedPrefAdd("random_array_value2", "", mPreferences);
        HomeScreen.sharedPrefAdd("dates", daily_test_date[position], mPreferences);
        HomeScreen.sharedPrefAdd("from_retry_reviw_mode", "yes", mPreferences);
        HomeScreen.sharedPrefAddInt("nots", not[position], mPreferences);
        // A from value other than review or retry sets no testtype and clears nothing, yet
        // Questions still opens.
        if (from.equals("review")) {
            HomeScreen.sharedPrefAdd("testtype", "testReview", mPreferences);
        } else if (from.equals("retry")) {
            HomeScreen.sharedPrefAdd("testtype", "test", mPreferences);

            // Clear the previous answers of the questions in this test
            DataBaseHelper db = new DataBaseHelper(DailyTestReport.this);
            SQLiteDatabase sqlDb = db.getWritableDatabase();
            // The row's random_array_value is used as the whole WHERE condition, so it must be a
            // SQL condition over ques. Every matching question gets an empty user_ans before the
            // retry.
            sqlDb.execSQL("UPDATE ques SET user_ans='' where " + random_array_value[position] + ";");
            System.out.println("UPDATE ques SET user_ans='' where " + random_array_value[position] + ";");
            db.close();
        }

        Intent intent = new Intent(DailyTestReport.this, Questions.class);
        startActivity(intent);
        // Finishing here keeps this report off the back stack.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void toast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, HomeScreen starts in a new task with the old task
        // cleared and from=otherscreen, so it is the only screen left.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(DailyTestReport.this, HomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "otherscreen");
        startActivity(intent);
        overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        // Every resume creates a fresh Timer in t1, and onPause cancels it, so one countdown runs
        // while the screen is visible.
        timee();
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // The remaining count is already saved in addtime, so a later resume continues from it
            // rather than from 900.
            t1.cancel();
        } catch (Exception e) {

        }

    }

    public void timee() {
        t1 = new Timer();
        // The first tick comes after one second, then one per second on the timer's own thread.
        t1.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Reading addtime from preferences on each tick lets the countdown carry over
                // between screens. For example, addtime 3 is written as 2, 1 and 0 on three ticks,
                // and the fourth tick takes the else branch.
                t = Integer.parseInt(mPreferences
                        .getInt("addtime", 0) + "");

                if (t > 0) {
                    t--;
                    System.out.println("times---" + t);
                    sharedPrefAddInt("addtime", t, mPreferences);
                } else {
                    // Cancelled before posting to the UI thread, so no further ticks run while the
                    // dialog is pending.
                    t1.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Online, the dialog is shown and the countdown restarts only after it
                            // is dismissed; offline, it restarts at once.
                            if (isNetworkAvailable()) {
                                Typeface ttf = Typeface.createFromAsset(
                                        getBaseContext().getAssets(), "deftonestylus.ttf");

                                TextView yes1 = (TextView) diamain.findViewById(R.id.common_web1);
                                yes1.setTypeface(ttf);
                                final TextView yes = (TextView) diamain
                                        .findViewById(R.id.purches);
                                final TextView no = (TextView) diamain
                                        .findViewById(R.id.cancel);

                                yes.setBackgroundColor(Color.parseColor(mPreferences.getString("color", "")));
                                no.setBackgroundColor(Color.parseColor(mPreferences.getString("color", "")));
                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        diamain.dismiss();

                                        if (HomeScreen.mPreferences.getString("set_add", "").equals("fb")) {
                                        }

                                    }
                                });
                                no.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        diamain.dismiss();
                                    }
                                });
                                // Both buttons dismiss the dialog. Any dismissal resets addtime to
                                // 900 and calls onResume to start a new timer, so the next dialog
                                // comes about fifteen minutes later.
                                diamain.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        sharedPrefAddInt("addtime", 900,
                                                mPreferences);
                                        onResume();
                                    }
                                });
                                diamain.show();
                            } else {
                                sharedPrefAddInt("addtime", 900,
                                        mPreferences);
                                onResume();
                            }
                        }
                    });

                }
            }
        }, 1000, 1000);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else
            return false;

    }

    /**
     * commit writes synchronously on the calling thread; its boolean result is ignored.
     */
    public static void sharedPrefAdd(String key, String value, SharedPreferences mPreferences) {

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Also called every second from the timer thread, so each tick does a synchronous write.
     */
    public static void sharedPrefAddInt(String key, int value,
                                        SharedPreferences mPreferences) {

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

}
