/*
 * Shows a rate-this-app row with an icon, title, subtitle, star bar and rate button. When the view
 * is created from XML its attributes are read first. initialize then inflates and binds the
 * layout, looks up the app's own name and launcher icon where no attribute gave them, applies text
 * and colours with defaults, and wires clicks. A tap on the layout or the button calls the
 * matching listener if one is set, and otherwise opens the store page for this app's package.
 */
package zaltefen.ratingview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import zaltefen.helper.MarketUtils;

public class RateAppView extends LinearLayout {
    /**
     * Resource names looked up in the app's own resources when no attribute supplies the app name
     * or icon.
     */
    private static final String KEY_APP_NAME = "app_name";
    private static final String KEY_APP_ICON = "ic_launcher";
    private OnLayoutClickListener mLayoutClickListener;
    private OnButtonClickListener mButtonClickListener;

    @BindView(R.id.image)
    protected ImageView mLeftImage;

    @BindView(R.id.text_title)
    protected TextView mTextTitle;

    @BindView(R.id.text_subtitle)
    protected TextView mTextSubtitle;

    @BindView(R.id.button_rate)
    protected AppCompatButton mButtonRate;

    @BindView(R.id.rating_bar)
    protected MaterialRatingBar mRatingBar;

    private String mAppName;
    /**
     * -1 means no icon is known yet. initVariable replaces it when an ic_launcher mipmap is found.
     */
    private int mAppIcon = -1;

    private String mTitle;
    private String mSubtitle;
    private boolean isShowSubtitle = true;

    private String mButtonText;
    private ColorStateList mButtonColor;
    private ColorStateList mButtonTextColor;

    private ColorStateList mTitleTextColor;
    private ColorStateList mSubTitleTextColor;

    private ColorStateList mStarColor;

    public RateAppView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Attributes are read before initialize, so bindData applies them. The code-only constructor
     * goes straight to the defaults.
     */
    public RateAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initialize();
    }

    public RateAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initialize();
    }

    /**
     * Views are inflated and bound before bindData writes into them. initVariable runs before
     * bindData so the app name and icon are already set.
     */
    private void initialize() {
        initView();
        initButterKnife();
        initVariable();
        bindData();
        initEvent();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_rate_app_view, this);
    }

    private void initButterKnife() {
        ButterKnife.bind(this);
    }

    private void initVariable() {
        // Runs only when no attribute gave a name. A positive id counts as found; otherwise the
        // name stays null.
        if (mAppName == null) {
            int resId = MarketUtils.getResourceId(getContext(), KEY_APP_NAME, "string");
            if (resId > 0) {
                mAppName = getContext().getString(resId);
            }
        }

        if (mAppIcon == -1) {
            int resId = MarketUtils.getResourceId(getContext(), KEY_APP_ICON, "mipmap");
            if (resId > 0) {
                mAppIcon = resId;
            }
        }
    }

    private void initAttributes(AttributeSet attrs) {
        // The TypedArray is recycled in finally, even if reading an attribute throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RateAppView, 0, 0);
        try {
            mAppName = typedArray.getString(R.styleable.RateAppView_app_name);
            // Missing icon attribute yields -1, the same value initVariable treats as unset.
            mAppIcon = typedArray.getResourceId(R.styleable.RateAppView_app_img, -1);
            mTitle = typedArray.getString(R.styleable.RateAppView_text_title);
            mSubtitle = typedArray.getString(R.styleable.RateAppView_text_subtitle);
            isShowSubtitle = typedArray.getBoolean(R.styleable.RateAppView_show_subtitle, true);
            mButtonText = typedArray.getString(R.styleable.RateAppView_text_button);
            mButtonColor = typedArray.getColorStateList(R.styleable.RateAppView_button_color);
            mButtonTextColor = typedArray.getColorStateList(R.styleable.RateAppView_button_text_color);
            mTitleTextColor = typedArray.getColorStateList(R.styleable.RateAppView_title_color);
            mSubTitleTextColor = typedArray.getColorStateList(R.styleable.RateAppView_subtitle_color);
            mStarColor = typedArray.getColorStateList(R.styleable.RateAppView_star_color);
        } finally {
            typedArray.recycle();
        }
    }

    private void bindData() {
        setLeftImage(mAppIcon);
        // The default text is text_please_rate_us with "{appName}" replaced by the app name, or by
        // "" when none was found. For a template "Rate {appName}" and the name "Demo", this gives
        // "Rate Demo".
        String defaultTitle = getResources().getString(R.string.text_please_rate_us).replace("{appName}", mAppName != null ? mAppName : "");
        if (mTitle == null) {
        mTitle = defaultTitle;
        }

        // With no subtitle attribute, the subtitle repeats the default title text.
        if (mSubtitle == null) {
            mSubtitle = defaultTitle;
        }

        setTitle(mTitle);
        setSubtitle(mSubtitle);

        if (!isShowSubtitle) {
            hideSubtitle();
        } else {
            showSubtitle();
        }

        // The button text changes only when the attribute gave one. Otherwise the text from the
        // layout stays.
        if (mButtonText != null) {
            setButtonText(mButtonText);
        }

        // Each colour that no attribute set falls back to a tint built from a colour resource.
        // Button text falls back to white.
        if (mTitleTextColor == null) {
            mTitleTextColor = MarketUtils.getTintList(getContext(), R.color.text_title_color);
        }

        if (mSubTitleTextColor == null) {
            mSubTitleTextColor = MarketUtils.getTintList(getContext(), R.color.text_subtitle_color);
        }

        if (mStarColor == null) {
            mStarColor = MarketUtils.getTintList(getContext(), R.color.star_color);
        }

        if (mButtonColor == null) {
            mButtonColor = MarketUtils.getTintList(getContext(), R.color.rate_button_color);
        }

        if (mButtonTextColor == null) {
            mButtonTextColor = MarketUtils.getTintList(getContext(), android.R.color.white);
        }

        setTitleTextColor(mTitleTextColor);
        setSubTitleTextColor(mSubTitleTextColor);
        setRateStarColor(mStarColor);
        setButtonColor(mButtonColor);
        setButtonTextColor(mButtonTextColor);
    }

    private void initEvent() {
        // Calls the layout listener when one is set, and otherwise opens the store.
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLayoutClickListener != null) {
                    mLayoutClickListener.onLayoutClick();
                } else {
                    openStore();
                }
            }
        });

        mButtonRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mButtonClickListener != null) {
                    mButtonClickListener.onButtonClick();
                } else {
                    openStore();
                }
            }
        });
    }

    /**
     * Opens the store page for the package of the context this view runs in.
     */
    private void openStore() {
        MarketUtils.openMarket(getContext(), getContext().getPackageName());
    }

    public void setLayoutClickListener(OnLayoutClickListener listener) {
        mLayoutClickListener = listener;
    }

    /**
     * Setting null brings back the default, opening the store.
     */
    public void setButtonClickLisnter(OnButtonClickListener clickListener) {
        mButtonClickListener = clickListener;
    }

    public void showSubtitle() {
        mTextSubtitle.setVisibility(VISIBLE);
    }

    public void hideSubtitle() {
        mTextSubtitle.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    public void setSubtitle(String text) {
        mTextSubtitle.setText(text);
    }

    public void setLeftImage(Bitmap bitmap) {
        mLeftImage.setImageBitmap(bitmap);
    }

    public void setLeftImage(int drawableId) {
        mLeftImage.setImageResource(drawableId);
    }

    /**
     * The int is a colour value, passed straight to TextView.setTextColor.
     */
    public void setTitleTextColor(int titleColor) {
        mTextTitle.setTextColor(titleColor);
    }

    public void setTitleTextColor(ColorStateList titleColor) {
        mTextTitle.setTextColor(titleColor);
    }

    public void setSubTitleTextColor(int subTitleColor) {
        mTextSubtitle.setTextColor(subTitleColor);
    }

    public void setSubTitleTextColor(ColorStateList subTitleColor) {
        mTextSubtitle.setTextColor(subTitleColor);
    }

    /**
     * Unlike the text-colour setters, this int is a colour resource id, resolved through
     * ContextCompat.getColorStateList.
     */
    public void setButtonColor(int buttonColor) {
        mButtonRate.setSupportBackgroundTintList(ContextCompat.getColorStateList(getContext(), buttonColor));
    }

    public void setButtonColor(ColorStateList buttonColor) {
        mButtonRate.setSupportBackgroundTintList(buttonColor);
    }

    public void setButtonTextColor(int buttonTextColor) {
        mButtonRate.setTextColor(buttonTextColor);
    }

    public void setButtonTextColor(ColorStateList buttonTextColor) {
        mButtonRate.setTextColor(buttonTextColor);
    }

    /**
     * The int is a colour resource id, resolved to a tint list for the star progress.
     */
    public void setRateStarColor(int starColor) {
        mRatingBar.setProgressTintList(ContextCompat.getColorStateList(getContext(), starColor));
    }

    public void setRateStarColor(ColorStateList starColor) {
        mRatingBar.setProgressTintList(starColor);
    }

    public void setButtonText(String text) {
        mButtonRate.setText(text);
    }

    /**
     * Sets how many stars the bar shows as filled.
     */
    public void setRateStarNumber(float number) {
        mRatingBar.setRating(number);
    }

    public interface OnLayoutClickListener {
        void onLayoutClick();
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
