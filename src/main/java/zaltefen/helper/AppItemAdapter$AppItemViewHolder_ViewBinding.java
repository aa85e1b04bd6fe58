/*
 * Assigns the four views of one app-list row to a holder's fields by resource id, and clears those
 * fields again on unbind.
 */
package zaltefen.helper;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.ratingview.R;

public class AppItemAdapter$AppItemViewHolder_ViewBinding implements Unbinder {
  private AppItemAdapter.AppItemViewHolder target;

  /**
   * Each required view is looked up under source by its R.id and cast to the declared view class.
   */
  public AppItemAdapter$AppItemViewHolder_ViewBinding(AppItemAdapter.AppItemViewHolder target, View source) {
    this.target = target;

    target.mTextAppTitle = Utils.findRequiredViewAsType(source, R.id.text_app_title, "field 'mTextAppTitle'", TextView.class);
    target.mTextAppDescription = Utils.findRequiredViewAsType(source, R.id.text_app_description, "field 'mTextAppDescription'", TextView.class);
    target.mImgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'mImgAppIcon'", ImageView.class);
    target.mButtonRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'mButtonRate'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AppItemAdapter.AppItemViewHolder target = this.target;
    // Unbinding works once: the target is nulled first, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAppTitle = null;
    target.mTextAppDescription = null;
    target.mImgAppIcon = null;
    target.mButtonRate = null;
  }
}
