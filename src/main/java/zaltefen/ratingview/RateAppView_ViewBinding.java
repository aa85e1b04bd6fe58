/*
 * Finds the five child views of a RateAppView inside a source view and stores them in its fields,
 * then clears those fields on unbind; unbind may succeed only once per binding.
 */
package zaltefen.ratingview;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateAppView_ViewBinding implements Unbinder {
  private RateAppView target;

  public RateAppView_ViewBinding(RateAppView target) {
    // The view itself is the source to search, so its own hierarchy must hold all five ids.
    this(target, target);
  }

  public RateAppView_ViewBinding(RateAppView target, View source) {
    this.target = target;

    // Each lookup throws if an id is absent or its view has another type, naming the field in the
    // message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextSubtitle = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'mTextSubtitle'", TextView.class);
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mLeftImage'", ImageView.class);
    target.mButtonRate = Utils.findRequiredViewAsType(source, R.id.txt_button, "field 'mButtonRate'", AppCompatButton.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", MaterialRatingBar.class);
  }

  @Override
  public void unbind() {
    RateAppView target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextSubtitle = null;
    target.mLeftImage = null;
    target.mButtonRate = null;
    target.mRatingBar = null;
  }
}
