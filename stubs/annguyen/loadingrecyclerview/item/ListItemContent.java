// Stand-in for the annguyen list-item helpers, which no registry serves: one row's content.
package annguyen.loadingrecyclerview.item;

import android.view.View;

public abstract class ListItemContent {
    public abstract void onItemClick(View view);

    /** Makes a tap on the row reach onItemClick. */
    public void bindViewHolder(ItemHolder holder, int position) {
        holder.itemView.setOnClickListener(this::onItemClick);
    }

    public abstract int getViewLayout();

    public abstract int getViewType();
}
