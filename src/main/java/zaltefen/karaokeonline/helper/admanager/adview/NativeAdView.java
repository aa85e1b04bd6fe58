/*
 * Wraps a native ad container that callers fill through getNativeAd, and reports whether it holds
 * any content.
 */
package zaltefen.karaokeonline.helper.admanager.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds the native ad slot of the ads SDK.
 */
public class NativeAdView extends FrameLayout {
    private final UnifiedNativeAdView mNativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNativeAd = new UnifiedNativeAdView(context);
        addView(mNativeAd);
    }

    public UnifiedNativeAdView getNativeAd() {
        return mNativeAd;
    }

    public boolean isAdLoaded() {
        // Counts the container's children, so it reports loaded as soon as any view has been
        // added, whatever the SDK reported.
        return mNativeAd.getChildCount() > 0;
    }
}
