/*
 * Connects the view fields of PlayerActivity to the views of a layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the other searches any
 * given root. Lookups by id fail with an error naming the field when the view is missing, and the
 * typed lookups also fail when the view has another type. unbind nulls the same ten fields and may
 * run only once.
 */
package zaltefen.karaokeonline.screen.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;
import zaltefen.karaokeonline.custom.ui.AnimatedFloatingActionButton;
import zaltefen.karaokeonline.custom.ui.other.slidingplayback.SlidingPlaybackPanel;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Uses the whole window content as the search root.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'mToolBar'", TabLayout.class);
    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.view_action_button_record, "field 'mActionButton'", AnimatedFloatingActionButton.class);
    target.mActionPlay = Utils.findRequiredViewAsType(source, R.id.view_action_play, "field 'mActionPlay'", LinearLayout.class);
    target.mActionDelete = Utils.findRequiredViewAsType(source, R.id.view_action_delete, "field 'mActionDelete'", LinearLayout.class);
    target.mActionCloseAndSave = Utils.findRequiredViewAsType(source, R.id.view_action_close_and_save, "field 'mActionCloseAndSave'", LinearLayout.class);
    // cardView and overlay are held as plain Views, so their lookups need no type check.
    target.cardView = Utils.findRequiredView(source, R.id.view_fab_sheet, "field 'cardView'");
    target.overlay = Utils.findRequiredView(source, R.id.view_overlay, "field 'overlay'");
    target.mSlidingPanelLayout = Utils.findRequiredViewAsType(source, R.id.view_sliding_up_panel, "field 'mSlidingPanelLayout'", SlidingUpPanelLayout.class);
    target.mSlidingPlaybackPanel = Utils.findRequiredViewAsType(source, R.id.view_layout_sliding, "field 'mSlidingPlaybackPanel'", SlidingPlaybackPanel.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity holds no view references
    // after unbinding.
    target.mViewPager = null;
    target.mToolBar = null;
    target.mActionButton = null;
    target.mActionPlay = null;
    target.mActionDelete = null;
    target.mActionCloseAndSave = null;
    target.cardView = null;
    target.overlay = null;
    target.mSlidingPanelLayout = null;
    target.mSlidingPlaybackPanel = null;
  }
}
