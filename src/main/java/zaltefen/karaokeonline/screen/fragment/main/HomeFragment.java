/*
 * Builds the home screen: a search toolbar, three short lists and promotion and native ad views.
 * The lists are weekly top tracks from a remote query, plus recently played and favourite videos
 * from the local Realm database. initViewComponent sets up the search entry and the three lists,
 * and initEvent wires event-bus subscriptions and decides which promotion views stay visible. The
 * recent and favourite lists stay live through Realm change listeners that rebuild their adapters
 * when the playlist changes, and onDestroyView detaches those listeners. Each list caps its
 * visible rows at mMaxItemShow and has a "show all" footer that opens a full activity.
 */
package zaltefen.karaokeonline.screen.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

import zaltefen.helper.MarketUtils;
import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.advance.AdvanceListItem;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeTopTrackAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.custom.ui.popupmenu.PopupMenuItem;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.helper.MongoDBHelper;
import zaltefen.karaokeonline.database.model.Playlist;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.admanager.AdManager;
import zaltefen.karaokeonline.helper.admanager.adview.NativeAdView;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.activity.PlaylistViewActivity;
import zaltefen.karaokeonline.screen.activity.TopTrackActivity;
import zaltefen.karaokeonline.screen.fragment.BaseFragment;
import zaltefen.karaokeonline.screen.fragment.sub.SearchViewFragment;

public class HomeFragment extends BaseFragment {
  @BindView(R.id.view_search_toolbar) protected Toolbar mToolbar;

  @BindView(R.id.view_list_recent) protected AdvanceListItem mListRecent;
  @BindView(R.id.view_list_favourites) protected AdvanceListItem mListFavourites;
  @BindView(R.id.view_list_top_tracks) protected AdvanceListItem mListTopTracks;

  @BindView(R.id.view_native_ad) protected NativeAdView mAdView;
  @BindView(R.id.view_buy_premium) protected LinearLayout mViewBuyPremium;
  @BindView(R.id.view_get_app) protected LinearLayout mViewGetApp;
  @BindView(R.id.view_suggestion_app_description) protected TextView mSuggestionAppDescriptionText;
  @BindView(R.id.view_get_app_2) protected LinearLayout mViewGetApp2;
  @BindView(R.id.view_suggestion_app_description_2) protected TextView mSuggestionAppDescriptionText2;

  private YoutubeTopTrackAdapter mListTopTrackAdapter;
  /**
   * Row cap shared by all three sections: adapters show at most this many rows, and a section's
   * footer appears only when its data holds more. With 4 recent videos the footer shows; with 3 it
   * stays hidden.
   */
  private int mMaxItemShow = 3;

  /**
   * Live Realm query over the favourites playlist, newest UpdatedAt first; kept as a field so its
   * change listener can be removed in onDestroyView.
   */
  private RealmResults<Video> mListFavouritesVideo;
  private YoutubeVideoAdapter mFavouritesAdapter;

  /**
   * Live Realm query over the recent playlist, most recent LatestListen first; kept as a field for
   * the same listener cleanup.
   */
  private RealmResults<Video> mListRecentVideo;
  private YoutubeVideoAdapter mRecentAdapter;

  public HomeFragment() {
    // The layout is chosen in the constructor, so it is fixed before any view lifecycle callback
    // runs.
    mLayoutId = R.layout.fragment_home;
    mScreenName = "Home";
  }

  @Override
  protected void initialize() {
    super.initialize();
  }

  @Override
  protected void initVariable() {
  }

  @Override
  protected void initViewComponent() {
    initSearchView();

    initListTopTrack();

    initListRecent();

    initListFavourites();
  }

  /**
   * Sets up the top tracks section, or hides it entirely when the UI config turns it off; in that
   * case mListTopTrackAdapter stays null.
   */
  private void initListTopTrack() {
    if (!UIConfig.isShowTopTrack()) {
      mListTopTracks.setVisibility(View.GONE);
    } else {
      mListTopTrackAdapter = new YoutubeTopTrackAdapter();
      mListTopTrackAdapter.setShowNoItemLayout(true);
      mListTopTrackAdapter.setNumberItemShow(mMaxItemShow);

      mListTopTracks.setHeaderText(R.string.text_top_tracks);
      mListTopTracks.setItemViewCacheSize(mMaxItemShow);
      mListTopTracks.setFooterText(R.string.text_show_all);
      mListTopTracks.setAdapter(mListTopTrackAdapter);
      mListTopTracks.setNestedScrollView(false);
      mListTopTracks.setFooterClickListener(
          () -> startActivity(new Intent(getContext(), TopTrackActivity.class)));

      // Until the remote result arrives, the footer is hidden and a loading indicator is shown.
      mListTopTracks.hideFooter();
      mListTopTracks.showIndicator();

      // Asks for 3 tracks, the same count as mMaxItemShow, and posts the handling to the main
      // looper so the view changes run on the UI thread whatever thread calls back. An empty
      // result only removes the indicator, leaving the adapter's no-item layout and no footer.
      MongoDBHelper.getTopTrackOfWeek(3, result -> new Handler(Looper.getMainLooper()).post(() -> {
        mListTopTracks.hideIndicator();

        if (result.size() > 0) {
          mListTopTracks.showFooter();

          mListTopTrackAdapter.addItems(result);
          mListTopTrackAdapter.notifyDataSetChanged();
        }
      }));
    }
  }

  private void initListRecent() {
    Playlist recentPlaylist = DatabaseHelper.getRecentPlaylist();

    // load() fills the results now so the size checks below see real data.
    mListRecentVideo = recentPlaylist.getListVideo().sort("LatestListen", Sort.DESCENDING);
    mListRecentVideo.load();

    // Runs on each change to the recent playlist, including the popup remove and the clear-all
    // action, which only change the database and rely on this listener to refresh footer, header
    // menu and rows.
    mListRecentVideo.addChangeListener((results, changeSet) -> {
      if (mListRecentVideo.size() > mMaxItemShow) {
        mListRecent.showFooter();
      } else {
        mListRecent.hideFooter();
      }

      mListRecent.setHeaderActionMenuVisible(mListRecentVideo.size() > 0 ? View.VISIBLE : View.GONE);

      processRecent();
    });

    mListRecent.setHeaderText(R.string.text_recent);

    mRecentAdapter = new YoutubeVideoAdapter();
    mRecentAdapter.setShowNoItemLayout(true);
    mRecentAdapter.setNumberItemShow(mMaxItemShow);

    // Removing a row deletes that video from the recent playlist by id; the visible list is
    // refreshed by the change listener above.
    mRecentAdapter.addMenuItem(new PopupMenuItem(R.string.text_remove, R.id.menu_remove, (model, position) -> {
      DatabaseHelper.removeVideoFromRecent(model.getVideoId());

      Toast.makeText(
          getContext(), R.string.text_toast_remove_video_from_recent, Toast.LENGTH_SHORT).show();
    }));

    mListRecent.setNestedScrollView(false);
    mListRecent.setItemViewCacheSize(mMaxItemShow);
    mListRecent.setFooterText(R.string.text_show_all);
    mListRecent.setFooterClickListener(() -> {
      Intent intent = new Intent(getContext(), PlaylistViewActivity.class);
      // The playlist captured at setup supplies the id that PlaylistViewActivity receives under
      // the "playlistId" key.
      intent.putExtra("playlistId", recentPlaylist.getId());

      startActivity(intent);
    });
    mListRecent.setAdapter(mRecentAdapter);

    mListRecent.setHeaderActionMenuImageResource(R.drawable.ic_clear_warm_purple_24dp);
    mListRecent.setHeaderActionMenuText(R.string.text_remove_all);
    // The clear-all header action is shown only when there is at least one recent video; the
    // change listener keeps it in step afterwards.
    mListRecent.setHeaderActionMenuVisible(mListRecentVideo.size() > 0 ? View.VISIBLE : View.GONE);
    mListRecent.setHeaderActionButtonClickListener(() -> {
      DatabaseHelper.clearRecentPlaylist();

      Toast.makeText(getContext(), R.string.text_toast_clear_recent_list, Toast.LENGTH_SHORT).show();
    });

    // Same footer rule as the listener, applied to the data present at setup.
    if (mListRecentVideo.size() > mMaxItemShow) {
      mListRecent.showFooter();
    } else {
      mListRecent.hideFooter();
    }

    mListRecent.setNestedScrollView(false);

    processRecent();
  }

  /**
   * Rebuilds the recent adapter from scratch, copying each Video into a model in the query's sort
   * order, then redraws all rows.
   */
  private void processRecent() {
    mRecentAdapter.clearAll();

    for (Video video : mListRecentVideo) {
      mRecentAdapter.addItem(new YoutubeVideoModel().init(video));
    }

    mRecentAdapter.notifyDataSetChanged();
  }

  /**
   * Same pattern as the recent section but sorted by UpdatedAt, newest first, with no per-row
   * remove item and no clear-all header action.
   */
  private void initListFavourites() {
    Playlist favouritesPlaylist = DatabaseHelper.getFavouritesPlaylist();

    mListFavouritesVideo =
        favouritesPlaylist.getListVideo().sort("UpdatedAt", Sort.DESCENDING);
    mListFavouritesVideo.load();

    mListFavouritesVideo.addChangeListener((results, changeSet) -> {
      if (mListFavouritesVideo.size() > mMaxItemShow) {
        mListFavourites.showFooter();
      } else {
        mListFavourites.hideFooter();
      }

      processFavourites();
    });

    mListFavourites.setHeaderText(R.string.text_favourites);

    mFavouritesAdapter = new YoutubeVideoAdapter();
    mFavouritesAdapter.setNumberItemShow(mMaxItemShow);
    mFavouritesAdapter.setShowNoItemLayout(true);

    mListFavourites.setItemViewCacheSize(mMaxItemShow);
    mListFavourites.setFooterText(R.string.text_show_all);
    mListFavourites.setNestedScrollView(false);
    mListFavourites.setFooterClickListener(() -> {
      Intent intent = new Intent(getContext(), PlaylistViewActivity.class);
      intent.putExtra("playlistId", favouritesPlaylist.getId());

      startActivity(intent);
    });

    if (mListFavouritesVideo.size() > mMaxItemShow) {
      mListFavourites.showFooter();
    } else {
      mListFavourites.hideFooter();
    }

    mListFavourites.setAdapter(mFavouritesAdapter);
    mListFavourites.setNestedScrollView(false);

    processFavourites();
  }

  /**
   * Rebuilds the favourites adapter from the current query results, in order, and redraws
   * everything.
   */
  private void processFavourites() {
    mFavouritesAdapter.clearAll(false);

    for (Video video : mListFavouritesVideo) {
      mFavouritesAdapter.addItem(new YoutubeVideoModel().init(video));
    }

    mFavouritesAdapter.notifyDataSetChanged();
  }

  /**
   * Tapping the toolbar hides its parent container and publishes a fresh SearchViewFragment on
   * on_show_search_view; INVISIBLE keeps the container's space in the layout. The container is
   * shown again when on_search_view_removed fires, subscribed in initEvent.
   */
  private void initSearchView() {
    mToolbar.setOnClickListener(view -> {
      SearchViewFragment fragment = new SearchViewFragment();

      ((View) mToolbar.getParent()).setVisibility(View.INVISIBLE);

      ObservableRX.notify(R.id.on_show_search_view, fragment);
    });
  }

  @Override
  protected void initEvent() {
    super.initEvent();

    // Counterpart to initSearchView: restores the toolbar's parent once the search view is
    // removed.
    ObservableRX.addObservable(R.id.on_search_view_removed,
        model -> ((View) mToolbar.getParent()).setVisibility(View.VISIBLE));

    // The buy-premium view is hidden unconditionally.
    mViewBuyPremium.setVisibility(View.GONE);

    // First promotion: hidden if the config disables it or the user is premium. Otherwise a
    // language code is derived from the stored "deviceLocation" country, falling back to the
    // default locale's country, lowercased; it picks both the description and the store package.
    if (!UIConfig.isShowGetAppLayout() || IAPService.isPremium()) {
      mViewGetApp.setVisibility(View.GONE);
    } else {
      String langCode = CommonHelper.getLangCodeByCountryCode(
          PreferencesHelper.get("deviceLocation", Locale.getDefault().getCountry()).toLowerCase());

      mSuggestionAppDescriptionText.setText(UIConfig.getSuggestionAppDescription(langCode));

      mViewGetApp.setOnClickListener(view -> {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + UIConfig.getSuggestionAppPackageId(langCode))));

        // Clicks on either promotion log the same click_internal_ad event, told apart by the app
        // parameter: 1 here, 2 for the second view.
        Bundle params = new Bundle();
        params.putInt("app", 1);

        FirebaseAnalytics.getInstance(getContext()).logEvent("click_internal_ad", params);
      });
    }

    String deviceLocation =
        PreferencesHelper.get("deviceLocation", Locale.getDefault().getCountry()).toLowerCase();

    // Second promotion: hidden for premium users, when ads are disabled, or when the device
    // location is "vn". Otherwise its text and target package are picked by the country code
    // itself rather than a language code.
    if (IAPService.isPremium() || !AppUIConfig.isEnabledAds() || deviceLocation.toLowerCase().equals("vn")) {
      mViewGetApp2.setVisibility(View.GONE);
    } else {
      mSuggestionAppDescriptionText2.setText(AppUIConfig.getInternalAdDescription(deviceLocation));

      mViewGetApp2.setOnClickListener(view -> {
        MarketUtils.openMarket(getContext(), AppUIConfig.getInternalAdPackageId(deviceLocation));

        Bundle params = new Bundle();
        params.putInt("app", 2);

        FirebaseAnalytics.getInstance(getContext()).logEvent("click_internal_ad", params);
      });
    }

    // Search requests from another app open the search view with the received string as the
    // "keyword" argument, hiding the toolbar container just as a toolbar tap does.
    ObservableRX.addObservable(R.id.on_search_from_other_app,
        (String model) -> {
          SearchViewFragment fragment = new SearchViewFragment();
          Bundle bundle = new Bundle();
          bundle.putString("keyword", model);

          fragment.setArguments(bundle);

          ((View) mToolbar.getParent()).setVisibility(View.INVISIBLE);

          ObservableRX.notify(R.id.on_show_search_view, fragment);
        });
  }

  @Override
  public void loadAd() {
    // Requests a native ad only if none is loaded yet and the user is not premium, so repeated
    // calls don't replace a loaded ad.
    if (!mAdView.isAdLoaded() && !IAPService.isPremium()) {
      AdManager.loadNativeAdvanceAd(mAdView.getNativeAd());
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches both Realm listeners; they update this fragment's views and adapters, which must
    // not be touched after the view is destroyed.
    mListRecentVideo.removeAllChangeListeners();
    mListFavouritesVideo.removeAllChangeListeners();
  }

  @Override
  protected void onPremiumUpgrade() {
  }

  private void launchPurchase() {
  }
}
