/*
 * Adapter for lists of YouTube videos. It binds each YoutubeVideoModel into a row with title,
 * thumbnail, duration and a more-actions popup, or into a lone buy-premium button when the model
 * is an upgrade row. With the ad row switched on and a non-empty list, one extra row sits at
 * position 0, and getItemCount, getItemViewType and onBindViewHolder shift positions by one so
 * list items keep their own indexes. Row clicks open the store page for ad items and otherwise
 * call onClick, which passes the item to ObservableRX.notify under on_play_video. Entries given to
 * addMenuItem are appended to every row's popup after the default like and listen-online entries.
 */
package zaltefen.karaokeonline.custom.ui.listview.youtube;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zaltefen.helper.MarketUtils;
import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.advance.AdvanceItemTouchListener;
import zaltefen.karaokeonline.custom.ui.listview.advance.AdvanceListItemAdapter;
import zaltefen.karaokeonline.custom.ui.popupmenu.MoreActionPopupMenu;
import zaltefen.karaokeonline.custom.ui.popupmenu.PopupMenuItem;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.reactive.ObservableRX;

public class YoutubeVideoAdapter extends AdvanceListItemAdapter<YoutubeVideoModel, YoutubeVideoViewHolder> {

    private boolean isFocusNowPlaying = false;
    private boolean isShowDefaultActionMenuItem = true;
    private boolean isShowAdOnList = false;
    /**
     * Extra popup entries shared by all rows, added in insertion order.
     */
    private List<PopupMenuItem> mListMenuItem = new ArrayList<>();

    private View.OnClickListener mOnPremiumButtonClick;

    private static final int LAYOUT_AD_ITEM = 3;
    private static final int LAYOUT_ITEM_AD_FROM_CONFIG = 4;

    @Override
    public int getLayoutResId() {
        return YoutubeVideoViewHolder.mViewItemLayoutResId;
    }

    @Override
    public YoutubeVideoViewHolder onCreateAdvanceViewHolder(View view) {
        return new YoutubeVideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the ad only when ads are on and there is at least one list item.
        return super.getItemCount() + ((isShowAdOnList && mListItem.size() > 0 ) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int indexDiff = 0;
        if (isShowAdOnList){
            // The ad row type is returned only for the position chosen by isReachPositionToShowAd,
            // which is 0.
            if (mListItem.size() > 0 && isReachPositionToShowAd(position)) {
                return  LAYOUT_AD_ITEM;
            }
            // Every other position is shifted back by one before the base class resolves its type.
            indexDiff += 1;
        }
        return super.getItemViewType(position - indexDiff);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the position argument.
        int realPosition = holder.getAdapterPosition();
        // Regular items (view type 1) sit one row lower when the ad row is shown
        if (holder.getItemViewType() == 1 && isShowAdOnList && realPosition > 0){
            // Example: with the ad row shown, adapter position 3 binds list item 2.
            realPosition -= 1;
        }
        super.onBindViewHolder(holder, realPosition);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindAdvanceViewHolder(YoutubeVideoViewHolder holder, YoutubeVideoModel item, int position, int itemViewType) {
        // Only view type 1 is bound here; rows of any other type are left as they are.
        switch (itemViewType){
            case 1:
                // Upgrade rows hide all video views, show only the buy button and return before
                // any listeners or menu are set up.
                if (item.isUpgradeToPremium()) {
                    holder.mVideoTitle.setVisibility(View.GONE);
                    holder.mVideoImage.setVisibility(View.GONE);
                    holder.mVideoDuration.setVisibility(View.GONE);
                    holder.mVideoAuthor.setVisibility(View.GONE);
                    holder.mButtonMore.setVisibility(View.GONE);
                    holder.mButtonBuyPremium.setVisibility(View.VISIBLE);
                    if (mOnPremiumButtonClick != null){
                        holder.mButtonBuyPremium.setOnClickListener(mOnPremiumButtonClick);
                    }
                    return;
                }else{
                    // Holders are recycled, so the buy button left visible by an upgrade row must
                    // be hidden again; the null check allows layouts that lack the button.
                    if (holder.mButtonBuyPremium != null){
                        holder.mButtonBuyPremium.setVisibility(View.GONE);
                    }
                }
                // Restores the views that an earlier upgrade row may have hidden in this recycled
                // holder.
                holder.mVideoTitle.setVisibility(View.VISIBLE);
                holder.mVideoImage.setVisibility(View.VISIBLE);
                holder.mVideoDuration.setVisibility(View.VISIBLE);
                holder.mVideoAuthor.setVisibility(View.VISIBLE);
                holder.mButtonMore.setVisibility(View.VISIBLE);

                final Context context = holder.itemView.getContext();
                holder.mVideoTitle.setText(item.getVideoTitle());
                String duration = item.getDuration();
                // A non-empty duration without a colon is treated as raw and converted, while
                // values like 4:05 are kept as they are.
                if (!duration.contains(":") && !duration.equals(""))
                    duration = CommonHelper.parseDuration(item.getDuration());
                // Ad items always show their duration unconverted.
                if (item.isItemAd()){
                    duration = item.getDuration();
                }
                // An empty duration hides the duration view rather than showing blank text.
                if (duration.equals("")) {
                    holder.mVideoDuration.setVisibility(View.GONE);
                }else{
                    holder.mVideoDuration.setVisibility(View.VISIBLE);
                }
                holder.mVideoDuration.setText(duration);
                CommonHelper.loadImage(context, item.getVideoThumbnailURI(), holder.mVideoImage);
                // Replaces the row's touch listener on every bind, capturing this bind's item and
                // position.
                holder.itemView.setOnTouchListener(new AdvanceItemTouchListener() {
                    @Override
                    public void onClickListener() {
                        if (item.isItemAd()) {
                            MarketUtils.openMarket(holder.itemView.getContext(), item.getPackageId());
                        } else {
                            YoutubeVideoAdapter.this.onClick(item, position);
                        }
                    }
                });
                // The liked state is read once per bind, so the menu label and the toggle action
                // stay fixed until the row is bound again.
                boolean isVideoLiked = DatabaseHelper.isVideoLiked(item.getVideoId());

                // When focus is off the background is not touched, so a recycled row keeps
                // whatever background it had.
                if (isFocusNowPlaying) {
                    if (item.isNowPlaying()) {
                        holder.itemView.setBackgroundColor(Color.argb(10, 0, 0, 0));
                    } else {
                        holder.itemView.setBackgroundColor(Color.WHITE);
                    }
                }
                // A new popup is built on every bind, so the menu always reflects the current item
                // and flags.
                MoreActionPopupMenu popupMenu = MoreActionPopupMenu.with(context, holder.mButtonMore);
                if (isShowDefaultActionMenuItem) {
                    popupMenu.addMenuItem(isVideoLiked ? R.string.text_unlike
                            : R.string.text_like, R.id.menu_like_unlike, menuItem -> {
                        if (isVideoLiked) {
                            DatabaseHelper.removeVideoFromFavourites(item.getVideoId());
                            Toast.makeText(context, R.string.text_unlike_video, Toast.LENGTH_SHORT).show();
                        } else {
                            DatabaseHelper.addVideoToFavouritesList(item);
                            Toast.makeText(context, R.string.text_like_video, Toast.LENGTH_SHORT).show();
                        }
                        // Rebinds all rows so every like label is refreshed after the change.
                        notifyDataSetChanged();
                        return false;
                    });
                    if (UIConfig.isSearchEnabled()) {
                        popupMenu.addMenuItem(R.string.text_listen_online, R.id.menu_listen_online, menuItem -> {
                            View v = holder.itemView;
                            String defaultPackageSearch = UIConfig.getSearchPackageId();
                            // With no search package configured the entry does nothing.
                            if (defaultPackageSearch.isEmpty()) {
                                return true;
                            }
                            Intent intent = v.getContext().getPackageManager().getLaunchIntentForPackage(defaultPackageSearch);
                            if (intent != null && item.getVideoTitle() != null) {
                                intent.setAction("android.intent.action.SEARCH");
                                // Builds the keyword by lowercasing the title and removing
                                // parenthesised parts and the word karaoke; for example "My Song
                                // (Karaoke Version) Karaoke" becomes "my song  " with its spaces
                                // kept.
                                intent.putExtra("keyword", item.getVideoTitle().toLowerCase().replaceAll("\\([^)]*\\)", "").replaceAll("karaoke", ""));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);
                            } else {
                                // not found
                                new AlertDialog.Builder(v.getContext()).setTitle(R.string.text_music_app_not_available).setMessage(R.string.text_this_featured_require_app).setPositiveButton(android.R.string.ok,
                                        (dialog, which) ->
                                                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + defaultPackageSearch)))).
                                        create().show();
                            }
                            return true;
                        });
                    }
                }
                for (PopupMenuItem popupItem : mListMenuItem) {
                    popupMenu.addMenuItem(popupItem.getTextResId(), popupItem.getMenuId(), menuItem -> {
                        // The custom listener receives the item and the position captured at bind
                        // time.
                        popupItem.getListener().onMenuItemClick(item, position);
                        return false;
                    });
                }
                // Must run after all entries are added so that the menu contains all of them.
                popupMenu.initMenu();
                holder.mButtonMore.setOnTouchListener(new AdvanceItemTouchListener() {
                    @Override
                    public void onClickListener() {
                        popupMenu.show();
                    }
                });
                break;
        }
    }

    public void onClick(YoutubeVideoModel item, int position){
        // Public so that subclasses can change what a row click does.
        ObservableRX.notify(R.id.on_play_video, item);
    }

    public void addMenuItem(PopupMenuItem popupItem) {
        mListMenuItem.add(popupItem);
    }

    public void setFocusNowPlaying(boolean focusNowPlaying) {
        isFocusNowPlaying = focusNowPlaying;
    }

    /**
     * Returns the first model marked as now playing, or null when none is.
     */
    public YoutubeVideoModel getNowPlayingVideo() {
        for (YoutubeVideoModel videoModel : mListItem) {
            if (videoModel.isNowPlaying())
                return videoModel;
        }
        return null;
    }

    public YoutubeVideoModel getVideoById(String videoId) {
        // Returns the first model whose id matches, or null when none does.
        for (YoutubeVideoModel videoModel : mListItem) {
            if (videoModel.getVideoId().equals(videoId))
                return videoModel;
        }
        return null;
    }

    public void setShowDefaultActionMenuItem(boolean showDefaultActionMenuItem) {
        isShowDefaultActionMenuItem = showDefaultActionMenuItem;
    }

    public void setShowAdOnList(boolean showAdOnList) {
        // Changing this does not notify the adapter, so the rows change only on the next refresh.
        isShowAdOnList = showAdOnList;
    }

    /**
     * Counts data items only, without the ad row that getItemCount includes.
     */
    public int getListItemCount() { return mListItem.size(); }

    /**
     * Indexes the data list directly; with the ad row shown, adapter positions are one higher.
     */
    public YoutubeVideoModel getItemByPosition(int position){
        return mListItem.get(position);
    }

    public void setOnPremiumButtonClick(View.OnClickListener onClickListener){
        mOnPremiumButtonClick = onClickListener;
    }

    public boolean isReachPositionToShowAd(int position){
        // The ad row is placed only at the first position.
        return position == 0;
    }
}
