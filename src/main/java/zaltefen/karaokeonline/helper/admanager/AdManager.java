/*
 * Puts the ads SDK behind static methods. init keeps the application context and sets the SDK's
 * app volume. The interstitial unit id and listener must be set before showAd builds an
 * interstitial, since each new interstitial picks them up when it is created. Banners and the
 * native slot are loaded per view and share no state.
 */
package zaltefen.karaokeonline.helper.admanager;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import zaltefen.karaokeonline.R;

/**
 * Loads and shows the app's ads: the interstitial, banners and the native slot.
 */
public class AdManager {
    private static Context mContext;
    private static InterstitialAd mInterstitialAd;
    private static String mInterstitialAdUnitId;
    private static AdListener mAdListener;

    public static void init(Context context, String appId, double volume) {
        // The application context is kept rather than the caller's, so the static field never
        // holds an activity.
        mContext = context.getApplicationContext();
        MobileAds.initialize(mContext, appId);
        // The volume is narrowed to a float, the type the SDK takes.
        MobileAds.setAppVolume((float) volume);
    }

    public static void setInterstitialAdUnitId(String adUnitId) {
        mInterstitialAdUnitId = adUnitId;
    }

    public static void setAdEvent(AdListener listener) {
        mAdListener = listener;
    }

    /** Shows a loaded interstitial, otherwise loads one; the ad listener hears the outcome. */
    public static void showAd() {
        // A call with nothing loaded only starts a load, so the ad appears on a later call once
        // loading has finished. An interstitial that is still loading is replaced by a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return;
        }
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mInterstitialAdUnitId);
        mInterstitialAd.setAdListener(mAdListener);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAdRequest(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads the native slot; a slot that gets no ad stays hidden. */
    public static void loadNativeAdvanceAd(UnifiedNativeAdView nativeAd) {
        new AdLoader.Builder(nativeAd.getContext(), nativeAd.getContext().getString(R.string.admob_ad_native))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The slot is hidden only on failure and shown only on success; before
                        // either, it keeps the visibility the layout gave it.
                        nativeAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        nativeAd.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
