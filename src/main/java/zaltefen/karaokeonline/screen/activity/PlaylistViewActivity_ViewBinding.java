/*
 * Connects the toolbar and list fields of PlaylistViewActivity to their views by id. It searches
 * the window's decor view unless another root is given, and fails with an error naming the field
 * if a view is missing or of the wrong type. unbind clears both fields once; a second call throws.
 */
package zaltefen.karaokeonline.screen.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;

public class PlaylistViewActivity_ViewBinding implements Unbinder {
  private PlaylistViewActivity target;

  public PlaylistViewActivity_ViewBinding(PlaylistViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistViewActivity_ViewBinding(PlaylistViewActivity target, View source) {
    this.target = target;

    target.mViewToolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'mViewToolbar'", Toolbar.class);
    target.mViewListVideo = Utils.findRequiredViewAsType(source, R.id.view_list_video, "field 'mViewListVideo'", LoadingRecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaylistViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mViewToolbar = null;
    target.mViewListVideo = null;
  }
}
