// Stand-in for the annguyen list-item helpers, which no registry serves: a row's holder.
package annguyen.loadingrecyclerview.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
