/*
 * Ranked video list that reuses the video adapter's row binding and adds a two-digit rank label to
 * each row. Each of the first five rows gets its own colour and every later row is grey. The rows
 * use a layout that contains the rank view.
 */
package zaltefen.karaokeonline.custom.ui.listview.youtube;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;

import java.util.HashMap;

import zaltefen.karaokeonline.R;

public class YoutubeTopTrackAdapter extends YoutubeVideoAdapter {

    /**
     * Colours for positions 0 to 4; the position check in onBindAdvanceViewHolder keeps lookups
     * within these keys.
     */
    private HashMap<Integer, Integer> mPositionColor = new HashMap<Integer, Integer>(){
        {
            put(0, Color.parseColor("#e74c3c"));
            put(1, Color.parseColor("#f1c40f"));
            put(2, Color.parseColor("#2ecc71"));
            put(3, Color.parseColor("#9b59b6"));
            put(4, Color.parseColor("#3498db"));
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindAdvanceViewHolder(YoutubeVideoViewHolder holder, YoutubeVideoModel item, int position, int itemViewType) {
        super.onBindAdvanceViewHolder(holder, item, position, itemViewType);
        TextView textRankPosition = holder.itemView.findViewById(R.id.view_text_rank_position);
        // Pads ranks below 10 with a zero: position 3 shows 04 and position 11 shows 12.
        textRankPosition.setText((position + 1 < 10 ? "0" : "") + String.valueOf(position + 1));
        if (position <= 4){
            textRankPosition.setTextColor(mPositionColor.get(position));
        }else{
            textRankPosition.setTextColor(Color.parseColor("#696666"));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_youtube_video_top_item;
    }
}
