/*
 * Shows a list of this week's top tracks with a back-arrow toolbar. onCreate first initialises
 * IAPService with the subscription id chosen for the stored device location. Only when that
 * promise completes does initialize() create the adapter, set up the views and start the load.
 * Results arrive through a listener and are applied to the list on the main thread.
 */
package zaltefen.karaokeonline.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.divider.SimpleDividerItemDecoration;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeTopTrackAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.MongoDBHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;

public class TopTrackActivity extends AppCompatActivity {

    @BindView(R.id.view_toolbar)
    protected Toolbar mViewToolbar;
    @BindView(R.id.view_list_video)
    protected LoadingRecyclerView mViewListVideo;

    private YoutubeTopTrackAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_track);
        ButterKnife.bind(this);

        // Uses the stored location, or the default locale's country when none is stored. Either
        // way it is lowercased before being passed to UIConfig.
        String deviceLocation = PreferencesHelper.get("deviceLocation", Locale.getDefault().getCountry()).toLowerCase();
        // Setup runs only when this promise succeeds. If it never completes, the list stays empty
        // and has no indicator.
        IAPService.init(getApplicationContext(), UIConfig.getAvailableSubscriptionId(deviceLocation)).done((org.jdeferred.DoneCallback<Boolean>) ignored -> {
            initialize();
        });
    }

    private void initialize(){
        initVariable();
        initViewComponent();
        load();
    }

    private void initVariable (){
        mAdapter = new YoutubeTopTrackAdapter();
        // Keeps the empty-list layout hidden while the first load is in progress.
        mAdapter.setShowNoItemLayout(false);
    }

    private void initViewComponent (){
        mViewToolbar.setTitle(R.string.text_top_tracks);
        mViewToolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        mViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewListVideo.setDivider(new SimpleDividerItemDecoration (TopTrackActivity.this));
        mViewListVideo.setAdapter(mAdapter);
    }

    private void load (){
        mViewListVideo.showIndicator();

        MongoDBHelper.getTopTrackOfWeek(-1, new MongoDBHelper.OnTopTrackReceivedListener() {
            @Override
            public void onReceived(List<YoutubeVideoModel> listTrack) {
                // Posts to the main looper so the view and adapter updates run on the UI thread,
                // whichever thread calls the listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mViewListVideo.hideIndicator();
                        // Appends to the adapter's current items. notifyDataSetChanged is needed
                        // so the list redraws.
                        mAdapter.addItems(listTrack);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
