/*
 * Frame that inflates a layout holding a RecyclerView and a loading indicator, then forwards list
 * setup to the inner RecyclerView through chainable setters. Every constructor calls initialize,
 * which inflates the layout, picks the list and indicator out of it by child position, sets a
 * vertical linear layout manager and hides the indicator. showIndicator and hideIndicator toggle
 * both the indicator's animation and the visibility of its RelativeLayout parent. The notify
 * methods reach the adapter stored by setAdapter, so setAdapter must be called before them.
 */
package zaltefen.karaokeonline.custom.ui.listview.loading;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wang.avi.AVLoadingIndicatorView;

import zaltefen.karaokeonline.R;

public class LoadingRecyclerView extends FrameLayout {

    RecyclerView mRecyclerView;
    AVLoadingIndicatorView mIndicator;
    RecyclerView.Adapter mAdapter;

    public LoadingRecyclerView(Context context) {
        super(context);
        initialize();
    }

    public LoadingRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    public LoadingRecyclerView(Context context, AttributeSet attributeSet, int defStyleRes) {
        super(context, attributeSet, defStyleRes);
        initialize();
    }

    private void initialize(){
        inflate(getContext(), R.layout.layout_loading_recycler_view, this);
        // Child 0 is the list, child 1 wraps the loading indicator
        ViewGroup rootView = (ViewGroup) ((ViewGroup) this.getRootView()).getChildAt(0);
        // Before the frame is attached, getRootView returns the frame itself, so its child 0 is
        // the inflated layout root; changing the child order in that layout breaks these casts.
        mIndicator = (AVLoadingIndicatorView) ((ViewGroup) rootView.getChildAt(1)).getChildAt(0);
        mRecyclerView = (RecyclerView) rootView.getChildAt(0);
        initRecyclerView();
        // The indicator starts hidden until showIndicator is called.
        hideIndicator();
    }

    private void initRecyclerView(){
        // This default can be replaced later through setLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 10 off-screen row views ready for reuse before they go to the shared
        // recycled pool.
        mRecyclerView.setItemViewCacheSize(10);
    }

    /**
     * The adapter is kept here because notifyDataSetChange and notifyItemRangeChanged call it
     * directly.
     */
    public LoadingRecyclerView setAdapter(RecyclerView.Adapter adapter){
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    public LoadingRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager){
        mRecyclerView.setLayoutManager(layoutManager);
        return this;
    }

    /**
     * Adds rather than replaces, so calling this twice stacks two decorations.
     */
    public LoadingRecyclerView setDivider(RecyclerView.ItemDecoration itemDecoration){
        mRecyclerView.addItemDecoration(itemDecoration);
        return this;
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return mRecyclerView.getLayoutManager();
    }

    /**
     * Listeners accumulate; each call registers one more.
     */
    public LoadingRecyclerView setOnScrollListener(RecyclerView.OnScrollListener listener){
        mRecyclerView.addOnScrollListener(listener);
        return this;
    }

    /**
     * resId is a color resource id, resolved to a color value against this view's context.
     */
    public void setIndicatorColor(int resId){
        mIndicator.setIndicatorColor(ContextCompat.getColor(getContext(), resId));
    }

    public void showIndicator(){
        mIndicator.show();
        ((RelativeLayout) mIndicator.getParent()).setVisibility(VISIBLE);
    }

    public void hideIndicator(){
        ((RelativeLayout) mIndicator.getParent()).setVisibility(GONE);
        mIndicator.hide();
    }

    /**
     * The class name is handed straight to the indicator view to select its animation.
     */
    public void setIndicatorIcon(String className){
        mIndicator.setIndicator(className);
    }

    public void setNestedScrollView(boolean isNestedScrollView){
        mRecyclerView.setNestedScrollingEnabled(isNestedScrollView);
    }

    public void notifyDataSetChange(){
        mAdapter.notifyDataSetChanged();
    }

    /**
     * offset is the first changed adapter position and itemSize is the number of positions changed
     * from there.
     */
    public void notifyItemRangeChanged(int offset, int itemSize){
        mAdapter.notifyItemRangeChanged(offset, itemSize);
    }
}
