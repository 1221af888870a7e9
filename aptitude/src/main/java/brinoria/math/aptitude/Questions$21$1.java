/*
 * Callback for the interstitial ad loaded in Questions$21. When the ad closes or fails to show, it
 * clears mInterstitialAd. On close it also dismisses scoreDialog and, after a delay, the loading
 * dialog. The click, impression and shown callbacks do nothing.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class Questions$21$1 extends FullScreenContentCallback {
    final /* synthetic */ Questions$21 this$1;

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdClicked() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
    }

    Questions$21$1(Questions$21 questions$21) {
        this.this$1 = questions$21;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        // Dropping the reference leaves mInterstitialAd null until another load succeeds in
        // Questions$21.
        this.this$1.this$0.mInterstitialAd = null;
        this.this$1.this$0.scoreDialog.dismiss();
        // The loading dialog closes 2000 ms after dismissal, on this thread's looper. scoreDialog
        // closes immediately.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Utils.loadingDialogdismiss();
            }
        }, 2000L);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show drops the ad as well, but leaves scoreDialog and the loading dialog open.
        this.this$1.this$0.mInterstitialAd = null;
    }
}
