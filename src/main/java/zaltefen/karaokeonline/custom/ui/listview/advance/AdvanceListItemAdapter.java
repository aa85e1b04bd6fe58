/*
 * Base RecyclerView adapter for list sections. Subclasses supply the item layout, the holder and
 * the binding, while this class owns the item list and decides the row count and types. An empty
 * list shows either nothing or one no-items text row; otherwise items show up to an optional cap.
 * Adding, or clearing without notify, leaves the redraw to the caller.
 */
package zaltefen.karaokeonline.custom.ui.listview.advance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaltefen.karaokeonline.R;

/**
 * A list adapter whose item rows are view type 1. It can show one "no items" row while the list is
 * empty and cap the rows it shows.
 */
public abstract class AdvanceListItemAdapter<M extends AdvanceModel, VH extends AdvanceViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LAYOUT_ITEM = 1;
    private static final int LAYOUT_NO_ITEM = 2;

    protected List<M> mListItem = new ArrayList<>();
    private boolean isShowNoItemLayout = false;
    /**
     * -1, or any value of 0 or below, means no cap.
     */
    private int mNumberItemShow = -1;

    public abstract int getLayoutResId();

    public abstract VH onCreateAdvanceViewHolder(View view);

    public abstract void onBindAdvanceViewHolder(VH holder, M item, int position, int viewType);

    public void setShowNoItemLayout(boolean showNoItemLayout) {
        isShowNoItemLayout = showNoItemLayout;
    }

    public void setNumberItemShow(int numberItemShow) {
        mNumberItemShow = numberItemShow;
    }

    public void addItem(M item) {
        mListItem.add(item);
    }

    public void addItems(List<M> items) {
        mListItem.addAll(items);
    }

    public void clearAll() {
        clearAll(true);
    }

    public void clearAll(boolean notify) {
        mListItem.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (mListItem.isEmpty()) {
            return isShowNoItemLayout ? 1 : 0;
        }
        // Example: 10 items with a cap of 3 give 3 rows; 2 items with a cap of 3 give 2.
        return mNumberItemShow > 0 ? Math.min(mNumberItemShow, mListItem.size()) : mListItem.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the whole list, so in an empty list the single row is the no-items row.
        return mListItem.isEmpty() ? LAYOUT_NO_ITEM : LAYOUT_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_NO_ITEM) {
            TextView text = new TextView(parent.getContext());
            text.setText(R.string.text_no_item);
            text.setPadding(32, 32, 32, 32);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the text view.
            return new RecyclerView.ViewHolder(text) { };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return onCreateAdvanceViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type and bounds checks keep the no-items row from being bound as an item.
        if (holder.getItemViewType() == LAYOUT_ITEM && position >= 0 && position < mListItem.size()) {
            onBindAdvanceViewHolder((VH) holder, mListItem.get(position), position, LAYOUT_ITEM);
        }
    }
}
