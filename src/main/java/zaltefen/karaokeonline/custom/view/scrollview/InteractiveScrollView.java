package zaltefen.karaokeonline.custom.view.scrollview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class InteractiveScrollView extends NestedScrollView {

    private OnBottomReachedListener mListener;
    private boolean isLoading = false;

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // grab the last child placed in the ScrollView, we need it to determinate the bottom position.
        View view = (View) getChildAt(getChildCount() - 1);
        // calculate if scroll is at the bottom.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        // if diff is zero, then the bottom has been reached.
        if (diff == 0) {
            // notify listener if exist.
            if (mListener != null && !isLoading) {
                // The bottom counts only on an exact match: a child bottom of 2000, a height of
                // 800 and a scrollY of 1200 give a diff of 0. The flag is set before notifying so
                // further scroll events don't fire again until setLoadingState(false) re-arms it.
                isLoading = true;
                mListener.onBottomReached();
            }
        }
        // fire the event.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    // Set the current loading state
    public void setLoadingState(boolean isLoading) {
        // Pass false once loading finishes, or the bottom callback never fires again.
        this.isLoading = isLoading;
    }

    // Defines the interface to be notified when the bottom of the scrollView is reached.
    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.mListener = listener;
    }
}
