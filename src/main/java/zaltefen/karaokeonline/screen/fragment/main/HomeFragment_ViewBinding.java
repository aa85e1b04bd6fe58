/*
 * Binds HomeFragment's @BindView fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view, requires it to exist with the declared type,
 * and assigns it to the matching field; unbind nulls the same fields. An instance can be unbound
 * only once: the stored target is cleared first, so a second unbind throws.
 */
package zaltefen.karaokeonline.screen.fragment.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.advance.AdvanceListItem;
import zaltefen.karaokeonline.helper.admanager.adview.NativeAdView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.view_search_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListRecent = Utils.findRequiredViewAsType(source, R.id.view_list_recent, "field 'mListRecent'", AdvanceListItem.class);
    target.mListFavourites = Utils.findRequiredViewAsType(source, R.id.view_list_favourites, "field 'mListFavourites'", AdvanceListItem.class);
    target.mListTopTracks = Utils.findRequiredViewAsType(source, R.id.view_list_top_tracks, "field 'mListTopTracks'", AdvanceListItem.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.view_native_ad, "field 'mAdView'", NativeAdView.class);
    target.mViewBuyPremium = Utils.findRequiredViewAsType(source, R.id.view_buy_premium, "field 'mViewBuyPremium'", LinearLayout.class);
    target.mViewGetApp = Utils.findRequiredViewAsType(source, R.id.view_get_app, "field 'mViewGetApp'", LinearLayout.class);
    target.mSuggestionAppDescriptionText = Utils.findRequiredViewAsType(source, R.id.view_suggestion_app_description, "field 'mSuggestionAppDescriptionText'", TextView.class);
    target.mViewGetApp2 = Utils.findRequiredViewAsType(source, R.id.view_get_app_2, "field 'mViewGetApp2'", LinearLayout.class);
    target.mSuggestionAppDescriptionText2 = Utils.findRequiredViewAsType(source, R.id.view_suggestion_app_description_2, "field 'mSuggestionAppDescriptionText2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mListRecent = null;
    target.mListFavourites = null;
    target.mListTopTracks = null;
    target.mAdView = null;
    target.mViewBuyPremium = null;
    target.mViewGetApp = null;
    target.mSuggestionAppDescriptionText = null;
    target.mViewGetApp2 = null;
    target.mSuggestionAppDescriptionText2 = null;
  }
}
