/*
 * Wraps one banner in a layout view and records whether a load has succeeded. Callers set the unit
 * id and load the banner through getAdView.
 */
package zaltefen.karaokeonline.helper.admanager.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Holds one banner of the ads SDK.
 */
public class BannerAdView extends FrameLayout {
    private final AdView mAdView;
    /**
     * Becomes true at the first successful load and is never reset, so a later failed load still
     * reads as loaded.
     */
    private boolean isAdLoaded = false;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdView = new AdView(context);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isAdLoaded = true;
            }
        });
        addView(mAdView);
    }

    public void setAdUnitId(String adUnitId) {
        // The ad unit id has to be set before the first load request.
        mAdView.setAdUnitId(adUnitId);
    }

    public AdView getAdView() {
        return mAdView;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }
}
