/*
 * Binds the views of an AdvanceListItem layout to that item's fields and later clears them. The
 * constructor looks each view up by id under source and assigns it to the matching field. It
 * throws if a view is missing or, for typed lookups, is of the wrong class. unbind nulls the same
 * fields so the item no longer holds its views, and it may run only once per binding object.
 */
package zaltefen.karaokeonline.custom.ui.listview.advance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;

public class AdvanceListItem_ViewBinding implements Unbinder {
  private AdvanceListItem target;

  public AdvanceListItem_ViewBinding(AdvanceListItem target) {
    // Uses the item itself as the root in which the ids are searched.
    this(target, target);
  }

  public AdvanceListItem_ViewBinding(AdvanceListItem target, View source) {
    this.target = target;

    target.mTextHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'mTextHeader'", TextView.class);
    target.mTextFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'mTextFooter'", TextView.class);
    target.mListItem = Utils.findRequiredViewAsType(source, R.id.list_recycler_view_item, "field 'mListItem'", LoadingRecyclerView.class);
    // The two dividers are looked up as plain View, so any view class is accepted for them.
    target.mHeaderDivider = Utils.findRequiredView(source, R.id.header_divider, "field 'mHeaderDivider'");
    target.mFooterDivider = Utils.findRequiredView(source, R.id.footer_divider, "field 'mFooterDivider'");
    target.mActionButtonImage = Utils.findRequiredViewAsType(source, R.id.img_action_button, "field 'mActionButtonImage'", ImageView.class);
    target.mActionButtonText = Utils.findRequiredViewAsType(source, R.id.text_action_button, "field 'mActionButtonText'", TextView.class);
    target.mLayoutActionButton = Utils.findRequiredViewAsType(source, R.id.layout_action_button, "field 'mLayoutActionButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvanceListItem target = this.target;
    // A second unbind sees target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextHeader = null;
    target.mTextFooter = null;
    target.mListItem = null;
    target.mHeaderDivider = null;
    target.mFooterDivider = null;
    target.mActionButtonImage = null;
    target.mActionButtonText = null;
    target.mLayoutActionButton = null;
  }
}
