/*
 * Fills SlidingPlaybackPanel's three protected view fields by id lookups and nulls them on unbind.
 * Each lookup is required, so a missing or mistyped view throws during binding.
 */
package zaltefen.karaokeonline.custom.ui.other.slidingplayback;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;

public class SlidingPlaybackPanel_ViewBinding implements Unbinder {
  private SlidingPlaybackPanel target;

  public SlidingPlaybackPanel_ViewBinding(SlidingPlaybackPanel target) {
    // Uses the panel itself as the view whose children are searched.
    this(target, target);
  }

  public SlidingPlaybackPanel_ViewBinding(SlidingPlaybackPanel target, View source) {
    this.target = target;

    target.mActionPlayButton = Utils.findRequiredViewAsType(source, R.id.view_action_playing_button, "field 'mActionPlayButton'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.view_seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mActionCloseButton = Utils.findRequiredViewAsType(source, R.id.view_action_close, "field 'mActionCloseButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind one-shot, and a repeated call throws.
    SlidingPlaybackPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionPlayButton = null;
    target.mSeekBar = null;
    target.mActionCloseButton = null;
  }
}
