/*
 * Lists videos related to the one now playing, fetched page by page through YoutubeHelper. The
 * now-playing video is the head of the recent playlist sorted by LatestListen, and a Realm
 * listener keeps it current. When the head changes to a different video, that listener resets the
 * paging state. Scrolling near the end fetches the next page while a page token remains. reload()
 * clears the rows and starts loading again from the current token.
 */
package zaltefen.karaokeonline.screen.fragment.player;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.google.api.services.youtube.model.SearchResult;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.divider.SimpleDividerItemDecoration;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.scroll.EndlessRecyclerViewScrollListener;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.helper.youtube.YoutubeCallback;
import zaltefen.karaokeonline.helper.youtube.YoutubeHelper;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.fragment.BaseFragment;

public class RelatedFragment extends BaseFragment {
    /*------------------------------------------------------------------------------------------------
     **	ATTRIBUTE
     *------------------------------------------------------------------------------------------------*/

    protected LoadingRecyclerView mListRelatedVideo;
    protected YoutubeVideoAdapter mAdapter;
    /**
     * Empty means two things: load() treats it as the first page and shows the indicator, and
     * onLoadMore treats it as having no further page.
     */
    protected String mNextPageToken;
    /**
     * The video whose related list is shown; its id is the query key for every page.
     */
    protected Video mNowPlayingVideo;
    private RealmResults<Video> listRecentVideo;
    /**
     * Set by a click in this list and cleared by the next change notification.
     */
    private boolean isClickOnRelatedVideo;
    private boolean isLoading;
    /*------------------------------------------------------------------------------------------------
     **	CONSTRUCTOR
     *------------------------------------------------------------------------------------------------*/
    public RelatedFragment() {
        mLayoutId = R.layout.fragment_list_video;
        mNextPageToken = "";
        isClickOnRelatedVideo = false;
        isLoading = false;
    }
    /*------------------------------------------------------------------------------------------------
     **	OVERRIDE
     *------------------------------------------------------------------------------------------------*/
    @Override
    protected void initVariable() {
        listRecentVideo = DatabaseHelper.getRecentPlaylist().getListVideo().sort("LatestListen", Sort.DESCENDING);
        listRecentVideo.load();
        listRecentVideo.addChangeListener(new RealmChangeListener<RealmResults<Video>>() {
            @Override
            public void onChange(RealmResults<Video> videos) {
                // Skips notifications for deleted or empty results, because get(0) below needs at
                // least one video.
                if (videos.isValid() && videos.size() > 0) {
                    // This is compared against the previous head before mNowPlayingVideo is
                    // replaced, to tell a new song from an update of the current one.
                    boolean isSameVideo = mNowPlayingVideo.getId().equals(videos.get(0).getId());
                    mNowPlayingVideo = videos.get(0);
                    // A click here or the same head video keeps the current rows and only redraws
                    // them.
                    if (isClickOnRelatedVideo || isSameVideo) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A different video now leads the playlist, so the token goes back to ""
                        // and the flag to false, and the next load starts from its first page.
                        mNextPageToken = "";
                        isLoading = false;
                    }
                    isClickOnRelatedVideo = false;
                }
            }
        });
        // Needs at least one recent video. The listener above runs only on later changes, so this
        // assignment is in place before it first reads mNowPlayingVideo.
        mNowPlayingVideo = listRecentVideo.get(0);
    }
    @Override
    protected void initViewComponent() {
        mListRelatedVideo = (LoadingRecyclerView) ((ViewGroup) getView()).getChildAt(0);
        // INIT ADAPTER
        mAdapter = new YoutubeVideoAdapter() {
            @Override
            public void onClick(YoutubeVideoModel item, int position) {
                isClickOnRelatedVideo = true;
                // UPDATE STATE
                YoutubeVideoModel nowPlaying = mAdapter.getNowPlayingVideo();
                // No row may be marked as playing yet, so the old mark is cleared only when one
                // exists.
                if (nowPlaying != null)
                    nowPlaying.setNowPlaying(false);
                item.setNowPlaying(true);
                ObservableRX.notify(R.id.on_click_video_on_player, item);
            }
        };
        mAdapter.setFocusNowPlaying(true);
        mListRelatedVideo.setAdapter(mAdapter);
        mListRelatedVideo.setDivider(new SimpleDividerItemDecoration(getContext()));
        // LOAD MORE EVENT
        mListRelatedVideo.setOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) mListRelatedVideo.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A non-empty token means another page exists. After a page that returns no token,
                // the token becomes "" and further scrolling loads nothing.
                if (mNextPageToken != null && ! mNextPageToken.equals("")) {
                    load();
                }
            }
        });
    }
    @Override
    protected void onPremiumUpgrade() {
        mAdapter.setShowAdOnList(false);
        mAdapter.notifyDataSetChanged();
    }
    /*------------------------------------------------------------------------------------------------
     **	PRIVATE
     *------------------------------------------------------------------------------------------------*/
    public void reload() {
        // Returns early if called before initViewComponent has created the adapter.
        if (mAdapter == null) return;
        mAdapter.clearAll();
        load();
    }
    /**
     * Lets callers see the flag that load() sets when a request starts.
     */
    public boolean isLoading() {
        return isLoading;
    }
    private void load() {
        isLoading = true;
        // SHOW INDICATOR IF NEED
        if (mNextPageToken.equals(""))
            mListRelatedVideo.showIndicator();
        // LOAD VIDEO BY API
        YoutubeHelper.getRelatedVideo(mNowPlayingVideo.getId(), mNextPageToken, new YoutubeCallback<List<SearchResult>>() {
            // Each result becomes a model holding the video id, the title, two empty strings and
            // the medium thumbnail URL. extra[0], when present, is saved as the next page token;
            // when no extra is passed the token becomes "", which ends paging.
            @Override
            public void onSuccess(List<SearchResult> relatedVideos, String... extra) {
                // HIDE INDICATOR
                mListRelatedVideo.hideIndicator();
                // ADD RELATED VIDEO
                for (SearchResult video : relatedVideos) {
                    mAdapter.addItem(new YoutubeVideoModel(
                        video.getId().getVideoId(),
                        video.getSnippet().getTitle(),
                        "",
                        "",
                        video.getSnippet().getThumbnails().getMedium().getUrl()
                    ));
                }
                // NOTIFY DATA CHANGE
                mAdapter.notifyDataSetChanged();
                // SAVE NEW TOKEN CODE
                if (extra.length > 0)
                    mNextPageToken = extra[0];
                else
                    mNextPageToken = "";
            }
        });
    }
    /*------------------------------------------------------------------------------------------------
     **	LIFE CYCLE
     *------------------------------------------------------------------------------------------------*/
    @Override
    public void onPause() { super.onPause(); }
    @Override
    public void onStop() { super.onStop(); }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the now-playing listener from touching this fragment's adapter after its view is
        // gone.
        listRecentVideo.removeAllChangeListeners();
    }
}
