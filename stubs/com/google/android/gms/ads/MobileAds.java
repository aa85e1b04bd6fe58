// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. Ads are not
// rebuilt: nothing ever fills, so every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the real SDK starts itself up.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    public static void setAppVolume(float volume) {
    }
}
