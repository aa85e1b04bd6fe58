/*
 * Shows the recent playlist as video rows, with the most recently listened video first. A live
 * Realm query feeds the adapter. Its change listener either rebuilds every row or, when the change
 * follows a click in this list, only redraws the rows. Clicking a row moves the now-playing mark
 * and publishes the item under on_click_video_on_player. The listener is removed when the view is
 * destroyed.
 */
package zaltefen.karaokeonline.screen.fragment.player;

import android.view.ViewGroup;

import io.realm.RealmResults;
import io.realm.Sort;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.divider.SimpleDividerItemDecoration;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.fragment.BaseFragment;

public class RecentFragment extends BaseFragment {
    /*------------------------------------------------------------------------------------------------
     **	ATTRIBUTE
     *------------------------------------------------------------------------------------------------*/
    protected LoadingRecyclerView mViewListRecent;
    protected YoutubeVideoAdapter mAdapter;
    protected RealmResults<Video> mListRecentVideo;
    /**
     * Set by a row click and consumed, then reset, by the next change notification.
     */
    private boolean isClickOnRecentList;

    /*------------------------------------------------------------------------------------------------
     **	CONSTRUCTOR
     *------------------------------------------------------------------------------------------------*/

    public RecentFragment() {
        mLayoutId = R.layout.fragment_list_video;
        isClickOnRecentList = false;
    }

    /*------------------------------------------------------------------------------------------------
     **	OVERRIDE
     *------------------------------------------------------------------------------------------------*/

    @Override
    protected void initVariable() {
        // Sorting by LatestListen descending puts the most recent video at index 0.
        mListRecentVideo = DatabaseHelper.getRecentPlaylist()
            .getListVideo()
            .sort("LatestListen", Sort.DESCENDING);
        // load() makes sure the results are available before load() below iterates them.
        mListRecentVideo.load();
        // Runs each time the recent playlist's videos change, and keeps this list in step with the
        // database.
        mListRecentVideo.addChangeListener(videos -> {
            // RELOAD ADAPTER?
            if (! isClickOnRecentList) {
                // A change from elsewhere can add or reorder videos, so every row model is rebuilt
                // from the current results.
                reload();
            }
            else {
                // After a click in this list the rows are only redrawn, which keeps the models and
                // the now-playing mark that onClick just set.
                mAdapter.notifyDataSetChanged();
            }

            // RESET WRITE
            isClickOnRecentList = false;
        });
    }

    @Override
    protected void initViewComponent() {
        // The layout's root holds the list as its first child, and the cast depends on that
        // structure.
        mViewListRecent = (LoadingRecyclerView) ((ViewGroup) getView()).getChildAt(0);
        mAdapter = new YoutubeVideoAdapter() {
            @Override
            public void onClick(YoutubeVideoModel item, int position) {
                // UPDATE STATE
                mAdapter.getNowPlayingVideo().setNowPlaying(false);
                item.setNowPlaying(true);

                // SET FLAG FOR RECENT LIST
                isClickOnRecentList = true;
                // The flag is set before publishing, so it is already true when any database
                // change that results from the click reaches the listener.
                ObservableRX.notify(R.id.on_click_video_on_player, item);
            }
        };
        mAdapter.setFocusNowPlaying(true);
        mViewListRecent.setAdapter(mAdapter);
        mViewListRecent.setDivider(new SimpleDividerItemDecoration(getContext()));

        // LOAD ADAPTER
        reload();
    }

    @Override
    protected void onPremiumUpgrade() {
        // Hides ad rows and redraws; the row models themselves are kept.
        mAdapter.setShowAdOnList(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the adapter and then refills it, so no row from an older result set survives a
     * rebuild.
     */
    private void reload() {
        // RELOAD ADAPTER
        mAdapter.clearAll(false);
        load();
    }

    private void load() {
        // ADD VIDEO TO ADAPTER
        for (Video video : mListRecentVideo) {
            // One model per Video, in the query's LatestListen order.
            mAdapter.addItem(new YoutubeVideoModel().init(video));
        }

        // NOTIFY ADAPTER CHANGE
        mAdapter.notifyDataSetChanged();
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
        // Removes the listener so it no longer touches the adapter of a destroyed view;
        // initVariable registers a new one if the fragment is created again.
        mListRecentVideo.removeAllChangeListeners();
    }
}
