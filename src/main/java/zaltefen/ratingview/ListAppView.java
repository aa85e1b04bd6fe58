/*
 * Shows a list of AppInfo entries in a RecyclerView inflated from layout_list_rate_app. addApp and
 * addApps append to mListApp, the list given to AppItemAdapter, and then notify the adapter.
 * Button text and tint are passed straight to the adapter.
 */
package zaltefen.ratingview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zaltefen.helper.AppItemAdapter;
import zaltefen.helper.AppInfo;
import zaltefen.helper.DividerItemDecoration;

public class ListAppView extends LinearLayout {
    @BindView(R.id.list_app)
    protected RecyclerView mListItemView;

    private List<AppInfo> mListApp;

    private AppItemAdapter mAdapter;

    public ListAppView(Context context) {
        super(context);
        initialize();
    }

    public ListAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ListAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }
    /**
     * The order is required. The list and adapter exist first, the layout is inflated before
     * ButterKnife binds its children, and the RecyclerView is configured only after mListItemView
     * has been bound.
     */
    private void initialize() {
        initVariable();
        initView();
        initButterKnife();
        initRecyclerView();
        initEvent();
    }

    private void initVariable() {
        mListApp = new ArrayList<>();
        mAdapter = new AppItemAdapter(mListApp);
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_list_rate_app, this);
    }

    private void initButterKnife() {
        ButterKnife.bind(this);
    }

    private void initRecyclerView() {
        mListItemView.setHasFixedSize(true);
        // Nested scrolling is turned off for the list.
        mListItemView.setNestedScrollingEnabled(false);
        mListItemView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListItemView.setDrawingCacheEnabled(true);
        mListItemView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mListItemView.addItemDecoration(new DividerItemDecoration(getContext()));
        mListItemView.setAdapter(mAdapter);
    }

    private void initEvent() {
    }

    public void removeApp() {

    }

    public void addApp(AppInfo appInfo) {
        mListApp.add(appInfo);
        // Notifies only the newly added last position, so the adapter does not rebind the whole
        // list.
        mAdapter.notifyItemInserted(mListApp.size() - 1);
    }

    public void addApps(List<AppInfo> apps) {
        mListApp.addAll(apps);
        // A bulk add refreshes the whole list in one notification.
        mAdapter.notifyDataSetChanged();
    }

    public void setAppItemButtonText(String text) {
        mAdapter.setRateText(text);
    }

    public void setAppItemButtonColor(int color) {
        mAdapter.setRateTint(color);
    }
}
