/*
 * Load callback for an interstitial ad. Success stores the ad in mInterstitialAd and attaches a
 * Questions$21$1 callback, and failure sets the field to null.
 */
package brinoria.math.aptitude;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class Questions$21 extends InterstitialAdLoadCallback {
    final /* synthetic */ Questions this$0;

    Questions$21(Questions questions) {
        this.this$0 = questions;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.this$0.mInterstitialAd = interstitialAd;
        // The full-screen callback is attached as soon as the ad loads, so dismissal handling is
        // in place before any show.
        this.this$0.mInterstitialAd.setFullScreenContentCallback(new Questions$21$1(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.this$0.mInterstitialAd = null;
    }
}
