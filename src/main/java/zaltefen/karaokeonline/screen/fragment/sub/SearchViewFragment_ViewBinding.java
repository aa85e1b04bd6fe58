/*
 * Fills SearchViewFragment's four annotated view fields by finding their ids in the given root
 * view, and sets them back to null on unbind.
 */
package zaltefen.karaokeonline.screen.fragment.sub;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;

public class SearchViewFragment_ViewBinding implements Unbinder {
    private SearchViewFragment target;

    public SearchViewFragment_ViewBinding(SearchViewFragment target, View source) {
        this.target = target;

        // Each lookup expects a view with that id, and the typed lookups also check its class. The
        // string names the field for the error message when a lookup fails.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.view_search_view, "field 'mSearchView'", MaterialSearchView.class);
        target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.view_list_item, "field 'mSearchResult'", LoadingRecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.view_search_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mVerticalLine = Utils.findRequiredView(source, R.id.view_vertical_line, "field 'mVerticalLine'");
    }

    @Override
    public void unbind() {
        SearchViewFragment target = this.target;
        // unbind works only once. The second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mSearchResult = null;
        target.mToolbar = null;
        target.mVerticalLine = null;
    }
}
