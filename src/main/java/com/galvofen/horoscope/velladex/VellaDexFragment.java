/*
 * onCreateView inflates the layout and clears pager. The first onResume after that loads the
 * categories from VellaDexRepository, builds every page view up front for CategoryPagerAdapter,
 * and attaches the tab layout. The tab layout is attached last because it needs the finished
 * pager. Tapping a row opens VellaDexDetailActivity with that row's VellaDexData and the index of
 * the page on screen.
 */
package com.galvofen.horoscope.velladex;

import app.lib.core.category.CategoryItem;
import app.lib.core.category.CategoryPagerAdapter;
import app.velladex.VellaDexRepository;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.velladex.detail.VellaDexDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One ViewPager page per category, each listing its VellaDexData entries, with a SlidingTabLayout
 * showing the category tabs.
 */
public class VellaDexFragment extends Fragment {

    /**
     * Holds the built ViewPager. null means the pages of the current view are not built yet, which
     * is what onResume and initPager check.
     */
    public ViewPager pager = null;
    /**
     * Categories in page order: page i shows categories.get(i).
     */
    public ArrayList<CategoryItem> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view needs its own pages, so the pager of an earlier view is let go.
        pager = null;
        return inflater.inflate(R.layout.layout_velladex, container, false);
    }

    @Override
    public void onResume() {
        // pager stays null only until the first build, so the pages are built once per view and
        // later resumes reuse them.
        if (pager == null) {
            loadCategories();
            initPager();
            bindTabLayout();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadCategories() {
        categories = VellaDexRepository.getInstance().getCategories();
    }

    private void bindTabLayout() {
        // getView() is non-null only after onCreateView, which is why this runs from onResume.
        SlidingTabLayout tabLayout = (SlidingTabLayout) getView().findViewById(R.id.sliding_tablayout);
        tabLayout.setViewPager(pager);
    }

    private void initPager() {
        // Repeats onResume's guard, so a second call keeps the existing pages.
        if (pager == null) {
            ViewPager categoryPager = (ViewPager) getView().findViewById(R.id.pager);
            ArrayList<View> categoryViews = new ArrayList<>();
            // Builds every page at once, one list view per category.
            for (int i = 0; i < categories.size(); i++) {
                View v = createCategoryView(categories.get(i));
                categoryViews.add(v);
            }
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(categoryViews);
            categoryPager.setAdapter(adapter);
            categoryPager.setCurrentItem(0);
            pager = categoryPager;
        }
    }

    private View createCategoryView(CategoryItem category) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.velladex_list, null);

        ListView vellaDexList = (ListView) view.findViewById(R.id.list);
        vellaDexList.setAdapter(new CategoryAdapter(category.items));
        // A ViewStub takes no space, so the footer adds only an empty last row after the entries.
        vellaDexList.addFooterView(new ViewStub(getActivity()));
        vellaDexList.setOnItemClickListener(itemClickListener);
        // The page view's tag holds the category title; each row's tag, set in the adapter, holds
        // that row's VellaDexData.
        view.setTag(category.title);
        return view;
    }

    private void onCategoryItemClick(View view) {
        startDetailActivity(view);
    }

    private void startDetailActivity(View view) {
        Intent intent = new Intent(getActivity(), VellaDexDetailActivity.class);
        // The row's tag, set in CategoryAdapter.getView, is the VellaDexData of the tapped entry.
        intent.putExtra(VellaDexDetailActivity.EXTRA_VELLADEX_DATA, (VellaDexData) view.getTag());
        // getCurrentItem gives the page on screen, which is also that category's position in
        // categories.
        intent.putExtra(VellaDexDetailActivity.EXTRA_VELLADEX_INDEX, pager.getCurrentItem());
        startActivity(intent);
    }

    /**
     * One listener is shared by every category list; the clicked row view carries the data it
     * needs.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onCategoryItemClick(view);
        }
    };

    /**
     * Backs one category page and keeps the list it is given by reference.
     */
    public class CategoryAdapter extends BaseAdapter {

        public ArrayList<VellaDexData> items;

        public CategoryAdapter(ArrayList<VellaDexData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * getItem and getItemId return placeholders; rows are identified only through the tag set
         * in getView.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and every field below is rewritten so the row
            // shows the entry at this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.velladex_item, null);
            }
            // The detail text stores line breaks as a backslash followed by n; replacing each pair
            // with a real newline splits a\nb into two lines.
            VellaDexData data = items.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(data.getName());
            ((TextView) convertView.findViewById(R.id.paizheng)).setText(data.getPaizheng());
            ((TextView) convertView.findViewById(R.id.detail)).setText(data.getDetail().replace("\\n", "\n"));

            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(data.getImage(), imageView);
            convertView.setTag(data);  // tag:VellaDexData
            View vipTipView = convertView.findViewById(R.id.vip_tip);
            // The VIP marker is hidden on every row of these lists.
            vipTipView.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }
}
