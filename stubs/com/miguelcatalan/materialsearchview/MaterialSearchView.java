// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview), which no registry serves:
// a search box with a text field, a voice button and a suggestion list. It opens with the
// animations of com.miguelcatalan.materialsearchview.utils.AnimationUtil (the circular reveal from
// Android 5 on, the fade below) and closes again.
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miguelcatalan.materialsearchview.utils.AnimationUtil;

public class MaterialSearchView extends FrameLayout {
    public static final int REQUEST_VOICE = 9999;

    private final EditText searchText;
    private final ImageButton voiceButton;
    private final ListView suggestionList;
    private OnQueryTextListener queryListener;
    private boolean open;
    private boolean submitting;

    /** Hears text changes and submits. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceButton = new ImageButton(context);
        voiceButton.setContentDescription("Voice search");
        voiceButton.setVisibility(GONE);
        bar.addView(voiceButton);
        box.addView(bar);
        suggestionList = new ListView(context);
        suggestionList.setVisibility(GONE);
        box.addView(suggestionList);
        addView(box);
        setVisibility(GONE);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null && !submitting) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        voiceButton.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_VOICE);
            }
        });
    }

    private void submit() {
        // A blank query is submitted here too, while the library ignores a query that is blank
        // after trimming.
        String query = searchText.getText().toString();
        if (queryListener == null || !queryListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    /**
     * The button shows even when no speech recognizer is installed, while the library shows it
     * only if one is available.
     */
    public void setVoiceSearch(boolean voiceSearch) {
        voiceButton.setVisibility(voiceSearch ? VISIBLE : GONE);
    }

    public void setSuggestions(String[] suggestions) {
        suggestionList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, suggestions));
    }

    public void setAdapter(ListAdapter adapter) {
        suggestionList.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionList.setOnItemClickListener(listener);
    }

    /** Sets the query text, and submits it when submit is true. */
    public void setQuery(CharSequence query, boolean submit) {
        submitting = submit;
        searchText.setText(query);
        searchText.setSelection(searchText.length());
        submitting = false;
        if (submit) {
            submit();
        }
    }

    /** Opens the box with the reveal animation unless it is open; nothing waits for its end. */
    public void showSearch() {
        // The previous text stays in the field here, while the library clears it when the box
        // opens.
        if (open) {
            return;
        }
        open = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtil.reveal(this, new AnimationUtil.AnimationListener() {
                @Override
                public boolean onAnimationStart(View view) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(View view) {
                    return false;
                }

                @Override
                public boolean onAnimationCancel(View view) {
                    return false;
                }
            });
        } else {
            AnimationUtil.fadeInView(this, 250, null);
        }
        searchText.requestFocus();
    }

    public void showSuggestions() {
        suggestionList.setVisibility(VISIBLE);
    }

    public void dismissSuggestions() {
        suggestionList.setVisibility(GONE);
    }

    /** Closes the box. */
    public void closeSearch() {
        // The text is kept here, while the library clears the field on close and does nothing if
        // the box is already closed.
        open = false;
        dismissSuggestions();
        searchText.clearFocus();
        setVisibility(GONE);
    }
}
