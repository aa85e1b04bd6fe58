/*
 * Generated binding that finds the required text_title TextView in the source view and stores it
 * in the target's field. unbind() nulls that field and its own target, so a second unbind()
 * throws.
 */
package zaltefen.karaokeonline.custom.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;

public class BaseSetting_ViewBinding implements Unbinder {
  private BaseSetting target;

  public BaseSetting_ViewBinding(BaseSetting target) {
    this(target, target);
  }

  public BaseSetting_ViewBinding(BaseSetting target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
  }
}
