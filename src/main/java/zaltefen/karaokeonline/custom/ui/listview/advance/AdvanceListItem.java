/*
 * A vertical compound view that inflates its header, list and footer into itself, binds them with
 * ButterKnife and starts with the header action button hidden. Callers set texts, the adapter and
 * listeners through setters that forward to the bound views. The list is a LoadingRecyclerView,
 * and its indicator, cache and scrolling settings pass straight through.
 */
package zaltefen.karaokeonline.custom.ui.listview.advance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;

/**
 * A titled list section: a header with an action button, the list, and a footer.
 */
public class AdvanceListItem extends LinearLayout {
    @BindView(R.id.text_header) protected TextView mTextHeader;
    @BindView(R.id.text_footer) protected TextView mTextFooter;
    @BindView(R.id.list_recycler_view_item) protected LoadingRecyclerView mListItem;
    @BindView(R.id.header_divider) protected View mHeaderDivider;
    @BindView(R.id.footer_divider) protected View mFooterDivider;
    @BindView(R.id.img_action_button) protected ImageView mActionButtonImage;
    @BindView(R.id.text_action_button) protected TextView mActionButtonText;
    @BindView(R.id.layout_action_button) protected LinearLayout mLayoutActionButton;

    public interface OnClickListener {
        void onClick();
    }

    public AdvanceListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Must come before bind: the bound fields are looked up among the inflated children and
        // could not bind otherwise.
        inflate(context, R.layout.layout_advance_list_item, this);
        ButterKnife.bind(this);
        // Runs after bind, since the action layout field is set only then.
        setHeaderActionMenuVisible(GONE);
    }

    public void setHeaderText(int textResId) {
        mTextHeader.setText(textResId);
    }

    public void setFooterText(int textResId) {
        mTextFooter.setText(textResId);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mListItem.setAdapter(adapter);
    }

    /**
     * Sets the inner RecyclerView's cache of off-screen item views; a larger size rebinds less
     * while scrolling.
     */
    public void setItemViewCacheSize(int size) {
        mListItem.getRecyclerView().setItemViewCacheSize(size);
    }

    public void setNestedScrollView(boolean nestedScroll) {
        mListItem.setNestedScrollView(nestedScroll);
    }

    /**
     * showFooter and hideFooter change the footer text and its divider together.
     */
    public void showFooter() {
        mTextFooter.setVisibility(VISIBLE);
        mFooterDivider.setVisibility(VISIBLE);
    }

    public void hideFooter() {
        mTextFooter.setVisibility(GONE);
        mFooterDivider.setVisibility(GONE);
    }

    public void showIndicator() {
        mListItem.showIndicator();
    }

    public void hideIndicator() {
        mListItem.hideIndicator();
    }

    public void setFooterClickListener(OnClickListener listener) {
        // The listener is called without a check at click time, so it must be non-null.
        mTextFooter.setOnClickListener(v -> listener.onClick());
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setHeaderActionMenuVisible(int visibility) {
        mLayoutActionButton.setVisibility(visibility);
    }

    public void setHeaderActionMenuImageResource(int drawableResId) {
        mActionButtonImage.setImageResource(drawableResId);
    }

    public void setHeaderActionMenuText(int textResId) {
        mActionButtonText.setText(textResId);
    }

    public void setHeaderActionButtonClickListener(OnClickListener listener) {
        mLayoutActionButton.setOnClickListener(v -> listener.onClick());
    }
}
