/*
 * Fills YoutubeVideoViewHolder's public view fields by looking up ids inside the row view, and
 * clears them again on unbind.
 */
package zaltefen.karaokeonline.custom.ui.listview.youtube;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;

public class YoutubeVideoViewHolder_ViewBinding implements Unbinder {
  private YoutubeVideoViewHolder target;

  /**
   * Required lookups throw when an id is absent or its view is not of the given class. The text
   * names the field in that error.
   */
  public YoutubeVideoViewHolder_ViewBinding(YoutubeVideoViewHolder target, View source) {
    this.target = target;

    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.view_video_img, "field 'mVideoImage'", ImageView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.view_text_video_title, "field 'mVideoTitle'", TextView.class);
    target.mVideoAuthor = Utils.findRequiredViewAsType(source, R.id.view_text_video_author, "field 'mVideoAuthor'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.view_text_video_duration, "field 'mVideoDuration'", TextView.class);
    target.mButtonMore = Utils.findRequiredViewAsType(source, R.id.view_button_more_action, "field 'mButtonMore'", ImageView.class);
    // An optional lookup returns null instead of throwing, matching a layout that may leave out
    // the premium button.
    target.mButtonBuyPremium = Utils.findOptionalViewAsType(source, R.id.view_button_buy_premium, "field 'mButtonBuyPremium'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target before nulling fields, so a second unbind finds null and throws
    // rather than silently repeating.
    YoutubeVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoImage = null;
    target.mVideoTitle = null;
    target.mVideoAuthor = null;
    target.mVideoDuration = null;
    target.mButtonMore = null;
    target.mButtonBuyPremium = null;
  }
}
