/*
 * Shows one tips-and-tricks entry as HTML in a web view, taking the entry name from the
 * "itemvalue1" preference and its HTML from the tips table, and wraps leaving the screen in an
 * interstitial-ad flow. onCreate builds the screen, starts the banner and, through
 * load_Industrstial, uses a visit counter to decide whether to preload an interstitial. Both the
 * cancel button and the back key go to notiexit when an interstitial is loaded, and to exitFun
 * otherwise. The interstitialAd field links these paths: the load callback sets it, dismissal or a
 * failure to show clears it, and each exit path checks it.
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
import android.view.ViewGroup;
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

public class Tips_and_Tricks_view extends Activity {

    final Context context = this;
    DataBaseHelper1 db1;
    Cursor cursor;
    WebView data;
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show; while it is
     * set, leaving asks for confirmation first.
     */
    private AdManagerInterstitialAd interstitialAd;
    LinearLayout ads_lay, ads_lay_rl;
    TextView adstextview;
    TextView text_action;
    /**
     * Static and reassigned in every onCreate; exitFun writes through it, so it relies on onCreate
     * having run.
     */
    public static SharedPreferences mPreferences;
    SharedPreference sharedPreference_main = new SharedPreference();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog that notiexit may have opened if the activity dies before the
        // interstitial's callbacks do it.
        Utils.loadingDialogdismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // API 30 and above hide the status bar through the insets controller, and older
            // versions use the fullscreen window flag; any exception is only logged, so the screen
            // still opens without full screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.solved_problem);
        data = findViewById(R.id.webView1);
        mPreferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
        text_action = findViewById(R.id.text_action);
        Typeface font_title = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf");
        text_action.setTypeface(font_title);
        ads_lay = findViewById(R.id.ads_lay);
        ads_lay_rl = findViewById(R.id.ads_lay_rl);
        adstextview = findViewById(R.id.adstextview);
        text_action.setText("TIPS AND TRICKS");
        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> {
            if (interstitialAd != null) notiexit();
            else exitFun();
        });

        db1 = new DataBaseHelper1(Tips_and_Tricks_view.this);
        // Falls back to "0" when no entry was chosen; doubling single quotes keeps the name one
        // SQL literal, e.g. a'b becomes 'a''b'.
        String str = mPreferences.getString("itemvalue1",
                "0");
        String qry = "select tat_data from  tips where name='" + str.replace("'", "''")
                + "'";
        cursor = db1.getQry(qry);
        // Only the first matching row is read; with no match the cursor has no row to read in the
        // posted runnable.
        cursor.moveToFirst();
        // The read runs once the web view has processed its message queue, so the cursor stays
        // open until then and is closed inside the runnable right after use.
        data.post(() -> {

            // The asset base URL makes relative links in the stored HTML load from the app's
            // assets folder; the "" + prefix turns a null column into the text "null".
            data.loadDataWithBaseURL(
                    "file:///android_asset/",
                    "" + cursor.getString(cursor
                            .getColumnIndexOrThrow("tat_data")),
                    "text/html", "utf-8", null);
            cursor.close();
        });
        db1.close();
        // Consuming long clicks stops the web view from starting text selection or a context menu.
        data.setOnLongClickListener(view -> true);

        loadBannerAd();
        load_Industrstial();
    }


    /**
     * A banner is requested only with a network and a non-empty "BannerId"; otherwise the outer
     * row is hidden. Loading shows both containers, and failure hides the outer one.
     */
    private void loadBannerAd() {
        if (ads_lay_rl != null && ads_lay != null) { // Ensure null checks
            if (Utils.isNetworkAvailable(this)) {
                String bannerIdPreference = sharedPreference_main.getString(this, "BannerId");

                if (bannerIdPreference != null && !bannerIdPreference.isEmpty()) {


                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(bannerIdPreference);

                    // Clearing first keeps a repeat call from stacking a second banner.
                    ads_lay.removeAllViews();
                    ads_lay.addView(adView);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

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
     * Back always returns true and takes the same exit path as the cancel button; other keys go to
     * the superclass but are still reported handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (interstitialAd != null) notiexit();
            else exitFun();

        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Loads an interstitial only when "Tips_ads_shown" equals "showCountOther". Otherwise a
     * counter above the threshold is reset to 1, and one below it is set to one more than
     * getIntAds returns. With a threshold of 3 and a counter of 2, nothing loads and the counter
     * is bumped. A later visit that finds it equal to 3 loads an ad. Only the dismiss callback
     * resets the counter, so after a failed load the next visit tries again.
     */
    private void load_Industrstial() {
        System.out.println("=====load_Industrstial noti_ads_shown:" + sharedPreference_main.getIntAds(this, "Tips_ads_shown"));
        if (sharedPreference_main.getInt(this, "Tips_ads_shown") == sharedPreference_main.getInt(this, "showCountOther")) {
            admanager();
        } else {
            if (sharedPreference_main.getInt(this, "Tips_ads_shown") > sharedPreference_main.getInt(this, "showCountOther")) {
                sharedPreference_main.putInt(this, "Tips_ads_shown", 1);
            } else {
                sharedPreference_main.putInt(this, "Tips_ads_shown", sharedPreference_main.getIntAds(this, "Tips_ads_shown") + 1);
            }
        }
    }

    public void admanager() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();


        // The unit id comes from the "InterstitialId" preference; the ad is only stored here and
        // is shown later from notiexit.
        AdManagerInterstitialAd.load(this, sharedPreference_main.getString(this, "InterstitialId"), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                // Resetting to 1 restarts the visit cycle; the show-failure path
                                // leaves the counter alone, so the next visit loads again.
                                sharedPreference_main.putInt(Tips_and_Tricks_view.this, "Tips_ads_shown", 1);

                                exitFun();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                // The loading dialog opened in notiexit must be closed here,
                                // because after a failed show no other callback will close it.
                                Utils.loadingDialogdismiss();
                                exitFun();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Utils.loadingDialogdismiss();
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdImpression() {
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
     * Stores "0" under "savedPosition" before finishing. The transition call after finish is the
     * one that sets the closing slide animation.
     */
    public void exitFun() {
        HomeScreen.sharedPrefAdd("savedPosition", "0", mPreferences);

        overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);


    }


    /**
     * Full-screen confirmation dialog. Yes leaves, first showing the interstitial if one is
     * loaded, and No only closes the dialog and stays on the screen.
     */
    public void notiexit() {
        Dialog dialog_exit = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);


        dialog_exit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog_exit.setContentView(R.layout.exitlay);

        TextView btnYes = dialog_exit.findViewById(R.id.btnYes);
        btnYes.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf"));
        TextView btnNo = dialog_exit.findViewById(R.id.btnNo);
        btnNo.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf"));
        TextView textview = dialog_exit.findViewById(R.id.textview);
        textview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf"));


        btnYes.setOnClickListener(view -> {
            dialog_exit.dismiss();
            if (interstitialAd != null) {
                Utils.loadingDialog(Tips_and_Tricks_view.this);
                // The loading dialog stays up during the 1200 ms delay and until the ad's shown or
                // show-failure callback dismisses it.
                new Handler(Looper.myLooper()).postDelayed(() -> interstitialAd.show(Tips_and_Tricks_view.this), 1200);
            } else {

                exitFun();
            }
        });
        btnNo.setOnClickListener(view -> dialog_exit.dismiss());
        dialog_exit.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
