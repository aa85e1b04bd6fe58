/*
 * Static helpers shared by the Robolectric tests. until advances the paused main looper in steps
 * while real time passes, so posted UI work and background threads both move on until a condition
 * holds. tap, row and find reach views the way a user would, and storePageOpened reads the
 * addresses of intents the app started. changed builds config overrides. billing routes the app's
 * billing bind to an in-test IInAppBillingService and waits for IAPService to finish its premium
 * check.
 */
package zaltefen.karaokeonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import zaltefen.karaokeonline.helper.iap.services.IAPService;

/** Runs the main looper, as Android would, until the app has done what a test waits for. */
final class Host {
    static void until(BooleanSupplier done) {
        // The 15 second deadline turns a condition that never holds into a failed assertion
        // instead of a hung test.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass moves the looper clock 50 ms, so delayed messages also run. The 20 ms real
            // sleep lets network and database threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap on the view, down and up in one place. */
    static void tap(View view) {
        // Down at time 0 and up at 10 ms on the same point, well inside the long-press timeout, so
        // the view sees a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at that adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // RecyclerView binds only visible positions, so the list is scrolled first and the test
        // waits for the next layout to create the holder.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The address of the next page (a store page or another) the app opened, or null. */
    static String storePageOpened() {
        android.content.Intent intent;
        // Started intents without a data address, such as explicit activity starts, are consumed
        // and skipped. Each call reads further down the queue and returns null once it is empty.
        do {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getData() == null);
        return intent == null ? null : intent.getData().toString();
    }

    /** The config document with these changes. */
    static org.json.JSONObject changed(org.json.JSONObject config, String changes) throws org.json.JSONException {
        // The merge is shallow: a nested object in the changes replaces the whole value. The given
        // config is changed in place and returned.
        org.json.JSONObject changed = new org.json.JSONObject(changes);
        for (java.util.Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config.put(key, changed.get(key));
        }
        return config;
    }

    /** The first view of that type in the tree, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and checks the view itself before its children.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Installs a billing service of the test's own, where the premium item costs $1.99 and the
     * user owns the items named, and waits until the app has asked it whether the user is premium.
     */
    static void billing(String... owned) {
        Application app = RuntimeEnvironment.getApplication();
        IInAppBillingService service = new IInAppBillingService.Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // 0 is the billing API's OK code, so billing counts as supported.
                return 0;
            }

            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                ArrayList<String> details = new ArrayList<>();
                // One product detail with a price.
                details.add("{\"productId\": \"premium_version\", \"price\": \"$1.99\"}");
                Bundle answer = new Bundle();
                answer.putStringArrayList("DETAILS_LIST", details);
                return answer;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle answer = new Bundle();
                // The buy intent carries a placeholder action. FLAG_IMMUTABLE is required by newer
                // Android for PendingIntents.
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle answer = new Bundle();
                // The owned names become the purchase list; calling billing() with no names gives
                // an empty list.
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(owned)));
                return answer;
            }
        };
        // The billing component is registered and the bind intent is routed to this binder, so the
        // app's bindService reaches the in-test service.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.asBinder());
        boolean[] asked = {false};
        // The wait ensures IAPService has finished its premium check before the test builds any
        // screen that reads it.
        IAPService.init(app, IAPService.KEY_SUBSCRIPTION_ID).done(premium -> asked[0] = true);
        until(() -> asked[0]);
    }
}
