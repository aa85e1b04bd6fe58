/*
 * Assigns RecordFragment's five @BindView fields from views found by id in the inflated layout and
 * clears them on unbind. Each lookup requires the view to exist with the declared type, or it
 * throws naming the field. The target reference is dropped before the fields are nulled, so a
 * second unbind throws instead of running again.
 */
package zaltefen.karaokeonline.screen.fragment.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.other.slidingplayback.SlidingPlaybackPanel;
import zaltefen.karaokeonline.helper.admanager.adview.BannerAdView;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Each assignment is independent, so the order of these lookups does not matter.
    target.mViewListRecordedFiles = Utils.findRequiredViewAsType(source, R.id.view_list_recored_item, "field 'mViewListRecordedFiles'", LoadingRecyclerView.class);
    target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.view_main_layout, "field 'mSlidingLayout'", SlidingUpPanelLayout.class);
    target.mSlidingPanel = Utils.findRequiredViewAsType(source, R.id.view_layout_sliding, "field 'mSlidingPanel'", SlidingPlaybackPanel.class);
    target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.view_banner_ad, "field 'mBannerAd'", BannerAdView.class);
    target.mTextPath = Utils.findRequiredViewAsType(source, R.id.text_path, "field 'mTextPath'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.mViewListRecordedFiles = null;
    target.mSlidingLayout = null;
    target.mSlidingPanel = null;
    target.mBannerAd = null;
    target.mTextPath = null;
  }
}
