/*
 * Draws a divider drawable under every visible RecyclerView row, spanning the list's width between
 * its left and right padding.
 */
package zaltefen.karaokeonline.custom.ui.listview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import zaltefen.karaokeonline.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable mDivider;

	public SimpleDividerItemDecoration(Context context) {
		// Falls back to the line_divider drawable when no drawable id is given.
		mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
	}

	public SimpleDividerItemDecoration(Context context, int drawableId) {
		mDivider = ContextCompat.getDrawable(context, drawableId);
	}

	/**
	 * Runs after the rows are drawn, so the line paints over row content; no item offsets are set,
	 * so no space is reserved for it.
	 */
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Example: a child whose bottom is 200 with a bottom margin of 4 and a drawable height
			// of 2 gets a line from 204 to 206.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + mDivider.getIntrinsicHeight();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
