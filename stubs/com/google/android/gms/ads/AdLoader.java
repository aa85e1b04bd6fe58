// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. Ads are not
// rebuilt: nothing ever fills, so every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The context and ad unit are ignored here, unlike Google Mobile Ads, which loads from
         * that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
