// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. Ads are not
// rebuilt: nothing ever fills, so every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adListener);
    }

    /**
     * Always false here, unlike Google Mobile Ads, where it becomes true after a load fills.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
