// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. Ads are not
// rebuilt: nothing ever fills, so every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }
}
