/*
 * A FragmentPagerAdapter whose pages are fragments built by reflection from the class names in an
 * array resource, with titles from a second array. setContext must be called before init. init
 * replaces the pages and titles and then notifies the pager.
 */
package zaltefen.karaokeonline.custom.viewpager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import zaltefen.karaokeonline.R;

/**
 * One page per fragment class named in an array resource, with the titles of the tabs.
 */
public class NavigationTabItemAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private final List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = new String[0];

    public NavigationTabItemAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public NavigationTabItemAdapter setContext(Context context) {
        mContext = context;
        return this;
    }

    /** The main tabs: Home, Record, Setting. */
    public NavigationTabItemAdapter init() {
        return init(R.array.main_fragment_class, null, R.array.main_fragment_title);
    }

    public NavigationTabItemAdapter init(int classArray, Integer iconArray, int titleArray) {
        mFragments.clear();
        try {
            for (String className : mContext.getResources().getStringArray(classArray)) {
                // Each class needs a public no-argument constructor. Reflection failures become
                // IllegalStateException, and a class that is not a Fragment throws
                // ClassCastException.
                mFragments.add((Fragment) Class.forName(className).newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mTitles = mContext.getResources().getStringArray(titleArray);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the title array get null: three classes with two titles leave page 2
        // untitled.
        return position < mTitles.length ? mTitles[position] : null;
    }
}
