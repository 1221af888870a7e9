/*
 * Shows the formula text and heading passed in the launching intent as a styled HTML page in a
 * full-screen WebView, with the same banner and interstitial flow as the solved-problems screen.
 * onCreate reads the extras, sets up the view and the fonts, starts the ads and then builds the
 * page. Back and Cancel go through notiexit when an interstitial is loaded and through exitFun
 * otherwise. The interstitialAd field is written by the load and show callbacks and read by the
 * leave paths.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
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

public class formula1 extends Activity {
	/**
	 * Start as empty strings, so the page still builds when the intent carries no extras.
	 */
	String strFormula = "",heading="";
	SharedPreferences mPreferences;
	LinearLayout ads_lay,ads_lay_rl;
	TextView adstextview;
	SharedPreference sharedPreference_main= new SharedPreference();

	/**
	 * Set only when admanager's load succeeds and cleared when the ad is dismissed, fails to show
	 * or fails to load. Non-null means leaving asks first through notiexit.
	 */
	private AdManagerInterstitialAd interstitialAd;
   TextView text_action;
   @Override
   protected void onDestroy() {
	   super.onDestroy();
	   // Removes any loading dialog left by notiexit if the activity ends while that dialog is up.
	   Utils.loadingDialogdismiss();

   }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because window features cannot be added after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// API 30 and above hide the status bar through the insets controller; older versions
			// use the full-screen flag. Errors are only logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowInsetsController insetsController =getWindow().getInsetsController();
				if (insetsController != null) {
					insetsController.hide(WindowInsets.Type.statusBars());
				}
			} else {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}catch (Exception e){e.printStackTrace();}
		setContentView(R.layout.popup1);
		mPreferences = getSharedPreferences("", MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
        	strFormula = bundle.getString("strFormula");
        	heading = bundle.getString("heading");
        }

        WebView webviewFormula = (WebView) findViewById(R.id.webViewQues);
       // JavaScript is enabled for the page built below, which pulls in local stylesheets and
       // animation classes.
       webviewFormula.getSettings().setJavaScriptEnabled(true);
        // Consuming the long press keeps the WebView's default long-press handling, such as text
        // selection, from starting.
        webviewFormula.setOnLongClickListener(new View.OnLongClickListener()
        {
            public boolean onLongClick(View v)
            {
                return true;
            }
        });

		text_action = (TextView) findViewById(R.id.text_action);
		Typeface font = Typeface.createFromAsset(getAssets(), "Amaranth-Bold.otf");
		text_action.setTypeface(font);

		ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
		ads_lay_rl = (LinearLayout) findViewById(R.id.ads_lay_rl);
		adstextview = (TextView) findViewById(R.id.adstextview);
		// The ads start before the content is built, so the interstitial may already be loading
		// when the page appears.
		loadBannerAd();
		load_Industrstial();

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

        // The stored fontSize, or the body_font string resource when none is stored, is applied in
        // px to both body and table text, so formulas laid out in tables match the body size.
        String fontChange2 = "<style> body { font-size:" +
				mPreferences.getString("fontSize", getApplicationContext().getResources().getString(R.string.body_font)) + "px; } " +
                "table { font-size:" + mPreferences.getString("fontSize", getApplicationContext().getResources().getString(R.string.body_font)) + "px; }" +
                "</style>";
        // The heading becomes a centred button, for example "ALGEBRA'S Formula" for the heading
        // ALGEBRA.
        String btn="<p align=center><button type='button' class='myButtonGreen animated bounceInUp'>"+heading+"'S Formula</button></p>";

        String strFormat = "<!DOCTYPE html> <html> <head> " + fontChange2 + " <link rel='stylesheet' href='editedcss.css'> <link rel='stylesheet' href='animate.css'> <style> </style> </head> <body> "+btn+"<p> " + "" + strFormula + "</P> </body> </html>";
			webviewFormula.post(() -> {
				// The base URL is the questionfiles asset folder, so editedcss.css and animate.css
				// resolve there. Loading inside post runs it on a later pass of the UI thread,
				// after onCreate returns.
				webviewFormula.loadDataWithBaseURL("file:///android_asset/questionfiles/", strFormat, "text/html", "utf-8", null);
			});


		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and never reaches super. Other keys go to super, but true is
		// returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (interstitialAd != null) {
				notiexit();
			} else {
				exitFun();
			}
		}
		else
		{
			super.onKeyDown(keyCode, event);
		}

		return true;
	}
	private void loadBannerAd() {
		// The banner is requested only with both containers present, the network up and a
		// non-empty BannerId. Otherwise the outer container is hidden.
		if (ads_lay_rl != null && ads_lay != null) {
			if (Utils.isNetworkAvailable(this)) {

				String admobKey = sharedPreference_main.getString(this, "BannerId");
				if (admobKey != null && !admobKey.isEmpty()) {
					AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
					AdManagerAdView adView = new AdManagerAdView(this);
					adView.setAdSize(AdSize.BANNER);
					adView.setAdUnitId(admobKey);
					// Keeps exactly one banner in the container.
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
	 * Uses formula_ads_shown as a per-screen visit count, separate from the other screen's count
	 * but compared against the same showCountOther. For example, with a limit of 2 and a stored 1,
	 * this visit stores 2 and the next visit loads an ad. Only a dismissed ad sets the count back
	 * to 1, and a count above the limit is also reset to 1.
	 */
	private void load_Industrstial() {
		int adsShown = sharedPreference_main.getInt(this, "formula_ads_shown");
		int showCountOther = sharedPreference_main.getInt(this, "showCountOther");
		if (adsShown == showCountOther) {
			admanager();
		} else if (adsShown > showCountOther) {
			sharedPreference_main.putInt(this, "formula_ads_shown", 1);
		} else {
			int newAdsCount = sharedPreference_main.getIntAds(this, "formula_ads_shown") + 1;
			sharedPreference_main.putInt(this, "formula_ads_shown", newAdsCount);
		}
	}

	public void admanager() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

		// Loads using the stored InterstitialId and attaches the full-screen callbacks before
		// storing the ad.
		AdManagerInterstitialAd.load(this, sharedPreference_main.getString(this,"InterstitialId"), adRequest,
				new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
						interstitialAd = ad;
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {

								// Cleared so the ad cannot be shown again, and the visit count
								// restarts at 1 before the screen closes.
								interstitialAd = null;
								sharedPreference_main.putInt(formula1.this, "formula_ads_shown", 1);
								exitFun();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {

								// The user chose to leave, so the screen still closes.
								interstitialAd = null;
								Utils.loadingDialogdismiss();
								exitFun();
							}
							@Override
							public void onAdShowedFullScreenContent() {

								// Once the ad is on screen the loading dialog is removed. Exit
								// happens on dismissal.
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
						// With the field left null, Back and Cancel exit directly.
						interstitialAd = null;
						System.out.println("checking the onAdFailedToLoad " + loadAdError);

					}
				});
	}


	/**
	 * Writes savedPosition as "0" and finishes with a slide transition. The isFinishing check
	 * makes the calls from the ad callbacks and the delayed task safe to repeat.
	 */
	public void exitFun() {
		try {
			if (mPreferences != null) {
				HomeScreen.sharedPrefAdd("savedPosition", "0", mPreferences);
			}

			if (!isFinishing()) {
				try {
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
				} catch (Exception e) {
					e.printStackTrace();
				}

				finish();
				try {
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Even if the steps above throw, the activity still attempts to finish.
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
	 * Yes dismisses the dialog and either exits at once or shows the captured interstitial after a
	 * 1200 ms loading pause; No just closes the dialog.
	 */
	public void notiexit() {
		System.out.println("call notiexit ");

		Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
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

			// A local copy, so the delayed task uses the ad that existed at the moment of the tap.
			AdManagerInterstitialAd interstitialAd = this.interstitialAd;
			if (interstitialAd == null) {
				try {
					exitFun();
				} catch (Exception e) {
					e.printStackTrace();
				}

				return;
			}

			try {

				Utils.loadingDialog(this);
			} catch (Exception e) {

				e.printStackTrace();
			}
			try {

				// Without a looper on this thread no Handler can be made, so the screen closes
				// without showing the ad.
				Looper looper = Looper.myLooper();
				if (looper != null) {


					new Handler(looper).postDelayed(() -> {
						try {

							// The activity may have begun finishing during the delay, so this is
							// checked before showing anything or exiting again.
							if (interstitialAd != null && !isFinishing()) {


								interstitialAd.show(this);
							} else {

								if (!isFinishing()) {
									exitFun();
								}

							}
						} catch (Exception e) {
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

				} else {

					if (!isFinishing()) {
						exitFun();
					}
				}
			} catch (Exception e) {

				// Any failure while scheduling the show still closes the screen.
				e.printStackTrace();
				if (!isFinishing()) {
					exitFun();
				}
			}

		});
		// No leaves the user on the formula screen; the loaded ad stays ready for the next attempt
		// to leave.
		btn_no.setOnClickListener(view -> dialog.dismiss());
		dialog.show();


	}


}
