/*
 * Extends the title binding with the required text_summary TextView, and the superclass
 * constructor binds the title first. unbind() clears the summary and then calls super.unbind() to
 * clear the title. Each class keeps its own target reference, so both detect a repeated unbind.
 */
package zaltefen.karaokeonline.custom.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;

public class BasicSetting_ViewBinding extends BaseSetting_ViewBinding {
  private BasicSetting target;

  public BasicSetting_ViewBinding(BasicSetting target) {
    this(target, target);
  }

  public BasicSetting_ViewBinding(BasicSetting target, View source) {
    super(target, source);

    this.target = target;

    target.mTextSummary = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'mTextSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    BasicSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSummary = null;

    super.unbind();
  }
}
