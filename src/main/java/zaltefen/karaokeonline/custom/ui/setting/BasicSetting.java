/*
 * Adds a summary line under the title, using layout_setting_view, and reads the summary text from
 * index 1 of the styleable alongside the inherited title.
 */
package zaltefen.karaokeonline.custom.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import zaltefen.karaokeonline.R;

public class BasicSetting extends BaseSetting {

    @BindView(R.id.text_summary) protected TextView mTextSummary;

    /**
     * This initializer runs only after the BaseSetting constructor returns. It therefore replaces
     * a summary read from attributes after setValue() has already put that text on screen.
     */
    protected String mSummary = "";

    public BasicSetting(Context context) {
        super(context);
    }

    public BasicSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize() {
        // Set before super.initialize(), which inflates mViewResId straight away.
        mViewResId = R.layout.layout_setting_view;
        super.initialize();
    }

    @Override
    protected void setValue() {
        super.setValue();
        setSummary(mSummary);
    }

    public void setSummary(int summaryResId) {
        if (mTextSummary != null) {
            mTextSummary.setText(summaryResId);
        }
    }

    public void setSummary(String summary) {
        if (mTextSummary != null) {
            mTextSummary.setText(summary);
            // A null or empty string hides the line with GONE, so the row takes no space for a
            // summary. Any other text, for example "Auto", makes it VISIBLE. The resource-id
            // overload leaves visibility unchanged.
            int visibility = (summary == null || summary.equals("")) ? GONE : VISIBLE;
            mTextSummary.setVisibility(visibility);
        }

    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BasicSetting, 0, 0);
        try {
            mSummary = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }
    }
}
