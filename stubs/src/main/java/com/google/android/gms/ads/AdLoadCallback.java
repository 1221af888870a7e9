// Stand-in for Google Mobile Ads AdLoadCallback: told when a full-screen ad loaded or failed.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
