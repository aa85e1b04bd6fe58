/*
 * Lists the user's recorded files from the local Realm database, newest first, and plays a
 * selected recording in a sliding playback panel. initVariable builds the live query, its change
 * listener and the adapter with its popup menu actions. initViewComponent then attaches the
 * adapter to the list, fills it and configures the banner ad. Rows are rebuilt from the query in
 * order, so a row position indexes straight into mDataRecordedFiles, which the click, bind and
 * menu handlers all rely on.
 */
package zaltefen.karaokeonline.screen.fragment.main;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.text.SimpleDateFormat;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.divider.SimpleDividerItemDecoration;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoViewHolder;
import zaltefen.karaokeonline.custom.ui.other.slidingplayback.SlidingPlaybackPanel;
import zaltefen.karaokeonline.custom.ui.popupmenu.PopupMenuItem;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.model.RecordedFile;
import zaltefen.karaokeonline.helper.admanager.AdManager;
import zaltefen.karaokeonline.helper.admanager.adview.BannerAdView;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.fragment.BaseFragment;

public class RecordFragment extends BaseFragment {
  @BindView(R.id.view_main_layout) protected SlidingUpPanelLayout mSlidingLayout;
  @BindView(R.id.view_layout_sliding) protected SlidingPlaybackPanel mSlidingPanel;
  @BindView(R.id.view_list_recored_item) protected LoadingRecyclerView mViewListRecordedFiles;
  @BindView(R.id.view_banner_ad) protected BannerAdView mBannerAd;

  @BindView(R.id.text_path) protected TextView mTextPath;

  private RealmResults<RecordedFile> mDataRecordedFiles;
  private YoutubeVideoAdapter mAdapter;

  /**
   * Formats each recording's date as hours:minutes day/month/year for the row's subtitle.
   */
  private SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm dd/MM/yyyy");

  public RecordFragment() {
    mScreenName = "Record";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout id is set before delegating to super.onCreateView, then the returned view is
    // bound with ButterKnife so the @BindView fields are filled.
    mLayoutId = R.layout.fragment_record;

    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  protected void initVariable() {
    // Newest RecordedDate first; each change rebuilds the adapter through reload. This method uses
    // mSlidingPanel and mTextPath, so the views must already be bound when it runs.
    mDataRecordedFiles =
        DatabaseHelper.getListRecordedFile().sort("RecordedDate", Sort.DESCENDING);

    mDataRecordedFiles.addChangeListener(results -> {
      updateLimitRecordingButton();

      reload();
    });

    mAdapter = new YoutubeVideoAdapter() {
      @Override
      public void onClick(YoutubeVideoModel model, int position) {
        try {
          // Collapses the panel so it shows, then plays the file at the same position in the
          // query; any failure is only printed.
          mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

          mSlidingPanel.play(mDataRecordedFiles.get(position).getPath());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      @Override
      public void onBindAdvanceViewHolder(YoutubeVideoViewHolder holder, YoutubeVideoModel model,
          int position, int offsetPosition) {
        super.onBindAdvanceViewHolder(holder, model, position, offsetPosition);

        holder.mVideoTitle.setMaxLines(2);
        holder.mVideoTitle.setEllipsize(TextUtils.TruncateAt.END);

        // The recording is looked up by the holder's adapter position; its formatted date replaces
        // the author text and the duration is hidden.
        RecordedFile item = mDataRecordedFiles.get(holder.getAdapterPosition());

        String date = simpleDate.format(item.getRecordedDate());

        holder.mVideoAuthor.setVisibility(View.VISIBLE);
        holder.mVideoAuthor.setText(date);
        holder.mVideoDuration.setVisibility(View.GONE);
      }
    };
    mAdapter.setShowDefaultActionMenuItem(false);

    // Deletes the recording by the id found at the row's position; the list is refreshed by the
    // change listener.
    mAdapter.addMenuItem(new PopupMenuItem(R.string.text_remove, R.id.menu_remove, (model, position) -> {
      DatabaseHelper.deleteRecordedFile(mDataRecordedFiles.get(position).getId());

      Toast.makeText(getContext(), R.string.text_delete_recorded_file, Toast.LENGTH_SHORT).show();
    }));

    // Pauses local playback before publishing the row's video model on on_play_video.
    mAdapter.addMenuItem(new PopupMenuItem(R.string.text_record, R.id.main_menu,
        new PopupMenuItem.MenuItemClickListener() {
    @Override
    public void onMenuItemClick(YoutubeVideoModel model, int position) {
      mSlidingPanel.pause();

      ObservableRX.notify(R.id.on_play_video, model);
    }
  }));

    mAdapter.setShowNoItemLayout(true);

    // Closing hides the panel completely; clicking a row brings it back to the collapsed state.
    mSlidingPanel.setButtonClickListener(new SlidingPlaybackPanel.OnButtonClickListener() {
      @Override
      public void onPlayStateClick(boolean state) {
      }

      @Override
      public void onCloseClick() {
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
      }
    });

    // Only displayed: a Recording folder under the external storage root.
    String defaultPath =
        Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Recording";
    mTextPath.setText("Recorded Path: " + defaultPath);
  }

  @Override
  protected void initViewComponent() {
    updateLimitRecordingButton();

    mViewListRecordedFiles.setDivider(new SimpleDividerItemDecoration(getContext()));
    mViewListRecordedFiles.setAdapter(mAdapter);
    mViewListRecordedFiles.setNestedScrollView(false);

    reload();

    initAd();
  }

  /**
   * Clears rows and refills them from the query in order, keeping row positions aligned with
   * mDataRecordedFiles indexes.
   */
  private void reload() {
    mAdapter.clearAll(false);

    for (RecordedFile item : mDataRecordedFiles) {
      mAdapter.addItem(new YoutubeVideoModel().init(item.getVideo()));
    }

    mAdapter.notifyDataSetChanged();
  }

  private void updateLimitRecordingButton() {
  }

  @Override
  public void loadAd() {
    // Loads a banner only when none is loaded and the user isn't premium; the ad unit id is set
    // earlier by initAd.
    if (!mBannerAd.isAdLoaded() && !IAPService.isPremium()) {
      AdManager.loadAdRequest(mBannerAd.getAdView());
    }
  }

  private void initAd() {
    mBannerAd.setAdUnitId(getContext().getString(R.string.admob_ad_banner));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the change listener from rebuilding the adapter after the view is gone.
    mDataRecordedFiles.removeAllChangeListeners();
  }

  @Override
  protected void onPremiumUpgrade() {
    // After a premium upgrade the banner is hidden.
    mBannerAd.setVisibility(View.GONE);
  }
}
