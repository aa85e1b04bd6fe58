/*
 * Lists the videos of one stored playlist, chosen by the id in the intent, and keeps the list
 * current by rebuilding it whenever the playlist's videos change. Setup waits for the subscription
 * check, then loads the playlist, registers the change listener, sets the title and adapter, and
 * fills the list once. The recent-list playlist is sorted by last listen and offers removal from
 * each item's menu, while other playlists are sorted by update time. onDestroy removes the
 * listener.
 */
package zaltefen.karaokeonline.screen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.Sort;

import java.util.HashMap;
import java.util.Locale;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.divider.SimpleDividerItemDecoration;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.custom.ui.popupmenu.PopupMenuItem;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.model.Playlist;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;

public class PlaylistViewActivity extends AppCompatActivity
{
    public static final String KEY_PLAYLIST_ID      = "playlistId";

    //<editor-fold desc="Variables">
    // playlist type -> toolbar title
    private HashMap<Integer, Integer> mTitleText    = new HashMap<Integer, Integer>() {{
        put(0, R.string.text_recent);
        put(1, R.string.text_favourites);
        put(4, R.string.text_record);
    }};

    private Playlist                mVarPlaylist;
    // Every change to the playlist's videos triggers a full reload, until the screen is destroyed.
    private OrderedRealmCollectionChangeListener<RealmList<Video>> mPlaylistListener = (collection, changeSet) -> load();
    //</editor-fold>

    //<editor-fold desc="View Components">
    @BindView(R.id.view_toolbar)
    protected Toolbar               mViewToolbar;
    @BindView(R.id.view_list_video)
    protected LoadingRecyclerView   mViewListVideo;
    //</editor-fold>

    private YoutubeVideoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_view);
        ButterKnife.bind(this);

        //--- Check subscription ------
        String deviceLocation = PreferencesHelper.get("deviceLocation", Locale.getDefault().getCountry()).toLowerCase();
        // Nothing is loaded until the subscription check reports back; mVarPlaylist stays null
        // meanwhile, which onDestroy allows for.
        IAPService.init(getApplicationContext(), UIConfig.getAvailableSubscriptionId(deviceLocation))
                .done(success -> {
                    initialize();
                });
        //-----------------------------
    }

    //<editor-fold desc="Initial...">
    private void initialize() {
        initVariable();
        initViewComponent();
        load();
    }

    private void initVariable() {
        reInitHelper();
        // Looks up the playlist by the id passed under KEY_PLAYLIST_ID; the rest of setup assumes
        // it exists.
        mVarPlaylist = DatabaseHelper.getPlaylistById(getIntent().getStringExtra(KEY_PLAYLIST_ID));
        mVarPlaylist.getListVideo().load();
        // Registered here and removed in onDestroy, so reloads stop once the screen is gone.
        mVarPlaylist.getListVideo().addChangeListener(mPlaylistListener);
    }

    private void reInitHelper() {
        CommonHelper.initHelper(getApplicationContext());
    }

    private void initViewComponent() {
        mViewToolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        mViewToolbar.setNavigationOnClickListener(v -> finish());
        mViewToolbar.setTitle(mTitleText.get(mVarPlaylist.getType()));
        mAdapter = new YoutubeVideoAdapter();
        mAdapter.setShowNoItemLayout(true);
        // Only type 0, the recent list, gets a Remove item; removing a video changes the playlist,
        // and the change listener then reloads the list.
        if(mVarPlaylist.getType() == 0) {
            mAdapter.addMenuItem(new PopupMenuItem(R.string.text_remove, R.id.menu_remove, (data, position) -> {
                DatabaseHelper.removeVideoFromRecent(data.getVideoId());
                Toast.makeText(getBaseContext(), R.string.text_toast_remove_video_from_recent, Toast.LENGTH_SHORT).show();
            }));
        }
        mViewListVideo.setDivider(new SimpleDividerItemDecoration(this));
        mViewListVideo.setAdapter(mAdapter);
    }
    //</editor-fold>

    private void load() {
        // Rebuilds from scratch each time by clearing, sorting, re-adding every video, and
        // notifying once.
        mAdapter.clearAll();
        // Example: for type 0 the video with the newest LatestListen comes first; for types 1 and
        // 4 the newest UpdatedAt comes first, both in descending order.
        String sortField = mVarPlaylist.getType() == 0 ? "LatestListen" : "UpdatedAt";
        for(Video mVideo: mVarPlaylist.getListVideo().sort(sortField, Sort.DESCENDING)) {
            mAdapter.addItem(new YoutubeVideoModel().init(mVideo));
        }
        mAdapter.notifyDataSetChanged();
    }

    //<editor-fold desc="Lifecycle">

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setup never ran, for example if the screen closes before the subscription
        // check reports back.
        if (mVarPlaylist != null) mVarPlaylist.getListVideo().removeChangeListener(mPlaylistListener);
    }
    //</editor-fold>
}
