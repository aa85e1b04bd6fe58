/*
 * Binds TopTrackActivity's toolbar and list fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the whole window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind may be called
 * only once and throws on a second call.
 */
package zaltefen.karaokeonline.screen.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;

public class TopTrackActivity_ViewBinding implements Unbinder {
  private TopTrackActivity target;

  public TopTrackActivity_ViewBinding(TopTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopTrackActivity_ViewBinding(TopTrackActivity target, View source) {
    this.target = target;

    target.mViewToolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'mViewToolbar'", Toolbar.class);
    target.mViewListVideo = Utils.findRequiredViewAsType(source, R.id.view_list_video, "field 'mViewListVideo'", LoadingRecyclerView.class);
  }

  @Override
  public void unbind() {
    TopTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewToolbar = null;
    target.mViewListVideo = null;
  }
}
