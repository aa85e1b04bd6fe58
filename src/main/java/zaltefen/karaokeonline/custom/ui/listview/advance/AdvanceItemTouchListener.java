/*
 * A touch listener that treats a press as a tap when the release lies within the touch slop of
 * where it went down, on both axes, and then calls onClickListener. Movement between the two
 * points is not checked.
 */
package zaltefen.karaokeonline.custom.ui.listview.advance;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Calls onClickListener when a touch is a tap: it ends where it began.
 */
public abstract class AdvanceItemTouchListener implements View.OnTouchListener {
    private float mDownX;
    private float mDownY;

    public abstract void onClickListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Every event returns true, so this listener consumes the whole gesture and the
                // view's own click handling never sees it.
                return true;
            case MotionEvent.ACTION_UP:
                // With a slop of 24 px, down at (100,100) and up at (120,90) moves 20 and 10 px,
                // which counts as a tap.
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    onClickListener();
                }
                return true;
            default:
                return true;
        }
    }
}
