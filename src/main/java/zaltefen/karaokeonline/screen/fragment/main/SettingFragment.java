/*
 * Builds the settings screen. It binds its views from the layout, hides the rating banner when
 * UIConfig says so, and shows the installed version name. A language choice is saved to the
 * private "settings" preferences file, and then the app is relaunched. Users who are not premium
 * also get one promoted row for each configured setting ad, and tapping it opens the market page
 * for that package. The language listener reads mSharedPreferences, so initVariable must have run
 * before a language change is delivered.
 */
package zaltefen.karaokeonline.screen.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;

import zaltefen.helper.MarketUtils;
import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.setting.BasicSetting;
import zaltefen.karaokeonline.custom.ui.setting.LanguageSelectSetting;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.screen.fragment.BaseFragment;
import zaltefen.ratingview.RateAppView;

public class SettingFragment extends BaseFragment {
    /*------------------------------------------------------------------------------------------------
     **	CONSTANTS
     *------------------------------------------------------------------------------------------------*/
    public static final String SHARED_PREFS_NAME = "settings";
    public static final String SHARED_PREFS_LANGUAGE = "language";
    public static final String SHARED_PREFS_LOCALE = "locale";
    public static final String SHARED_PREFS_DONT_SHOW_RATING_DIALOG = "dontShowRatingDialog";
    public static final String SHARED_PREFS_DEVICE_LOCATION = "deviceLocation";
    public static final String SHARED_PREFS_PRESS_SHOW_AD = "allowShowAd";
    public static final String SHARED_PREFS_PRESS_RATING = "pressRating";
    public static final String SHARED_PREFS_PRESS_OK = "pressOK";
    public static final String SHARED_PREFS_IS_CLICK_GIFT_ICON = "isClickGiftIcon";

    /*------------------------------------------------------------------------------------------------
     **	ATTRIBUTE
     *------------------------------------------------------------------------------------------------*/
    @BindView(R.id.view_rating_view) protected RateAppView mRatingView;
    @BindView(R.id.view_language_setting) protected LanguageSelectSetting mLanguageSetting;
    @BindView(R.id.view_version_setting) protected BasicSetting mVersionSetting;
    @BindView(R.id.view_setting_like_us) protected BasicSetting mViewLikeUs;

    private Handler mHandleAnimation;
    private Runnable mRunnableAnimation;
    private int mDirection;
    private int mStar;
    private SharedPreferences mSharedPreferences;

    /*------------------------------------------------------------------------------------------------
     **	CONSTRUCTOR
     *------------------------------------------------------------------------------------------------*/

    public SettingFragment() {
        super();
        mScreenName = "Setting";
        mHandleAnimation = new Handler();
        mDirection = 1;
        mStar = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited layout id must be assigned before the super call, because that call runs
        // with whatever value the field holds.
        mLayoutId = R.layout.fragment_setting;
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the four @BindView fields from the returned view; they stay null until this call
        // has run.
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    protected void initVariable() {
        // MODE_PRIVATE limits the file to this app; getContext() must return non-null here, which
        // holds while the fragment is attached.
        mSharedPreferences = getContext().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void initViewComponent() {
        // HIDE RATE BANNER
        if (! UIConfig.isShowRateBanner()) {
            // GONE removes the banner from layout entirely, so the rows below move up instead of
            // leaving a blank gap.
            mRatingView.setVisibility(View.GONE);
        }

        // SETTING CHOOSE LANGUAGE
        mLanguageSetting.setLanguageChangeListener(
            (old, current) -> {
                // SAVE TO SHARED PREFERENCE
                mSharedPreferences.edit().putString(SHARED_PREFS_LANGUAGE, current).apply();

                // LOAD CURRENT PAGE
                restartApp();
            }
        );

        // SETTING LIKE US
        mViewLikeUs.setOnClickListener(v -> openFacebookPage());

        // SETTING VERSION
        if (getContext() != null) {
            try {
                // Flags 0 is enough because only versionName is read from the PackageInfo.
                String version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                mVersionSetting.setSummary(version);
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup throws, the row is hidden so that it never shows an empty summary.
                mVersionSetting.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            mVersionSetting.setVisibility(View.GONE);
        }

        // NON PREMIUM
        if (! IAPService.isPremium()) {
            // LOAD SETTING ADS
            for (LinkedTreeMap settingAd : UIConfig.getSettingAds()) {
                // Each ad entry is a Gson LinkedTreeMap and needs both the "title" and
                // "package_id" keys, since get returns null for a missing key before toString is
                // called.
                String title = settingAd.get("title").toString();
                String packageId = settingAd.get("package_id").toString();

                BasicSetting ad = new BasicSetting(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // dpToPx gives a float, and setMargins takes whole pixels, so the 20dp gap is
                // rounded.
                layoutParams.setMargins(0, Math.round(CommonHelper.dpToPx(20, getContext())), 0, 0);
                ad.setLayoutParams(layoutParams);
                Log.w("SettingAd", title);
                ad.setTitle(title);
                // text_ad is a view inside the BasicSetting layout; showing it marks this row as
                // an ad rather than a setting.
                ad.findViewById(R.id.text_ad).setVisibility(View.VISIBLE);
                // packageId is a fresh local on each pass, so every row opens its own package and
                // not the last one in the loop.
                ad.setOnClickListener(e -> MarketUtils.openMarket(getContext(), packageId));

                ((ViewGroup) ((ViewGroup) getView()).getChildAt(0)).addView(ad, 2);
            }
        }
    }

    /**
     * Finishes the current activity and then starts this package's launch intent with
     * FLAG_ACTIVITY_CLEAR_TOP, so the app starts again from its launch screen after the language
     * preference has been saved.
     */
    private void restartApp() {
        getActivity().finish();

        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onPremiumUpgrade() { }

    @Override public void onPause() { super.onPause(); }

    /*------------------------------------------------------------------------------------------------
     **	HELPER
     *------------------------------------------------------------------------------------------------*/

    protected void openFacebookPage() {
        // Every branch below needs a context to look up packages and start activities.
        if (getContext() == null) return;
        final String PAGE_URL = "https://www.facebook.com/" + "YOUR_PAGE_ID";
        final String PAGE_URL_x = "fb://page/" + "YOUR_PAGE_ID";

        // getPackageInfo throws NameNotFoundException when the com.facebook.katana package is not
        // installed. The catch also covers a failing startActivity inside the try, and in both
        // cases falls back to opening the https page URL.
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            if (packageInfo.versionCode >= 3002850) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_URL_x));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_URL_x));
                startActivity(intent);
            }
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_URL));
            startActivity(intent);
        }
    }
}
