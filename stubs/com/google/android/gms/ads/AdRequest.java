// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. Ads are not
// rebuilt: nothing ever fills, so every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** What the ads service answers to every request here: no fill, on the main thread. */
    static void answer(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }
}
