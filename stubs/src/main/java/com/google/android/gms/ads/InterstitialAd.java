// Stand-in for the old Google Mobile Ads InterstitialAd (com.google.android.gms.ads): only used as a field type.
package com.google.android.gms.ads;

public final class InterstitialAd {
    private InterstitialAd() {
    }
}
