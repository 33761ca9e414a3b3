/*
 * Pager adapter over ready-made views, whose tab titles come from each view's tag.
 */
package app.lib.core.category;

import app.shop.ViewPagerAdapter;

import android.view.View;

import java.util.ArrayList;

/**
 * Each page's tag is its title, which SlidingTabLayout shows as the tab.
 */
public class CategoryPagerAdapter extends ViewPagerAdapter {

    public CategoryPagerAdapter(ArrayList<View> list) {
        super(list);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tag must be a CharSequence set before the pager asks; any other type makes this cast
        // throw ClassCastException, and a missing tag gives a null title.
        return (CharSequence) views.get(position).getTag();
    }
}
