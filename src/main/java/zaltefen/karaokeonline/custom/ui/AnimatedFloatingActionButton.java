/*
 * A FloatingActionButton usable as an AnimatedFab. show with a translation ignores both offsets
 * and runs the button's own show animation instead.
 */
package zaltefen.karaokeonline.custom.ui;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * The player's record button, which MaterialSheetFab animates into its sheet and back.
 */
public class AnimatedFloatingActionButton extends FloatingActionButton implements AnimatedFab {
    public AnimatedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(float translationX, float translationY) {
        show();
    }
}
