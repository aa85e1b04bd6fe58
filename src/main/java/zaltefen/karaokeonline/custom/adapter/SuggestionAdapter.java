/*
 * Backs a list of search suggestions with two lists. mSuggestions holds every distinct suggestion,
 * and mShown holds those matching the last filter, which the adapter methods read. The constructor
 * shows them all. performFilter refills mShown and tells the search view whether to show or hide
 * its suggestions.
 */
package zaltefen.karaokeonline.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search suggestions, of which the list shows those that match the query.
 */
public class SuggestionAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mSuggestions = new ArrayList<>();
    private final List<String> mShown = new ArrayList<>();

    public SuggestionAdapter(Context context, List<String> suggestions) {
        mContext = context;
        for (String suggestion : suggestions) {
            addSuggestion(suggestion);
        }
        mShown.addAll(mSuggestions);
    }

    public void addSuggestion(String suggestion) {
        // Exact, case-sensitive match, so duplicates are dropped; the new entry is neither shown
        // nor announced until the next performFilter.
        if (!mSuggestions.contains(suggestion)) {
            mSuggestions.add(suggestion);
        }
    }

    public void clearSuggestion() {
        mSuggestions.clear();
        mShown.clear();
        notifyDataSetChanged();
    }

    /** Shows in the search view the suggestions that contain the query. */
    public void performFilter(String query, MaterialSearchView searchView) {
        // Case-insensitive substring match: query "lo" keeps "Hello", and an empty query keeps
        // every suggestion.
        String needle = query.toLowerCase(Locale.getDefault());
        mShown.clear();
        for (String suggestion : mSuggestions) {
            if (suggestion.toLowerCase(Locale.getDefault()).contains(needle)) {
                mShown.add(suggestion);
            }
        }
        notifyDataSetChanged();
        if (mShown.isEmpty()) {
            searchView.dismissSuggestions();
        } else {
            searchView.showSuggestions();
        }
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Object getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1's root is a TextView, so a recycled view can be cast and reused.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(mShown.get(position));
        return view;
    }
}
