/*
 * A support TabLayout built from a ViewPager. setViewPager must come first. init then replaces the
 * tabs with one per page, titled by the adapter, and selects the pager's current page. It links
 * both ways, so tapping a tab turns the page and swiping selects the tab.
 */
package zaltefen.karaokeonline.custom.layout.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import zaltefen.karaokeonline.custom.viewpager.adapter.NavigationTabItemAdapter;

/**
 * A tab bar with one tab per page of its pager's NavigationTabItemAdapter, kept in step with the
 * pager.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private ViewPager mViewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void init() {
        // Throws ClassCastException unless the pager's adapter is a NavigationTabItemAdapter.
        NavigationTabItemAdapter adapter = (NavigationTabItemAdapter) mViewPager.getAdapter();
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), i == mViewPager.getCurrentItem());
        }
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
    }
}
