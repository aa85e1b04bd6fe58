/*
 * Draws a horizontal divider over the items, under each visible child of a RecyclerView, spanning
 * the parent's width inside its left and right padding.
 */
package zaltefen.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import zaltefen.ratingview.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Uses the line_divider drawable
     */
    public DividerItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; for example, a child ending at 200 px with an 8 px
            // margin and a 2 px drawable gets a divider from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
