/*
 * Shows an online test page in a full-screen WebView, with a banner ad and an exit interstitial
 * that appears after a set number of visits. onCreate hides the status bar and loads the page
 * address stored under "ot_msggg". It sends every link the page follows to an outside app, and
 * when the network is up it calls load_Industrstial. load_Industrstial advances a per-visit
 * counter and calls admanager once the counter reaches the "showCountOther" threshold. While a
 * loaded interstitial is held in interstitialAd, the back key opens the notiexit dialog instead of
 * leaving, and dismissing the ad resets the counter and ends the activity through exitFun.
 */
package brinoria.math.aptitude;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class online_test_Activity extends AppCompatActivity {

    /**
     * Used only to read the page address in onCreate; sharedPreference_main serves the ad ids and
     * the visit counter.
     */
    SharedPreference sp;
    /**
     * Set only by a successful interstitial load, and cleared when the ad is dismissed, fails to
     * show or fails to load; onKeyDown and notiexit branch on whether it is non-null.
     */
    private AdManagerInterstitialAd interstitialAd;

    LinearLayout ads_lay;
    RelativeLayout ads_layview;
    SharedPreference sharedPreference_main = new SharedPreference();
    /**
     * Dialog for the current page load, replaced on each onPageStarted.
     */
    ProgressDialog mProgress;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the shared loading dialog and the page dialog here keeps a dialog window from
        // outliving the destroyed activity.
        Utils.loadingDialogdismiss();
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("ALL")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the status bar uses WindowInsetsController from API 30 (R) and the fullscreen
        // window flag below that; any failure is logged and the screen still opens.
        try {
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
        setContentView(R.layout.activity_online_test);
        sp = new SharedPreference();

        ads_layview = findViewById(R.id.ads_layview);
        ads_lay = findViewById(R.id.ads_lay);
        loadBannerAd();

        TextView version = findViewById(R.id.version2);
        WebView wv = findViewById(R.id.common_web);
        wv.getSettings().setJavaScriptEnabled(true);
        version.setVisibility(View.GONE);
        wv.loadUrl(sp.getString(this,"ot_msggg"));

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isFinishing check avoids attaching a new dialog to an activity that is
                // closing; the dialog cannot be cancelled, so it covers the page until
                // onPageFinished.
                if (!isFinishing()) {
                    mProgress = ProgressDialog.show(online_test_Activity.this, null, "Loading Please wait....");
                    mProgress.setCancelable(false);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The empty catch covers the case where onPageStarted skipped the dialog because
                // the activity was finishing, leaving mProgress null.
                try {
                    mProgress.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });

        // Consuming every long press keeps the WebView from starting text selection or its context
        // menu.
        wv.setOnLongClickListener(v -> true);

        // The visit counter only advances when the network is up, so offline visits are not
        // counted.
        if (Utils.isNetworkAvailable(this)){
            load_Industrstial();
        }
    }

    private void loadBannerAd() {
        // The ad strip is shown only in onAdLoaded. It is set GONE when there is no network, no
        // stored "BannerId" or a failed load.
        if (ads_layview != null && ads_lay != null) {
            if (Utils.isNetworkAvailable(this)) {
                String key_banner = sharedPreference_main.getString(this, "BannerId");
                if (key_banner != null && !key_banner.isEmpty()) {


                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(key_banner);

                    // Clearing the container first keeps a single banner in it if this runs again.
                    ads_lay.removeAllViews();
                    ads_lay.addView(adView);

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
                    adView.loadAd(adRequest);

                } else {
                    ads_layview.setVisibility(View.GONE);
                }
            } else {
                ads_layview.setVisibility(View.GONE);
            }
        }
    }
    public void notiexit() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.exitlay);

        final TextView nbutton = (TextView) dialog.findViewById(R.id.btnYes);
        nbutton.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Amaranth-Regular.otf"));
        final TextView nbutton1 = (TextView) dialog.findViewById(R.id.btnNo);
        nbutton1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Amaranth-Regular.otf"));
        TextView t1 = (TextView) dialog.findViewById(R.id.textview);
        t1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Amaranth-Regular.otf"));

        // With an ad ready, Yes shows the shared loading dialog and waits 1200 ms before showing
        // the interstitial; the callbacks set in admanager then dismiss that dialog and call
        // exitFun. Without an ad it exits at once.
        nbutton.setOnClickListener(v -> {
            dialog.dismiss();
            if (interstitialAd != null) {
                Utils.loadingDialog(online_test_Activity.this);
                Handler handler1 = new Handler(Looper.myLooper());
                handler1.postDelayed(() -> interstitialAd.show(online_test_Activity.this), 1200);
            } else {
                exitFun();
            }
        });
        // No only closes the dialog and keeps the user on the page.
        nbutton1.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Counts visits against "showCountOther". With a threshold of 3, a stored 1 becomes 2 and 2
     * becomes 3. At 3, admanager loads an ad and the count is left unchanged, and only dismissing
     * that ad resets it to 1, so a visit whose ad does not load or is not shown tries again next
     * time. A value above the threshold is reset to 1.
     */
    private void load_Industrstial() {
        System.out.println("=====load_Industrstial noti_ads_shown:"+sharedPreference_main.getIntAds(this, "online_test_ads_shown"));
        if (sharedPreference_main.getInt(this, "online_test_ads_shown") == sharedPreference_main.getInt(this, "showCountOther")) {
            admanager();
        } else if (sharedPreference_main.getInt(this, "online_test_ads_shown") > sharedPreference_main.getInt(this, "showCountOther")) {
            sharedPreference_main.putInt(this, "online_test_ads_shown", 1);
        } else {
            int count = sharedPreference_main.getIntAds(this, "online_test_ads_shown");
            sharedPreference_main.putInt(this, "online_test_ads_shown", count + 1);
        }
    }

    /**
     * Loads an interstitial for the unit id stored under "InterstitialId". Loading is
     * asynchronous, so interstitialAd stays null until onAdLoaded, and a back press before then
     * exits without the dialog.
     */
    public void admanager() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(this, sharedPreference_main.getString(this, "InterstitialId"),
                adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        online_test_Activity.this.interstitialAd = interstitialAd;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the field keeps a later back press from reusing a shown
                                // ad, and resetting the counter to 1 starts the next cycle of
                                // visits.
                                online_test_Activity.this.interstitialAd = null;
                                sharedPreference_main.putInt(online_test_Activity.this, "online_test_ads_shown", 1);
                                exitFun();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show still removes the loading dialog and exits, so the
                                // user is not left on this screen; the counter stays at the
                                // threshold.
                                online_test_Activity.this.interstitialAd = null;
                                Utils.loadingDialogdismiss();
                                exitFun();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                // The loading dialog from notiexit is only needed until the ad
                                // covers the screen.
                                Utils.loadingDialogdismiss();
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Here the name refers to the activity's field, so after a failed load the
                        // back key exits directly.
                        interstitialAd = null;
                        System.out.println("checking the onAdFailedToLoad " + loadAdError);
                    }
                });
    }

    public void exitFun(){
        // The slide transition is requested both before and after finish() so that it applies to
        // the closing activity.
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        finish();
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Back either offers the exit dialog when an interstitial is ready or leaves at once.
        // Other keys go to the default handling, but true is returned for every key, so each event
        // counts as consumed.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (interstitialAd != null) {
                notiexit();
            } else {
                exitFun();
            }
        } else {
            super.onKeyDown(keycode, e);
        }
        return true;
    }
}
