/*
 * Base for a setting row that inflates a layout chosen by a subclass into itself, binds its views
 * with ButterKnife and then shows the title read from XML attributes. Constructors that get an
 * AttributeSet read attributes first and then run initialize(). Subclasses set mViewResId and
 * extend setValue() or initAttributes() to add their own parts.
 */
package zaltefen.karaokeonline.custom.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zaltefen.karaokeonline.R;

public abstract class BaseSetting extends LinearLayout {
    @BindView(R.id.text_title) protected TextView mTextTitle;

    /**
     * Read from index 2 of the styleable. It stays null when the view is built with the
     * one-argument constructor.
     */
    protected String mTitle;

    protected int mViewResId;

    public BaseSetting(Context context) {
        super(context);
        initialize();
    }

    public BaseSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initialize();
    }

    public BaseSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initialize();
    }

    /**
     * Order matters: the layout must exist before binding looks up text_title, and the fields must
     * be bound before setValue() writes to them.
     */
    protected void initialize() {
        initView();
        initButterKnife();
        setValue();
    }

    private void initView() {
        inflate(getContext(), mViewResId, this);
    }

    protected void initButterKnife() {
        ButterKnife.bind(this);
    }

    protected void setValue() {
        setTitle(mTitle);
    }

    public void setTitle(int titleResId) {
        if (mTextTitle != null) {
            mTextTitle.setText(titleResId);
        }
    }

    public void setTitle(String title) {
        if (mTextTitle != null) {
            mTextTitle.setText(title);
        }
    }

    protected void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BasicSetting, 0, 0);
        try {
            mTitle = typedArray.getString(2);
        } finally {
            typedArray.recycle();
        }
    }
}
