/*
 * Sells the premium upgrade through the in-app billing service shared in Global.mIAPService, using
 * a single button. onCreate binds the views, attaches the click handler, then loads the price,
 * creating the shared service first if no other screen has done so. A successful purchase marks
 * the app premium, broadcasts this through ObservableRX and closes the screen. Billing results
 * come back to the service through onActivityResult.
 */
package zaltefen.karaokeonline.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.Global;
import zaltefen.karaokeonline.helper.iap.IabHelper;
import zaltefen.karaokeonline.helper.iap.IabResult;
import zaltefen.karaokeonline.helper.iap.Purchase;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.reactive.ObservableRX;

public class BuyPremiumActivity extends AppCompatActivity {

    @BindView(R.id.view_button_buy_premium)
    protected AppCompatButton mBuyPremiumButton;

    private String mPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        initEvent();
        loadData();
    }

    private void initEvent() {
        mBuyPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is always non-null by the time a click can arrive, because loadData
                // runs synchronously in onCreate and assigns it when missing. A failed or
                // cancelled purchase is ignored and the screen stays open.
                Global.mIAPService.purchase(BuyPremiumActivity.this, "premium_version", new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                        if (result.isSuccess()) {
                            onUpgradePremium();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to the shared service together with a callback that falls through to
        // the superclass handler.
        Global.mIAPService.getHandleActivityResult(requestCode, resultCode, data, (requestCode1, resultCode1, data1) -> {
            super.onActivityResult(requestCode1, resultCode1, data1);
        });
    }

    private void onUpgradePremium() {
        Global.isPremium = true;
        ObservableRX.notifyAll(R.id.on_upgrade_premium, true);
        Toast.makeText(this, R.string.text_thanks_for_upgrade, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void loadData() {
        if (Global.mIAPService == null) {
            // A newly created service has no price ready yet, so the button label is set from its
            // setup callback instead of right away.
            Global.mIAPService = new IAPService(getBaseContext(), result -> setIAPPricing());
            return;
        }
        setIAPPricing();
    }

    private void setIAPPricing() {
        String pricing = Global.mIAPService.getPricing();
        mBuyPremiumButton.setText(pricing);
    }
}
