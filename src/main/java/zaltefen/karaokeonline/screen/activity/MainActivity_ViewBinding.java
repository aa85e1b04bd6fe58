/*
 * Wires the pager, tab toolbar and rating button of MainActivity by id from its view tree and
 * nulls them again on unbind. Each lookup is required and fails when a view is missing, so binding
 * must follow setContentView.
 */
package zaltefen.karaokeonline.screen.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;

        target.mMainViewPager = Utils.findRequiredViewAsType(view, R.id.view_view_pager, "field 'mMainViewPager'", ViewPager.class);
        target.mMainToolBar = Utils.findRequiredViewAsType(view, R.id.view_toolbar, "field 'mMainToolBar'", TabLayout.class);
        target.mButtonRate = Utils.findRequiredViewAsType(view, R.id.view_floating_button, "field 'mButtonRate'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target reference is cleared before the fields, so only the first unbind works and a
        // repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainViewPager = null;
        target.mMainToolBar = null;
        target.mButtonRate = null;
    }
}
