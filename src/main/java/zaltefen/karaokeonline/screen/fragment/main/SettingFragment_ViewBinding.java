/*
 * Binds the four SettingFragment view fields to views found by id in the inflated source. Each
 * lookup fails if the view is missing or has another type. unbind clears the fields and drops the
 * target reference.
 */
package zaltefen.karaokeonline.screen.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.setting.BasicSetting;
import zaltefen.karaokeonline.custom.ui.setting.LanguageSelectSetting;
import zaltefen.ratingview.RateAppView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.mLanguageSetting = Utils.findRequiredViewAsType(source, R.id.view_language_setting, "field 'mLanguageSetting'", LanguageSelectSetting.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.view_rating_view, "field 'mRatingView'", RateAppView.class);
    target.mVersionSetting = Utils.findRequiredViewAsType(source, R.id.view_version_setting, "field 'mVersionSetting'", BasicSetting.class);
    target.mViewLikeUs = Utils.findRequiredViewAsType(source, R.id.view_setting_like_us, "field 'mViewLikeUs'", BasicSetting.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageSetting = null;
    target.mRatingView = null;
    target.mVersionSetting = null;
    target.mViewLikeUs = null;
  }
}
