/*
 * Base for fragments: it inflates the layout set by a subclass, binds its views, then runs three
 * setup steps in order and loads an ad for non-premium users. Subclasses must set mLayoutId before
 * onCreateView runs and provide the variable, view and premium-upgrade hooks. initEvent subscribes
 * to the premium-upgrade event so that onPremiumUpgrade is called when it fires.
 */
package zaltefen.karaokeonline.screen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.Global;
import zaltefen.karaokeonline.reactive.ObservableRX;

public abstract class BaseFragment extends Fragment {

    /**
     * Must be a valid layout resource by the time onCreateView runs, because it is inflated
     * directly.
     */
    protected int mLayoutId;
    protected String mScreenName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so subclass setup can use the bound views. The ad load comes last,
        // once setup is done.
        initialize();

        if (!Global.isPremium)
            loadAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    protected void initialize (){
        initVariable();
        initViewComponent();
        initEvent();
    }

    /**
     * A subclass that overrides this method must call super, or it stops receiving premium-upgrade
     * events.
     */
    protected void initEvent (){
        ObservableRX.addObservable(R.id.on_upgrade_premium, new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean premium) {
                onPremiumUpgrade();
            }
        }, false);
    }

    protected abstract void initVariable();
    protected abstract void initViewComponent();
    protected abstract void onPremiumUpgrade();

    public void loadAd (){}
    public String getScreenName(){
        return mScreenName;
    }
}
