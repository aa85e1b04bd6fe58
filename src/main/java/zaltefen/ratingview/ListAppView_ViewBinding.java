/*
 * Fills ListAppView's RecyclerView field from a root view and clears it again on unbind. The
 * one-argument constructor uses the view itself as the root.
 */
package zaltefen.ratingview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListAppView_ViewBinding implements Unbinder {
    private ListAppView target;

    public ListAppView_ViewBinding(ListAppView target) {
        this(target, target);
    }

    public ListAppView_ViewBinding(ListAppView target, View source) {
        this.target = target;

        target.mListItemView = Utils.findRequiredViewAsType(source, R.id.list_app, "field 'mListItemView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListAppView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListItemView = null;
    }
}
