/*
 * Shows a splash screen that loads remote settings and then hands off to MainActivity, showing an
 * interstitial ad first on some devices. onCreate checks the network, starts a fake progress
 * animation, then chains a device-location lookup into two config loads run in parallel. Whatever
 * that chain's outcome, the always-callback picks one of three paths: a switch-app dialog, a
 * forced-update dialog, or init(), which leads to initAd() and then startMainActivity(). The
 * isOpenedApp flag is shared between the lifecycle callbacks and the ad listener, so an ad event
 * that arrives while the screen is in the background does not launch MainActivity.
 */
package zaltefen.karaokeonline.screen.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

import zaltefen.helper.MarketUtils;
import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.admanager.AdManager;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.helper.promise.PromiseHelper;

public class SplashScreenActivity extends AppCompatActivity {

    private static final int TIME_OF_SPLASH_SCREEN = 0;

    /**
     * Its maximum is 400. It fills in steps until startMainActivity jumps it to full.
     */
    private ProgressBar mProgressBar;

    /**
     * Drives the progress animation. startMainActivity disposes it once, and its isDisposed state
     * guards that work.
     */
    private Disposable mProgressBarRunningDisposable;
    /**
     * Holds the init() subscription. onPause and onStop use it to tell whether the ad step has
     * started.
     */
    private Disposable mDisposable;

    /**
     * Set to false when the screen leaves the foreground, so ad callbacks skip startMainActivity.
     * onResume resets it to true and runs init() again.
     */
    private boolean isOpenedApp = true;
    private boolean isAdShowing = false;
    private boolean isAllowShowAd = true;
    private boolean isInitIAPServicesDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before anything else. Both the early exit and the two config loads below depend on
        // it.
        boolean networkAvailable = CommonHelper.isNetworkAvailable();
        PreferencesHelper.init(getApplicationContext());
        // Applies the stored language before the layout is inflated, so the splash strings use it.
        setLocalization();
        setContentView(R.layout.activity_splash_screen);
        mProgressBar = (ProgressBar) findViewById(R.id.progressLoading);
        mProgressBar.setMax(400);

        // With no network the screen only shows a status message. No progress, config or ad work
        // starts, and the user stays here.
        if (!networkAvailable){
            ((TextView) findViewById(R.id.view_text_status)).setText(R.string.text_no_network);
            return;
        }

        boolean hasPreviousDeviceLocation = PreferencesHelper.contains("deviceLocation");
        // Emits 0, 1, 2, … every 10 ms and stops after 390 values. So without a handoff the bar
        // stops at 389 of 400 after about 3.9 s, and only startMainActivity fills it.
        mProgressBarRunningDisposable = Observable.interval(10L, TimeUnit.MILLISECONDS, Schedulers.computation())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .doOnNext((Consumer<Long>) progress -> mProgressBar.setProgress(progress.intValue()))
                                              .take(390L)
                                              .subscribe();

        // Passes true only when no location has been stored yet. A null result leaves any stored
        // value unchanged.
        CommonHelper.getDeviceLocation(!hasPreviousDeviceLocation)
                    .then((DonePipe<String, MultipleResults, OneReject, MasterProgress>) deviceLocation -> {
                        if (deviceLocation != null){
                            PreferencesHelper.set("deviceLocation", deviceLocation);
                        }

                        // Both config loads run together. A rejection from either goes to the fail
                        // callback.
                        return PromiseHelper.parallel ( // start multiple promise
                                UIConfig.init(getPackageName(), getApplicationContext(), networkAvailable), // get ui config
                                AppUIConfig.init(getPackageName(), getApplicationContext(), networkAvailable) // get app ui config
                        );
                    })
                    .fail((FailCallback<OneReject>) error -> {
                        Toast.makeText(getApplicationContext(), "Network error. Please try again after some time", Toast.LENGTH_SHORT).show();
                    })
                    .done((DoneCallback<MultipleResults>) result -> CommonHelper.initHelper(getApplicationContext()))
                    .always((ignored, result, error) -> {
                        if (UIConfig.isEnableChangeApp()) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.text_change_app_description, UIConfig.getTargetAppName(), getString(R.string.app_name)))
                                    .setPositiveButton(android.R.string.ok, ((dialog, which) -> {
                                        // When the target package id is empty, OK only closes the
                                        // dialog and the activity stays open with nothing else
                                        // started.
                                        if (!UIConfig.getTargetAppPackageId().equals("")) {
                                            MarketUtils.openMarket(getBaseContext(), UIConfig.getTargetAppPackageId());
                                            finish();
                                        }
                                    }))
                                    .setNegativeButton(android.R.string.cancel, ((dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    }))
                                    .show();
                        } else if (UIConfig.isForceUpdateApp()) {
                            showUpdateAppDialog();
                        } else {
                            // Applied again because the configs just loaded may have changed the
                            // stored language or locale.
                            setLocalization();
                            init();
                        }
                    });
    }

    private void init(){
        // Delivers on the main thread, because initAd touches views and can start an activity.
        mDisposable = Observable.just(0)
                           .delay(0L, TimeUnit.MILLISECONDS)
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribeOn(Schedulers.io())
                           .subscribe(data -> initAd());
    }

    private void initAd (){
        AdManager.setInterstitialAdUnitId(getString(R.string.admob_ad_interstitial_id));
        // Each callback checks isOpenedApp first, so an ad event that arrives after the user has
        // left does nothing.
        AdManager.setAdEvent(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (isOpenedApp) startMainActivity();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (isOpenedApp)  startMainActivity();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isOpenedApp) {
                    isAdShowing = true;
                    AdManager.showAd();
                }
            }
        });

        // Shows an interstitial only below Android O and for non-premium users. Everyone else goes
        // straight to MainActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !IAPService.isPremium()){
            AdManager.showAd();
        }
        else {
            startMainActivity();
        }
    }

    /**
     * Has no cancel button. OK opens the store page for this same app and leaves the splash screen
     * open.
     */
    private void showUpdateAppDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_have_new_version_title)
                .setPositiveButton(android.R.string.ok, ((dialog, which) -> {
                    MarketUtils.openMarket(getBaseContext(), getBaseContext().getPackageName());
                    dialog.dismiss();
                }))
                .create()
                .show();
    }

    /**
     * Fills the bar to 400 only if the animation is still running.
     */
    private void startMainActivity (){
        if (!mProgressBarRunningDisposable.isDisposed()){
            mProgressBarRunningDisposable.dispose();
            mProgressBar.setProgress(400);
        }

        Intent intent = new Intent (SplashScreenActivity.this, MainActivity.class);
        Intent callingIntent = getIntent();

        // Passes a search launch on to MainActivity with its "keyword" extra, so the search still
        // runs.
        if (callingIntent != null && Intent.ACTION_SEARCH.equals(callingIntent.getAction())){
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra("keyword", callingIntent.getStringExtra("keyword"));
        }

        startActivity(intent);
        // Finishing here means Back from MainActivity does not return to the splash screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            isOpenedApp = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If init's work has not run yet, it is cancelled here, and onResume starts it again
        // later.
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            isOpenedApp = false;
        } else if (mDisposable != null && !isAdShowing) {
            // init ran and the interstitial is still loading: it is not to show, nor to start
            // MainActivity, behind the user's back.
            isOpenedApp = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in front after leaving before MainActivity started: the ad step runs again.
        if (!isOpenedApp) {
            isOpenedApp = true;
            init();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Builds the locale from stored values, falling back to the current configuration. For
     * example, with en_US active and nothing stored, the result is Locale("en", "us").
     */
    private void setLocalization (){
        String currentLanguage = this.getLanguage();
        String currentCountryCode = this.getCountryCode();

        Locale locale = new Locale(currentLanguage, currentCountryCode);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private String getLanguage(){
        return PreferencesHelper.get("language", getResources().getConfiguration().locale.getLanguage().toLowerCase());
    }

    private String getCountryCode(){
        return PreferencesHelper.get("locale", getResources().getConfiguration().locale.getCountry().toLowerCase());
    }
}
