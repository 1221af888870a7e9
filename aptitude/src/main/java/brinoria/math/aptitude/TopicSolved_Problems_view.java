/*
 * Shows the stored solved-problem HTML for the topic named by the "itemvalue" preference in a
 * full-screen WebView, with a banner ad and an interstitial that is loaded only on some visits.
 * onCreate does all the setup: it hides the status bar, reads the topic, runs one query, loads the
 * result or a fallback page, and then starts both ads. Leaving goes through notiexit when an
 * interstitial is ready and through exitFun otherwise. The interstitial's callbacks also end in
 * exitFun, so exitFun guards with isFinishing. The interstitialAd field is shared by the load
 * callback, the leave paths and the show callbacks.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class TopicSolved_Problems_view extends Activity {
    WebView data;
    Cursor c;
    DataBaseHelper1 db1;
    /**
     * Static, so all instances share the preferences object opened last; exitFun writes
     * savedPosition through it.
     */
    public static SharedPreferences mPreferences;
    LinearLayout ads_lay,ads_lay_rl;
    TextView adstextview;
    final Context context = this;

    TextView text_action;
    SharedPreference sharedPreference_main= new SharedPreference();
    /**
     * Null until admanager's load succeeds, and null again after the ad is dismissed or fails to
     * show. Its value decides whether leaving asks first through notiexit or exits at once.
     */
    private AdManagerInterstitialAd interstitialAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog opened by notiexit's Yes button, in case the activity ends
        // while that dialog is still up.
        Utils.loadingDialogdismiss();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // On API 30 and above the status bar is hidden through the insets controller; older
            // versions use the full-screen window flag. Any failure is only logged, so the screen
            // still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController =getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception e){e.printStackTrace();}
        setContentView(R.layout.solved_problem);
        data = (WebView) findViewById(R.id.webView1);
        mPreferences = getSharedPreferences("", MODE_PRIVATE);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        ads_lay_rl = (LinearLayout) findViewById(R.id.ads_lay_rl);
        adstextview = (TextView) findViewById(R.id.adstextview);

        text_action = (TextView) findViewById(R.id.text_action);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
        text_action.setTypeface(font);
        text_action.setText("SOLVED PROBLEMS");

        Button btncancel = (Button) this.findViewById(R.id.btnCancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (interstitialAd != null) {
                    notiexit();
                } else {
                    exitFun();
                }
            }
        });
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        data.setOnLongClickListener(new View.OnLongClickListener()
        {
            public boolean onLongClick(View v)
            {
                return true;
            }
        });


        db1 = new DataBaseHelper1(this);

        // If no topic was stored, the default string "0" is queried like any other name.
        String itemVal = mPreferences.getString("itemvalue", "0");

        // Single quotes are doubled so the name stays inside the SQL literal; for example, it's
        // becomes it''s.
        c = db1.getQry("select solved_problem from  solved where name="
                + "'" + itemVal.replace("'", "''") + "'");
        try {
            // Only the first matching row is shown. getColumnIndexOrThrow throws if the column is
            // absent, and that case lands in the catch below, which shows the error page.
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                // The asset base URL lets relative references in the stored HTML resolve against
                // the app's assets folder.
                data.loadDataWithBaseURL("file:///android_asset/",
                        "" + c.getString(c.getColumnIndexOrThrow("solved_problem"))
                        , "text/html", "utf-8", null);
            } else {
                String noDataMessage = "<html><body><p>No solved problems found for this topic.</p></body></html>";
                data.loadDataWithBaseURL("file:///android_asset/", noDataMessage, "text/html", "utf-8", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = "<html><body><p>Error loading solved problems.</p></body></html>";
            data.loadDataWithBaseURL("file:///android_asset/", errorMessage, "text/html", "utf-8", null);
        } finally {
            // The cursor is closed whether the load succeeded, found nothing or threw. The helper
            // is closed only after that.
            if (c != null) {
                c.close();
            }
        }
        db1.close();
        // Both ads start after the content is loaded. A slow or failed ad request never delays the
        // page.
        loadBannerAd();
        load_Industrstial();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the activity closes only through notiexit or exitFun. Other
        // keys are passed to super, but true is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interstitialAd != null) {
                notiexit();
            } else {
                exitFun();
            }
        } else {
            super.onKeyDown(keyCode, event);
        }

        return true;
    }
    private void loadBannerAd() {
        if (ads_lay_rl != null && ads_lay != null) {
            // The banner is requested only when both containers exist, the network is up and a
            // BannerId is stored. In every other case the outer container is hidden.
            if (Utils.isNetworkAvailable(this)) {

                String admobKey = sharedPreference_main.getString(this, "BannerId");
                if (admobKey != null && !admobKey.isEmpty()) {
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(admobKey);
                    // Clears any earlier ad view, so the container holds exactly one banner.
                    ads_lay.removeAllViews();
                    ads_lay.addView(adView);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            // Both containers become visible only once an ad has actually loaded.
                            ads_lay.setVisibility(View.VISIBLE);
                            ads_lay_rl.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            System.out.println("Banner ad failed to load: " + adError);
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
     * Counts visits in TopicSolved_ads_shown against showCountOther and loads an interstitial only
     * when the two are equal. For example, with showCountOther 3 and a stored 1, the next visits
     * store 2 and then 3, and the visit after that loads an ad. The count is reset to 1 only when
     * an ad is dismissed, so every visit loads one until that happens. A count above the limit,
     * for example after showCountOther is lowered, is reset to 1.
     */
    private void load_Industrstial() {
        int adsShown = sharedPreference_main.getInt(this, "TopicSolved_ads_shown");
        int showCountOther = sharedPreference_main.getInt(this, "showCountOther");
        if (adsShown == showCountOther) {
            admanager();
        } else if (adsShown > showCountOther) {
            sharedPreference_main.putInt(this, "TopicSolved_ads_shown", 1);
        } else {
            int newAdsCount = sharedPreference_main.getIntAds(this, "TopicSolved_ads_shown") + 1;
            sharedPreference_main.putInt(this, "TopicSolved_ads_shown", newAdsCount);
        }
    }

    public void admanager() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // The ad unit comes from the stored InterstitialId. The full-screen callbacks are attached
        // before the ad is stored for the leave paths to use.
        AdManagerInterstitialAd.load(this, sharedPreference_main.getString(this,"InterstitialId"), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // Clears the ad so it is not shown twice and restarts the visit
                                // count at 1. The user had already chosen to leave, so the screen
                                // closes.
                                interstitialAd = null;
                                sharedPreference_main.putInt(TopicSolved_Problems_view.this, "TopicSolved_ads_shown", 1);
                                exitFun();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                // Removes the loading dialog from notiexit and still exits, so the
                                // user is not left on the screen.
                                interstitialAd = null;
                                Utils.loadingDialogdismiss();
                                exitFun();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {

                                // The loading dialog is no longer needed once the ad covers the
                                // screen. exitFun runs later, on dismissal.
                                Utils.loadingDialogdismiss();
                            }

                            @Override
                            public void onAdClicked() {
                                // Ad clicked
                            }

                            @Override
                            public void onAdImpression() {

                            }

                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // interstitialAd stays null, so Back and Cancel go straight to exitFun.
                        interstitialAd = null;
                        System.out.println("checking the onAdFailedToLoad " + loadAdError);

                    }
                });
    }


    /**
     * Resets savedPosition to "0" and finishes with the slide-out animation. The isFinishing guard
     * makes repeat calls from the dialog, the delayed task and the ad callbacks harmless.
     */
    public void exitFun() {
        try {
            if (mPreferences != null) {
                HomeScreen.sharedPrefAdd("savedPosition","0", mPreferences);
            }

            if (!isFinishing()) {
                try {
                    // The transition is set both before and after finish, each in its own try, so
                    // a failure in either one does not stop the activity from finishing.
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
                try {
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Fallback: if anything above threw, the activity still tries a plain finish.
            e.printStackTrace();
            try {
                if (!isFinishing()) {
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Shows the full-screen exit dialog. Yes shows the ready interstitial after a short loading
     * pause and then exits; No only closes the dialog and keeps the user on this screen.
     */
    public void notiexit() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.exitlay);
        TextView btn_yes =dialog.findViewById(R.id.btnYes);
        Typeface font3 = Typeface.createFromAsset(getApplicationContext().getAssets(),"Amaranth-Regular.otf");
        btn_yes.setTypeface(font3);
        TextView btn_no =dialog.findViewById(R.id.btnNo);
        Typeface font5 = Typeface.createFromAsset(getApplicationContext().getAssets(),"Amaranth-Regular.otf");
        btn_no.setTypeface(font5);
        TextView textview=dialog.findViewById(R.id.textview);
        Typeface font6 = Typeface.createFromAsset(getApplicationContext().getAssets(),"Amaranth-Regular.otf");
        textview.setTypeface(font6);
        btn_yes.setOnClickListener(view ->{
            dialog.dismiss();

            // The ad is captured at tap time, so the delayed task shows that same ad even if the
            // field changes before it runs.
            AdManagerInterstitialAd interstitialAd = this.interstitialAd;
            // The ad may have been cleared after the dialog opened, in which case the screen
            // closes at once.
            if (interstitialAd == null) {
                try {
                    exitFun();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            try {

                // The loading dialog stays up until the ad reports it was shown or failed to show.
                Utils.loadingDialog(this);
            } catch (Exception e) {

                e.printStackTrace();
            }

            // The 1200 ms delay keeps the loading dialog visible briefly before the ad is shown.
            new Handler(Looper.myLooper()).postDelayed(() -> {
                try {

                    // Checked again because the activity may have started finishing during the
                    // delay. If it has, nothing is shown and no second exit happens.
                    if (interstitialAd != null && !isFinishing()) {


                        interstitialAd.show(this);
                    } else {

                        if (!isFinishing()) {
                            exitFun();
                        }

                    }
                } catch (Exception e) {
                    // A failed show still ends in exitFun, so the user is never stuck behind the
                    // loading dialog.
                    e.printStackTrace();
                    try {

                        if (!isFinishing()) {
                            exitFun();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            },1200);

        });
        btn_no.setOnClickListener(view -> dialog.dismiss());
        dialog.show();


    }

}
