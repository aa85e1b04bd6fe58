/*
 * Tracks whether the user has the premium subscription through IabHelper. Building an instance
 * starts billing setup, and on success the setup callback fills the owned flag and the price
 * before the caller's listener runs, so the listener sees both. The last instance built is kept
 * statically for getInstance and isPremium. A successful purchase sets the flag at once, and
 * activity results must pass through getHandleActivityResult for a purchase to complete.
 */
package zaltefen.karaokeonline.helper.iap.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import zaltefen.karaokeonline.config.Global;
import zaltefen.karaokeonline.helper.iap.IabHelper;
import zaltefen.karaokeonline.helper.iap.IabResult;

/**
 * Whether the user is premium, as the billing service answers, and the premium purchase.
 */
public class IAPService {
    public static final String KEY_SUBSCRIPTION_ID = "premium_version";
    /**
     * The request code of the purchase flow, so its activity result can be told apart from others.
     */
    private static final int REQUEST_CODE_PURCHASE = 9909;
    private static IAPService mInstance;

    private final IabHelper mHelper;
    private boolean mPremium = false;
    private String mPricing;

    public interface OnActivityResultFallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public IAPService(Context context, IabHelper.OnIabSetupFinishedListener setupListener) {
        this(context, KEY_SUBSCRIPTION_ID, setupListener);
    }

    private IAPService(Context context, String subscriptionId, IabHelper.OnIabSetupFinishedListener setupListener) {
        // Set before setup starts, so the static accessors and init's callback can reach this
        // instance.
        mInstance = this;
        mHelper = new IabHelper(context);
        mHelper.startSetup(result -> {
            if (result.isSuccess()) {
                try {
                    // Ownership is checked for the given subscription id, but the price is always
                    // looked up for KEY_SUBSCRIPTION_ID. Query errors are printed and leave the
                    // flag false and the price null.
                    mPremium = mHelper.queryOwnedItems(IabHelper.ITEM_TYPE_SUBS).contains(subscriptionId);
                    mPricing = mHelper.queryPrice(KEY_SUBSCRIPTION_ID, IabHelper.ITEM_TYPE_SUBS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setupListener.onIabSetupFinished(result);
        });
    }

    /**
     * Resolves with whether the user owns the subscription, once setup and the owned-items query
     * are done (false when billing is unavailable).
     */
    public static Promise<Boolean, Exception, Void> init(Context context, String subscriptionId) {
        DeferredObject<Boolean, Exception, Void> deferred = new DeferredObject<>();
        // The promise is never rejected: when billing is unavailable or fails, it still resolves,
        // with the flag left false.
        new IAPService(context, subscriptionId, result -> deferred.resolve(mInstance.mPremium));
        return deferred.promise();
    }

    public static IAPService getInstance() {
        return mInstance;
    }

    public static boolean isPremium() {
        // The global flag overrides the billing answer; with no instance the result is false
        // unless that flag is set.
        return Global.isPremium || (mInstance != null && mInstance.mPremium);
    }

    public void purchase(Activity activity, String sku, IabHelper.OnIabPurchaseFinishedListener listener) {
        mHelper.launchPurchaseFlow(activity, sku, IabHelper.ITEM_TYPE_SUBS, REQUEST_CODE_PURCHASE, (IabResult result, zaltefen.karaokeonline.helper.iap.Purchase purchase) -> {
            if (result.isSuccess()) {
                mPremium = true;
            }
            listener.onIabPurchaseFinished(result, purchase);
        });
    }

    public void getHandleActivityResult(int requestCode, int resultCode, Intent data, OnActivityResultFallback fallback) {
        // Results that do not belong to this purchase are passed on to the fallback.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            fallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getPricing() {
        // Falls back to a fixed text when setup got no price.
        return mPricing != null ? mPricing : "Price not available";
    }
}
