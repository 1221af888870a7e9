/*
 * Shows the current user's past daily-test attempts as a list and lets them reopen one for review
 * or for a retry. onCreate sets up the full-screen window and fonts, sets the title, then calls
 * loadBannerAd and onCreateMth. onCreateMth reads the attempts for the stored notid from
 * daily_test and fills parallel arrays with one row per attempt. A Review or Retry tap passes the
 * row index to btnReviewReviw, which writes that attempt's data into shared preferences and starts
 * Questions. mPreferences must be assigned before onCreateMth and btnReviewReviw run, because both
 * read or write it.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Back presses go through the callback field registered in onCreate, so back closes this screen
 * with a right-slide transition.
 */
public class DailyTestReport_new extends AppCompatActivity {
    /**
     * These arrays are filled by the same loop index in onCreateMth, and btnReviewReviw reads all
     * four with the index taken from the tapped view's id.
     */
    int[] notIds;
    LayoutInflater inflater;
    String[] totQues, random_array_value, daily_test_date;
    /**
     * Static and reassigned in each onCreate; onCreateMth reads notid from it and btnReviewReviw
     * writes the chosen attempt into it.
     */
    public static SharedPreferences mPreferences;
    DataBaseHelper1 dbHelper;
    Cursor cursor;
    TextView t2, t3, t4, t5, tt1, text_action;
    LinearLayout ads_lay;
    RelativeLayout ads_layview;
    /**
     * Holds the ad unit id read under the key BannerId in loadBannerAd.
     */
    static final SharedPreference sp_banner = new SharedPreference();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The callback field is initialised when the activity is constructed, before onCreate
        // runs, so it is non-null here.
        getOnBackPressedDispatcher().addCallback(this, callback);
        try {
            // On API 30 and above the status bar is hidden through the insets controller; older
            // versions use the fullscreen window flag instead. Any exception is only printed, and
            // the layout is still set.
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
        setContentView(R.layout.daily_test_report_new);

        text_action = findViewById(R.id.text_action);
        Typeface custom_font8 = Typeface.createFromAsset(getAssets(), "Amaranth-Bold.otf");
        text_action.setTypeface(custom_font8);

        tt1 = findViewById(R.id.tt1);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "Amaranth-Regular.otf");
        tt1.setTypeface(custom_font);

        t2 = findViewById(R.id.t2);
        Typeface custom_font2 = Typeface.createFromAsset(getAssets(),
                "Amaranth-Regular.otf");
        t2.setTypeface(custom_font2);

        t3 = findViewById(R.id.t3);
        Typeface custom_font3 = Typeface.createFromAsset(getAssets(),
                "Amaranth-Regular.otf");
        t3.setTypeface(custom_font3);

        t4 = findViewById(R.id.t4);
        Typeface custom_font4 = Typeface.createFromAsset(getAssets(),
                "Amaranth-Regular.otf");
        t4.setTypeface(custom_font4);

        t5 = findViewById(R.id.t5);
        Typeface custom_font5 = Typeface.createFromAsset(getAssets(),
                "Amaranth-Regular.otf");
        t5.setTypeface(custom_font5);

        mPreferences = getSharedPreferences("", MODE_PRIVATE);

        // The title is set in two passes. It is first chosen by whichever of dailly1 or dailly2 is
        // still 0, then overridden when notid is 1 or 2. If neither pass matches, the layout's own
        // text stays.
        if (HomeScreen.sp.getInt(getApplicationContext(), "dailly1") == 0) {
            text_action.setText("DAILY TEST 1");
        } else if (HomeScreen.sp.getInt(getApplicationContext(), "dailly2") == 0) {
            text_action.setText("DAILY TEST 2");
        }
        if (HomeScreen.sp.getInt(getApplicationContext(), "notid") == 1) {
            text_action.setText("DAILY TEST 1");
        } else if (HomeScreen.sp.getInt(getApplicationContext(), "notid") == 2) {
            text_action.setText("DAILY TEST 2");
        }

        ads_layview = findViewById(R.id.ads_layview);
        ads_lay = findViewById(R.id.ads_lay);

        // The banner is requested before the list is built, so the list does not depend on the ad
        // loading.
        loadBannerAd();
        onCreateMth();
    }


    /**
     * Does nothing if either ad container is missing from the layout. It hides ads_layview when
     * there is no network, when the banner id is null or empty, or when loading fails, and it
     * shows both containers only after a successful load.
     */
    private void loadBannerAd() {

        if (ads_layview != null && ads_lay != null) {
            if (Utils.isNetworkAvailable(DailyTestReport_new.this)) {
                String bannerId = sp_banner.getString(DailyTestReport_new.this, "BannerId");

                if (bannerId != null && !bannerId.isEmpty()) {
                    AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

                    // Initialize the banner ad
                    AdManagerAdView adView = new AdManagerAdView(DailyTestReport_new.this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(bannerId);

                    // Clear any existing views and add the ad view
                    ads_lay.removeAllViews();
                    ads_lay.addView(adView);

                    // Set the Ad Listener
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Make the layout visible when ad is loaded
                            ads_lay.setVisibility(View.VISIBLE);
                            ads_layview.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // Only the outer ads_layview is hidden on failure; ads_lay keeps its
                            // current visibility.
                            System.out.println("Banner ad failed to load: " + adError);
                            // Hide the ad layout if ad fails to load
                            ads_layview.setVisibility(View.GONE);
                        }
                    });
                    adView.loadAd(request);
                } else {
                    // Hide the ad layout if banner ID is invalid
                    ads_layview.setVisibility(View.GONE);
                }
            } else {
                // Hide the ad layout if no internet
                ads_layview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the attempt list. Each cursor row becomes one inflated row view wrapped in a
     * TableRow, and the values btnReviewReviw needs later are copied into the arrays before the
     * cursor is closed.
     */
    private void onCreateMth() {
        dbHelper = new DataBaseHelper1(this);
        // Rows are ordered by id descending, so index 0 and the serial number 1 belong to the
        // newest attempt.
        String selqry = "select * from daily_test where notid='" + mPreferences.getInt("notid", 0) + "' order by id desc";
        cursor = dbHelper.getQry(selqry);
        int arcount = cursor.getCount();

        totQues = new String[arcount];
        random_array_value = new String[arcount];
        daily_test_date = new String[arcount];
        notIds = new int[arcount];

        LinearLayout tableLayout = findViewById(R.id.lists);
        tableLayout.removeAllViews();
        // An empty TableLayout is added first; the TableRows below are added to the LinearLayout
        // itself, not into that TableLayout.
        tableLayout.addView(new TableLayout(this));

        for (int i = 0; i < arcount; i++) {
            cursor.moveToPosition(i);
            // Column 1 holds the date, 6 the question count, 7 the selection condition that retry
            // uses, and 9 the notification id. Column 2 supplies only the score numerator.
            daily_test_date[i] = cursor.getString(1);
            totQues[i] = cursor.getString(6);
            random_array_value[i] = cursor.getString(7);
            notIds[i] = cursor.getInt(9);
            TableRow tableRow = new TableRow(this);

            LayoutInflater inf2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View column = inf2.inflate(R.layout.daily_test_report_new_adapter, null, false);

            TextView sno = column.findViewById(R.id.sno);
            Typeface custom_font6 = Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf");
            sno.setTypeface(custom_font6);

            TextView date = column.findViewById(R.id.date);
            Typeface custom_font7 = Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf");
            date.setTypeface(custom_font7);

            TextView score = column.findViewById(R.id.score);
            Typeface custom_font8 = Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf");
            score.setTypeface(custom_font8);

            TextView review = column.findViewById(R.id.review);
            Typeface custom_font9 = Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf");
            review.setTypeface(custom_font9);

            TextView retry = column.findViewById(R.id.retry);
            Typeface custom_font10 = Typeface.createFromAsset(getAssets(), "Amaranth-Regular.otf");
            retry.setTypeface(custom_font10);

            // The serial number is 1-based; for example, the third row (i = 2) shows 3.
            sno.setText((i + 1) + "");
            date.setText(daily_test_date[i] + "");
            // For example, a value of 7 in column 2 and 10 in column 6 shows as 7/10.
            score.setText(cursor.getString(2) + "/" + cursor.getString(6));
            // Both buttons in a row get the row index as their view id, and the click handlers
            // read it back as the array index for btnReviewReviw.
            review.setId(i);
            retry.setId(i);
            review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // The click already runs on the UI thread, so runOnUiThread runs the call at
                    // once.
                    runOnUiThread(() -> btnReviewReviw(id, "review"));
                }
            });

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    runOnUiThread(() -> btnReviewReviw(id, "retry"));
                }
            });

            tableRow.addView(column);
            tableLayout.addView(tableRow);
        }
        cursor.close();
    }

    /**
     * Hands the chosen attempt to Questions through shared preferences, resets the score and
     * question position, then replaces this screen. vid must be a valid index into the arrays
     * filled by onCreateMth.
     */
    public void btnReviewReviw(int vid, String type) {
        HomeScreen.sharedPrefAdd("daily_test_question1", totQues[vid], mPreferences);
        HomeScreen.sharedPrefAdd("random_array_value1", random_array_value[vid], mPreferences);
        HomeScreen.sharedPrefAdd("random_array_value2", "", mPreferences);
        HomeScreen.sharedPrefAdd("dates", daily_test_date[vid], mPreferences);
        HomeScreen.sharedPrefAdd("from_retry_reviw_mode", "yes", mPreferences);
        // nots receives the attempt's notification id, and from_retry_reviw_mode marks that
        // Questions was opened from this list.
        HomeScreen.sharedPrefAddInt("nots", notIds[vid], mPreferences);

        System.out.println(daily_test_date[vid] + " not_not " + notIds[vid]);

        if (type.equals("review")) {
            HomeScreen.sharedPrefAdd("testtype", "testReview", mPreferences);
        } else if (type.equals("retry")) {
            HomeScreen.sharedPrefAdd("testtype", "test", mPreferences);
            DataBaseHelper dbHelper = new DataBaseHelper(DailyTestReport_new.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // random_array_value[vid] is placed directly after WHERE, so the stored value must be
            // a complete SQL condition on ques. The matching questions have their answers blanked
            // so the retry starts unanswered.
            db.execSQL("UPDATE ques SET user_ans='' where " + random_array_value[vid] + ";");
            System.out.println("UPDATE ques SET user_ans='' where " + random_array_value[vid] + ";");
            dbHelper.close();
        }

        // Score and question position are reset to 0 so Questions starts at the first question
        // with no carried-over score.
        HomeScreen.sharedPreference_main.putInt(this, "score", 0);
        HomeScreen.sp.putInt(DailyTestReport_new.this, "question_Positon", 0);

        Intent in = new Intent(this, Questions.class);
        startActivity(in);
        // This screen is finished, so going back from Questions does not return to it.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


    }

    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    };
}
