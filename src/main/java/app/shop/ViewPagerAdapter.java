/*
 * Pager adapter over views the caller has already built: each page is added to the container when
 * it is needed and removed when it is paged out, and the view itself serves as the page key.
 */
package app.shop;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, so a caller that changes the list must call notifyDataSetChanged.
     */
    public ArrayList<View> views = null;
    
    public ViewPagerAdapter(ArrayList<View> list) {
        this.views = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
