/*
 * Setting row that shows the current display language as its summary and, when tapped, opens a
 * single-choice dialog of language names. Names and codes come from two parallel XML arrays. The
 * current choice is the first code equal to the device locale's lowercased language. Picking an
 * entry dismisses the dialog and reports that entry's name and code to the registered listener.
 * The row does not change its own summary or the locale.
 */
package zaltefen.karaokeonline.custom.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;

import zaltefen.karaokeonline.R;

public class LanguageSelectSetting extends BasicSetting {
    /**
     * Display names from index 0 of the styleable, matched by position to the codes from index 3.
     * Neither field has an initializer, so values set in initAttributes() during the superclass
     * constructor are kept.
     */
    private CharSequence[] mListName;

    private CharSequence[] mListValue;

    private OnLanguageChangeListener languageChangeListener;

    public LanguageSelectSetting(Context context) {
        super(context);
    }

    public LanguageSelectSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageSelectSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize() {
        // Runs before super.initialize() so that setValue() shows the current language name as the
        // summary.
        mSummary = mListName[getLanguageIndex()].toString();
        super.initialize();
        initEvent();
    }

    private void initEvent() {
        // During construction the view has no parent yet, so getRootView() returns this view and
        // the tap target is the setting itself.
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListName == null) {
                    return;
                }
                new AlertDialog.Builder(getContext()).setTitle(R.string.text_select_display_language)
                        .setSingleChoiceItems(mListName, getLanguageIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                dialogInterface.dismiss();
                                if (languageChangeListener != null) {
                                    languageChangeListener.onLanguageChange(mListName[id].toString(), mListValue[id].toString());
                                }
                            }
                        }).setNegativeButton(R.string.text_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BasicSetting, 0, 0);
        try {
            mListName = typedArray.getTextArray(0);
            mListValue = typedArray.getTextArray(3);
        } finally {
            typedArray.recycle();
        }
    }

    public void setLanguageChangeListener(OnLanguageChangeListener listener) {
        this.languageChangeListener = listener;
    }

    private int getLanguageIndex() {
        String currentLanguage = getResources().getConfiguration().locale.getLanguage().toLowerCase();
        for (int i = 0; i < mListValue.length; i++) {
            if (currentLanguage.equals(mListValue[i].toString())) {
                return i;
            }
        }
        // With no match, index 1 serves as both the summary and the dialog's checked entry, so the
        // arrays need at least two entries.
        return 1; //Default index
    }

    public interface OnLanguageChangeListener {
        void onLanguageChange(String languageName, String languageCode);
    }
}
