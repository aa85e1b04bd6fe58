/*
 * Checks the premium purchase, the ads it hides, and the splash's wait for an interstitial.
 * Global.isPremium and Global.mIAPService are static state shared with the app, so the @After hook
 * resets both and sets up IAPService again with the subscription id after every test. The purchase
 * test answers the buy flow through callOnActivityResult, first with a cancel and then with an OK
 * that carries purchase data. The splash test pins the SDK level below O and takes over RxJava's
 * schedulers, and undoes both in its finally.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import local.services.StandInServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.Global;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.screen.activity.BuyPremiumActivity;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.karaokeonline.screen.activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaidAgain() {
        Global.isPremium = false;
        Global.mIAPService = null;
        // Runs after both fields are reset, so the service is set up again from an unpaid state.
        IAPService.init(app, IAPService.KEY_SUBSCRIPTION_ID);
    }

    @Test
    public void onlyASuccessfulPurchaseMakesTheUserPremiumAndHidesTheAds() throws Exception {
        // Host.billing is called with no ids before any screen is built.
        Host.billing();
        UIConfig.init(app.getPackageName(), app, false);
        AppUIConfig.init(app.getPackageName(), app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.view_banner_ad);
        // Unpaid, the banner starts out visible. The last check waits for it to become GONE after
        // the purchase.
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Cleared before the buy screen is built, as PlayerTest also does before building its buy
        // screen.
        Global.mIAPService = null;
        BuyPremiumActivity buy = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        TextView button = buy.findViewById(R.id.view_button_buy_premium);
        Host.until(() -> "$1.99".contentEquals(button.getText()));

        button.performClick();
        // A tap sends an intent-sender request. Each result below is fed back by hand on request
        // code 9909.
        assertNotNull(shadowOf(buy).getLastIntentSenderRequest());
        // A canceled result leaves the user unpaid and the buy screen open.
        shadowOf(buy).callOnActivityResult(9909, Activity.RESULT_CANCELED, null);
        assertFalse(Global.isPremium);
        assertFalse(buy.isFinishing());

        button.performClick();
        shadowOf(buy).callOnActivityResult(9909, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"premium_version\"}"));
        assertTrue(Global.isPremium);
        assertEquals(buy.getString(R.string.text_thanks_for_upgrade), ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        // Waited for rather than asserted at once, because the banner on the main screen, which is
        // still running, may hide after the flag changes.
        Host.until(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void theHomeNativeSlotThatGetsNoAdStaysHidden() {
        UIConfig.init(app.getPackageName(), app, false);
        AppUIConfig.init(app.getPackageName(), app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 0 of the native ad container must end up GONE when no ad arrives.
        Host.until(() -> ((android.view.ViewGroup) main.findViewById(R.id.view_native_ad)).getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void belowAndroidOTheStartWaitsForTheInterstitialWhichNeverFills() throws Exception {
        StandInServices.start();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set through reflection to N_MR1, below O. The saved value is put back in the
        // finally so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            // The app's background steps wait for the test's word, so that the splash can be left
            // once the interstitial is asked for and still loading: it then starts nothing, and
            // back in front it goes on.
            TestScheduler background = new TestScheduler();
            // Both the computation and the io schedulers are routed to the TestScheduler, so no
            // background step runs until triggerActions is called.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> background);
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> background);
            ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
            SplashScreenActivity splash = controller.get();
            // mDisposable is set once the splash has subscribed, and only then is there work to
            // trigger.
            Host.until(() -> ReflectionHelpers.getField(splash, "mDisposable") != null);
            background.triggerActions();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            while (!((Disposable) ReflectionHelpers.getField(splash, "mDisposable")).isDisposed()) looper.runOneTask();
            // Leaving the splash while the interstitial is still loading: after the looper idles,
            // no activity has been started.
            controller.pause().stop();
            looper.idle();
            assertNull(shadowOf(splash).peekNextStartedActivity());
            // After restart and resume, the background work is triggered again and the splash goes
            // on to MainActivity.
            controller.restart().resume();
            background.triggerActions();
            Host.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // reset removes the scheduler handlers, so later tests get the real schedulers.
            RxJavaPlugins.reset();
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
