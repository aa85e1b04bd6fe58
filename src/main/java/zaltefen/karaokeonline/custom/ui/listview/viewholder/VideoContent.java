/*
 * Row content for a single Video. bindViewHolder finds the thumbnail, duration and title views in
 * the row and fills them from the video given at construction. The same layout resource serves as
 * both layout and view type, so every VideoContent row shares one view type. Clicks are accepted
 * and ignored.
 */
package zaltefen.karaokeonline.custom.ui.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import annguyen.loadingrecyclerview.item.ItemHolder;
import annguyen.loadingrecyclerview.item.ListItemContent;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.helper.CommonHelper;

public class VideoContent extends ListItemContent {

    private Video mVideo;

    public VideoContent(Video video){
        mVideo = video;
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void bindViewHolder(ItemHolder holder, int position) {
        // Lets the base class bind first, before this row's own views are filled.
        super.bindViewHolder(holder, position);

        ImageView imageView = (ImageView) holder.findView(R.id.view_video_img);
        CommonHelper.loadImage(holder.getContext(), mVideo.getThumbnailURI(), imageView);

        TextView textVideoDuration = (TextView) holder.findView(R.id.view_text_video_duration);
        // The raw duration is turned into display text by CommonHelper.parseDuration.
        textVideoDuration.setText(CommonHelper.parseDuration(mVideo.getDuration()));

        TextView textVideoTitle = (TextView) holder.findView(R.id.view_text_video_title);
        textVideoTitle.setText(mVideo.getTitle());

    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_youtube_video_item;
    }

    @Override
    public int getViewType() {
        // Returning the layout id as the type keeps it distinct from other contents that use other
        // layouts.
        return R.layout.layout_youtube_video_item;
    }
}
