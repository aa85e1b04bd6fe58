/*
 * Binds the premium button of BuyPremiumActivity from its inflated view tree and clears it on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package zaltefen.karaokeonline.screen.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;

public class BuyPremiumActivity_ViewBinding implements Unbinder {
    private BuyPremiumActivity target;

    public BuyPremiumActivity_ViewBinding(BuyPremiumActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public BuyPremiumActivity_ViewBinding(BuyPremiumActivity target, View view) {
        this.target = target;

        // The lookup is required and fails when the layout lacks this id or the view is not an
        // AppCompatButton.
        target.mBuyPremiumButton = Utils.findRequiredViewAsType(view, R.id.view_button_buy_premium, "field 'mBuyPremiumButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        BuyPremiumActivity target = this.target;
        // The target is cleared before the field, so only the first unbind works and any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBuyPremiumButton = null;
    }
}
