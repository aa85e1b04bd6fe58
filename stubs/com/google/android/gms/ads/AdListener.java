// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. Ads are not
// rebuilt: nothing ever fills, so every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
