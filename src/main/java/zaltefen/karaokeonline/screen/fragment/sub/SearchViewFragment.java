/*
 * Runs a search screen that queries YouTube for karaoke videos, loads further pages as the list
 * scrolls and caps the list for users without premium. A search starts from a submitted query in
 * the search view, from a keyword passed in the arguments, or from a notification on the
 * on_search_from_other_app_type_2 channel; performSearch does the fetch for all of them.
 * mNextPageToken is the paging state they share: "" starts a fresh search that clears the list, a
 * non-empty token appends the next page, and null makes performSearch return at once. The
 * toolbar's reveal animation opens the search view on entry, and a wait_animation_stop
 * notification plays the close animation, which then sends on_hide_search_view.
 */
package zaltefen.karaokeonline.screen.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.google.api.services.youtube.model.SearchResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.adapter.SuggestionAdapter;
import zaltefen.karaokeonline.custom.ui.listview.divider.SimpleDividerItemDecoration;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.scroll.EndlessRecyclerViewScrollListener;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.IabResult;
import zaltefen.karaokeonline.helper.iap.Purchase;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.helper.youtube.YoutubeHelper;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.fragment.BaseFragment;

public class SearchViewFragment extends BaseFragment {
    /**
     * Argument key. When the arguments hold it, the fragment searches that keyword at once, and
     * the search view does not open after the reveal animation.
     */
    public static final String KEY_SEARCH_KEY_WORD = "keyword";

    @BindView(R.id.view_search_view)
    protected MaterialSearchView mSearchView;

    @BindView(R.id.view_list_item)
    protected LoadingRecyclerView mSearchResult;

    @BindView(R.id.view_search_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.view_vertical_line)
    protected View mVerticalLine;

    private List<String> mSuggestion;
    private YoutubeVideoAdapter mVideoAdapter;
    /**
     * Shared paging cursor. "" means the next performSearch is a first page, which clears the
     * list. Any other value is the token for the following page.
     */
    private String mNextPageToken = "";
    /**
     * The query as the user typed it. performSearch appends the text_karaoke string only when it
     * sends the request, so the toolbar title shows the plain query.
     */
    private String mSearchQuery = "";
    private Animation mAnimation;
    /**
     * Read when the reveal animation ends. It is false only for the first reveal, when a keyword
     * argument already started a search. The animation listener then sets it back to true.
     */
    private boolean isAllowShowSearchAfterReveal = true;
    /**
     * Most items a non-premium user's list may hold. Stays -1 until initVariable reads the value
     * from UIConfig.
     */
    private int mMaxSearchResultNumber = -1;
    protected SuggestionAdapter mSearchSuggestionAdapter;

    public SearchViewFragment() {
        mLayoutId = R.layout.fragment_search_view;
    }

    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        // Set before super.initialize() and before the reveal animation starts, so the animation's
        // end listener reads the final value.
        isAllowShowSearchAfterReveal = bundle == null || !bundle.containsKey(KEY_SEARCH_KEY_WORD);
        super.initialize();
        initForRevealAnimation();
        // With a keyword, suggestions are dismissed and the keyword is searched directly.
        // mNextPageToken still holds its initial "", so this is a fresh first-page search.
        if (!isAllowShowSearchAfterReveal) {
            mSearchView.dismissSuggestions();
            // bundle cannot be null here, because the flag is false only when bundle contains the
            // key.
            mSearchQuery = bundle.getString(KEY_SEARCH_KEY_WORD);
            performSearch();
        }

        // The stored device location falls back to the system locale's country and is lowercased,
        // so "US" becomes "us" before the subscription id is chosen.
        String deviceLocation = PreferencesHelper
                .get("deviceLocation",
                        Locale.getDefault().getCountry()).toLowerCase();
        String subID = UIConfig.getAvailableSubscriptionId(deviceLocation);
        // IAPService is initialised with the chosen subscription id. The completion callback
        // ignores its value.
        IAPService.init(getContext(), subID).done((org.jdeferred.DoneCallback<Boolean>) value -> {});
    }

    @Override
    protected void initVariable() {
        mSuggestion = UIConfig.getSearchSuggestion();
        mVideoAdapter = new YoutubeVideoAdapter();
        mSearchSuggestionAdapter = new SuggestionAdapter(getContext(), mSuggestion);
        mMaxSearchResultNumber = UIConfig.getMaxSearchResultNumber();
    }

    @Override
    protected void initViewComponent() {
        mSearchView.setVoiceSearch(true);
        mSearchView.setSuggestions(new String[] {""});
        mSearchView.setAdapter(mSearchSuggestionAdapter);
        mSearchResult.setDivider(new SimpleDividerItemDecoration(getContext()));

        // Loads more results when the list scrolls toward its end, with a visible threshold of 5.
        mSearchResult.getRecyclerView().addOnScrollListener(new EndlessRecyclerViewScrollListener(((LinearLayoutManager) mSearchResult.getLayoutManager())) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // An empty token means there is no further page: YouTube returned none, or the
                // free cap ended the list. Calling performSearch with "" would restart the search
                // and clear the list, so scrolling must not call it.
                if (mNextPageToken != null && !mNextPageToken.equals("")) {
                    performSearch();
                }
            }
        }.setVisibleThreshold(5));

        mSearchResult.setAdapter(mVideoAdapter);
        // The premium row's button starts the subscription purchase.
        mVideoAdapter.setOnPremiumButtonClick(view -> launchPurchase());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initEvent() {
        super.initEvent();

        // The lambda handles a submitted query: it resets paging and runs a fresh search. The text
        // the stream emits goes through a 500 ms debounce and is handled on the main thread, and
        // it only drives suggestions.
        ObservableRX.fromSearchView(mSearchView, mSearchQuery -> {
            // Reset the nextPageToken.
            mNextPageToken = "";
            // The lambda parameter shadows the field, so the field is written through
            // SearchViewFragment.this.
            SearchViewFragment.this.mSearchQuery = mSearchQuery;
            performSearch();
        }).debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSearchQuery -> {
                    // Guards against text that arrives when no suggestion adapter exists.
                    if (mSearchSuggestionAdapter == null) {
                        return;
                    }

                    // An empty box clears the suggestions. Otherwise suggestions for the typed
                    // text are added and then filtered against it. The token and the searched
                    // query are left alone, so this neither starts a search nor changes what the
                    // next page loads.
                    if (mSearchQuery.isEmpty()) {
                        mSearchSuggestionAdapter.clearSuggestion();
                    } else {
                        for (String suggestion : YoutubeHelper.getSuggestionSearchQuery(mSearchQuery)) {
                            mSearchSuggestionAdapter.addSuggestion(suggestion);
                        }

                        mSearchSuggestionAdapter.notifyDataSetChanged();
                        mSearchSuggestionAdapter.performFilter(mSearchQuery, mSearchView);
                    }
                });

        // Choosing a suggestion puts it in the search box and submits it, because the second
        // argument is true. It is then handled like a query the user typed and confirmed.
        mSearchView.setOnItemClickListener((parent, view, position, id) -> {
            mSearchQuery = (String) mSearchSuggestionAdapter.getItem(position);
            mSearchView.setQuery(mSearchQuery, true);
        });

        // Tapping the collapsed toolbar reopens the search view.
        mToolbar.setOnClickListener(view -> mSearchView.showSearch());
    }

    /**
     * Fetches one page for mSearchQuery at mNextPageToken. In the callback it appends the results,
     * stores the next token and, for non-premium users, closes the list at mMaxSearchResultNumber.
     * Example with a cap of 20: 15 items are shown and a page of 10 arrives. Five are added, the
     * loop breaks at 20, the premium row is appended, and the token becomes "", so scrolling loads
     * no more.
     */
    private void performSearch() {
        if (mNextPageToken == null) return; // Stop if the page token is null.

        mToolbar.setTitle(mSearchQuery);
        // Passing false gives the container the main background colour while results are shown.
        changeBackGround(false);
        // A first page clears the old results and shows the loading indicator. Later pages append
        // under the existing items.
        if (mNextPageToken.equals("")) {
            mVideoAdapter.clearAll(false);
            mSearchResult.showIndicator();
        }

        YoutubeHelper.getSearchResult(mSearchQuery + getContext().getString(R.string.text_karaoke), mNextPageToken, (results, pageTokens) -> {
            mSearchResult.hideIndicator();
            // Iterate searchResult list to add result to main list.
            for (SearchResult result : results) {
                // Checked before each item is added, so a non-premium list never goes past the
                // cap. Premium users get every result on the page.
                if (!IAPService.isPremium() && mVideoAdapter.getListItemCount() >= mMaxSearchResultNumber) break;
                YoutubeVideoModel model = new YoutubeVideoModel(
                        result.getId().getVideoId(),
                        result.getSnippet().getTitle(),
                        "", "", result.getSnippet().getThumbnails().getMedium().getUrl());
                mVideoAdapter.addItem(model);
            }

            // Re-assign nextPageToken based on Youtube.
            if (pageTokens.length > 0) {
                // Only the first token the helper returns is kept as the next-page cursor.
                mNextPageToken = pageTokens[0];
            } else {
                mNextPageToken = "";
            }
            // An unpaid user's list ends at the limit with the premium row, and loads no more.
            if (!IAPService.isPremium() && mVideoAdapter.getListItemCount() >= mMaxSearchResultNumber) {
                mVideoAdapter.addItem(new YoutubeVideoModel().init(true));
                mNextPageToken = "";
            }
            // The adapter is refreshed once, after the whole batch has been added.
            mVideoAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Starts the toolbar's reveal animation and registers two ObservableRX handlers. onDestroy
     * removes both handlers by the same ids. getView() and the bound views must already exist when
     * this runs.
     */
    private void initForRevealAnimation() {
        // Dim the background and hide the vertical line while the toolbar is revealed.
        getView().setBackgroundColor(Color.parseColor("#80000000"));
        mVerticalLine.setVisibility(View.INVISIBLE);
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.reveal_search_view);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Opens the search view with its suggestions hidden, unless a keyword search
                // already filled the list.
                if (isAllowShowSearchAfterReveal) {
                    mSearchView.showSearch();
                    mSearchView.dismissSuggestions();
                }

                // Later reveals open the search view again.
                isAllowShowSearchAfterReveal = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        mToolbar.startAnimation(mAnimation);

        mVerticalLine.setVisibility(View.VISIBLE);
        // A wait_animation_stop notification collapses the search and plays the close animation.
        ObservableRX.addObservable(R.id.wait_animation_stop, value -> closeSearchAndTranslateToolbar());

        // A search sent from another app goes through the same reset-and-search steps as a query
        // submitted in the search view.
        ObservableRX.addObservable(R.id.on_search_from_other_app_type_2, (String mSearchQuery) -> {
            // Reset the nextPageToken.
            mNextPageToken = "";
            SearchViewFragment.this.mSearchQuery = mSearchQuery;
            performSearch();
        });
    }

    /**
     * Empties the results, closes the search view, makes the background transparent again and
     * hides the line, then plays the close animation. on_hide_search_view is sent with this
     * fragment only when that animation ends.
     */
    private void closeSearchAndTranslateToolbar() {
        if (mVideoAdapter != null) {
            mVideoAdapter.clearAll();
        }

        if (mSearchView != null) mSearchView.closeSearch();
        changeBackGround(true);
        mVerticalLine.setVisibility(View.INVISIBLE);

        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.close_search_view);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                ObservableRX.notify(R.id.on_hide_search_view, SearchViewFragment.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mToolbar.startAnimation(mAnimation);
    }

    /**
     * true makes the parent of the vertical line transparent. false gives it the main background
     * colour, which is what performSearch uses.
     */
    private void changeBackGround(boolean isReveal) {
        int backgroundColor = R.color.background_main_color;
        if (isReveal) {
            backgroundColor = android.R.color.transparent;
        }
        ((View) mVerticalLine.getParent()).setBackgroundColor(ContextCompat.getColor(SearchViewFragment.this.getContext(), backgroundColor));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handlers that initForRevealAnimation registered, so no notification can call
        // into the fragment after it is destroyed.
        ObservableRX.removeObservable(R.id.on_search_from_other_app_type_2);
        ObservableRX.removeObservable(R.id.wait_animation_stop);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search view has voice search enabled. The first recognised phrase, if it is not
        // empty, is submitted as a query. The request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    mSearchView.setQuery(searchWrd, true);
                }
            }
        }
    }

    @Override
    protected void onPremiumUpgrade() {
    }

    /**
     * Logs a subscription_begin event with an empty bundle, then starts the subscription purchase.
     * After the free cap, mNextPageToken is "", so the performSearch call after a successful
     * purchase reloads from the first page and clears the capped list.
     */
    private void launchPurchase() {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(getContext()).logEvent("subscription_begin", bundle);
        IAPService.getInstance().purchase(getActivity(), IAPService.KEY_SUBSCRIPTION_ID, (IabResult result, Purchase purchase) -> {
            if (result.isSuccess()) {
                performSearch();
            }
        });
    }
}
