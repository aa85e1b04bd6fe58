/*
 * Holds the views of one video list row, located by ButterKnife through
 * YoutubeVideoViewHolder_ViewBinding, together with the layout resource used for that row.
 */
package zaltefen.karaokeonline.custom.ui.listview.youtube;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.advance.AdvanceViewHolder;

public class YoutubeVideoViewHolder extends AdvanceViewHolder {
    @BindView(R.id.view_video_img)      public ImageView mVideoImage;
    @BindView(R.id.view_text_video_title)      public TextView mVideoTitle;
    @BindView(R.id.view_text_video_author)      public TextView mVideoAuthor;
    @BindView(R.id.view_text_video_duration)    public TextView mVideoDuration;
    @BindView(R.id.view_button_more_action)    public ImageView mButtonMore;
    /**
     * Bound as optional, so this stays null when the inflated layout has no such button.
     */
    @BindView(R.id.view_button_buy_premium)    public AppCompatButton mButtonBuyPremium;
    /**
     * Static and not final, so assigning it changes the layout id seen by every reader.
     */
    public static int mViewItemLayoutResId = R.layout.layout_youtube_video_item;

    public YoutubeVideoViewHolder(View itemView) {
        super(itemView);
    }
}
