/*
 * Talks to the Play billing service over its bound interface. startSetup binds the service and
 * reports through its listener. The query and purchase methods depend on that connection and
 * return empty, null or a billing-unavailable result while it is missing. A purchase comes in two
 * steps: launchPurchaseFlow starts the buy screen and keeps the request code and listener, then
 * the activity's result must reach handleActivityResult, which hands the outcome to that listener
 * once.
 */
package zaltefen.karaokeonline.helper.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The app's in-app billing client. It binds Google Play's billing service; where that service is
 * absent, setup reports billing unavailable.
 */
public class IabHelper {
    /**
     * Response codes as the billing service returns them; IabResult treats only the OK code as
     * success.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * The version of the billing interface passed with every service call.
     */
    private static final int API_VERSION = 3;

    private final Context mContext;
    /**
     * The bound service, or null before it connects and after a disconnect.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConnection;
    /**
     * The request code of the purchase in progress; together with mPurchaseListener it lets
     * handleActivityResult match the result.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context) {
        // The application context is kept so the binding is not tied to one activity.
        mContext = context.getApplicationContext();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limiting the intent to the store's package means only that package's billing service can
        // answer the bind.
        serviceIntent.setPackage("com.android.vending");
        // Unavailable billing is answered later on the main thread, as a service bind would be.
        Runnable unavailable = () -> new Handler(Looper.getMainLooper()).post(
                () -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE)));
        // No service on the device matches the intent, so setup ends as unavailable without
        // binding.
        if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            unavailable.run();
            return;
        }
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The connection callback runs on the main thread. asInterface gives null for a
                // null binder, and then the response stays unavailable.
                mService = IInAppBillingService.Stub.asInterface(binder);
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        // Setup succeeds only if the service supports subscriptions at this API
                        // version; any other code from the service is passed on unchanged.
                        response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS);
                    }
                } catch (Exception e) {
                    // A remote failure during the check is reported as an error rather than thrown
                    // out of the callback.
                    response = BILLING_RESPONSE_RESULT_ERROR;
                }
                listener.onIabSetupFinished(new IabResult(response));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Once the service is cleared, later queries return empty or null and purchases
                // report unavailable, until a new setup connects.
                mService = null;
            }
        };
        // bindService returns false when the bind cannot be made, so the listener still hears a
        // result.
        if (!mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            unavailable.run();
        }
    }

    /** The skus of the items of that type the user owns. */
    public List<String> queryOwnedItems(String itemType) throws Exception {
        List<String> owned = new ArrayList<>();
        // Without a connection the list is empty, which callers cannot tell apart from owning
        // nothing.
        if (mService == null) {
            return owned;
        }
        Bundle items = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, null);
        // Skus are added only for an OK response with a non-null item list; any other response
        // also gives an empty list. Remote failures are thrown to the caller.
        if (items.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK && items.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") != null) {
            owned.addAll(items.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
        }
        return owned;
    }

    /** The price of an item, or null when the service does not know it. */
    public String queryPrice(String sku, String itemType) throws Exception {
        if (mService == null) {
            return null;
        }
        Bundle query = new Bundle();
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        // The service takes the skus as a list under ITEM_ID_LIST, here a list of one.
        query.putStringArrayList("ITEM_ID_LIST", skus);
        Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, query);
        ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
        if (details.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK || list == null) {
            return null;
        }
        // Each entry is a JSON object, and the first whose productId equals the sku gives its
        // price. A matching entry without a price field yields an empty string rather than null,
        // and a malformed entry throws to the caller.
        for (String json : list) {
            JSONObject item = new JSONObject(json);
            if (sku.equals(item.optString("productId"))) {
                return item.optString("price");
            }
        }
        return null;
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE), null);
            return;
        }
        try {
            // The empty string is the developer payload sent with the purchase.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, "");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Kept before the buy screen starts, so the activity result can be matched to this
            // purchase.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The result comes back to the activity's onActivityResult under requestCode, and the
            // activity must forward it to handleActivityResult. A missing buy intent or a failed
            // start lands in the catch as an error.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR), null);
        }
    }

    /** Handles the purchase flow's result; returns false for any other request. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener check stops a result with the default request code 0 from matching when no
        // purchase is in progress.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared before it is called, so a repeated result for the same request
        // is not delivered twice.
        mPurchaseListener = null;
        // A missing RESPONSE_CODE extra counts as OK, while missing data counts as an error.
        int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            try {
                // Success with unreadable purchase data is reported as an error with no purchase.
                Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), purchase);
            } catch (Exception e) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR), null);
            }
        } else {
            // A cancelled activity always reports user cancelled, whatever code came back;
            // otherwise the service's code is passed on. For example, RESULT_OK with a code of 7
            // arrives as 7, and RESULT_OK with no data arrives as the error code.
            int code = resultCode == Activity.RESULT_CANCELED ? BILLING_RESPONSE_RESULT_USER_CANCELED : response;
            listener.onIabPurchaseFinished(new IabResult(code), null);
        }
        return true;
    }
}
