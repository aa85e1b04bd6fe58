// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves: a plain view that
// shows or hides itself in the indicator's colour.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private String indicator = "BallPulseIndicator";

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF5E35B1);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setIndicatorColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Only stores the name; unlike the library, nothing animates or draws.
     */
    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
    }
}
