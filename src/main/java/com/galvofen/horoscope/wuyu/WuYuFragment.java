/*
 * Shows up to three tabs of WuyuGroup lists in a ViewPager and keeps the tab header styles in step
 * with the current page. Each onResume reloads the groups, rebinds the tab views, rebuilds the
 * pager and highlights the first tab. Tab clicks and page swipes both map between page index and
 * tab view id by the offset from wy_tab_text_1. Tapping a list row opens WuYuDetailActivity for
 * VIP or rated users; otherwise MainActivity shows a rate dialog or a VIP prompt.
 */
package com.galvofen.horoscope.wuyu;

import app.account.UserSession;
import app.shop.ShopLinkFragment;
import app.shop.ViewPagerAdapter;
import app.helper.StoreUtil;
import app.lanvetia.WuyuGroup;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.MainApplication;
import com.galvofen.horoscope.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WuYuFragment extends ShopLinkFragment {

    public ViewPager pager;
    public ArrayList<WuyuGroup> groups = null;
    public float textSize;
    public float selectedTextSize;

    public int textColor;

    public int selectedTextColor;
    public ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Turns a tab id into a page index by its offset from the first tab. For example, the third
     * tab (wy_tab_text_1 + 2) selects page 2.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pager.setCurrentItem(v.getId() - R.id.wy_tab_text_1);
            highlightTab(v.getId());
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wuyu, container, false);
    }

    @Override
    public void onResume() {
        // Order matters: setupPager reads groups from loadData and tabViews from initTabs, and
        // highlightTab needs the sizes and colours that loadData sets.
        loadData();
        initTabs();
        setupPager();
        highlightTab(R.id.wy_tab_text_1);
        super.onResume();
    }

    private void loadData() {
        groups = WuyuGroup.loadAll();
        Resources resources = getResources();
        // These sizes are passed to TextView.setTextSize(float), which reads them as scaled
        // pixels.
        textSize = 16f;
        selectedTextSize = 20f;
        textColor = Color.WHITE;
        selectedTextColor = resources.getColor(R.color.text_red_color);
    }

    private void initTabs() {
        View rootView = getView();
        pager = rootView.findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(pageChangeListener);
        // Cleared because this runs on every resume; without it the list would gain three more
        // views each time.
        tabViews.clear();
        // Tab ids are consecutive, starting at wy_tab_text_1
        for (int i = 0; i < 3; i++) {
            View view = rootView.findViewById(R.id.wy_tab_text_1 + i);
            view.setOnClickListener(tabClickListener);
            tabViews.add(view);
        }
    }

    private void setupPager() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ArrayList<View> pagerViews = new ArrayList<>();
        // The page count is the smaller of the group and tab counts. For example, four groups with
        // three tabs give three pages, so every page has a tab.
        for (int i = 0; i < groups.size() && i < tabViews.size(); i++) {
            View view = inflater.inflate(R.layout.layout_wuyu_pager, null);
            setupListView(view, groups.get(i));
            pagerViews.add(view);
        }
        pager.setAdapter(new ViewPagerAdapter(pagerViews));
    }

    private void setupListView(View view, WuyuGroup group) {
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(new WuYuListAdapter(group.getItems(), LayoutInflater.from(getActivity())));
        // The footer is an empty ViewStub, which takes no space on screen.
        listView.addFooterView(new ViewStub(getActivity()));
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

            // Details open only for VIP users or once the app is rated. Otherwise a rate dialog is
            // shown if ads are enabled, or else showVipPrompt is called.
            if (UserSession.getInstance().isVip() || MainApplication.getInstance().isRated()) {
                // getItem returns null, so the row's data is read from the tag that
                // WuYuListAdapter.getView sets on item rows.
                WYItemData data = (WYItemData) view.getTag();
                // The trailing image row carries no item data
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WuYuDetailActivity.class);
                intent.putExtra(WuYuDetailActivity.EXTRA_DATA, data);
                startActivity(intent);
                // Logs the page index and the title, for example "1 -> " followed by the title.
                StoreUtil.reportEvent("WuYu", "Name", pager.getCurrentItem() + " -> " + data.getmTitle());
            } else if (MainActivity.adsEnabled) {
                ((MainActivity) getActivity()).showRateDialog();
            } else {
                ((MainActivity) getActivity()).showVipPrompt();
            }

        }
    };

    private void resetTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView textView = (TextView) tabViews.get(i);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
        }
    }

    /**
     * Resets every tab to the normal style first, so only the tab with this id stays enlarged and
     * coloured.
     */
    private void highlightTab(int id) {
        resetTabStyles();
        TextView textView = (TextView) getView().findViewById(id);
        textView.setTextSize(selectedTextSize);
        textView.setTextColor(selectedTextColor);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // The inverse of the tab click mapping: page i highlights the tab at wy_tab_text_1 +
            // i.
            highlightTab(R.id.wy_tab_text_1 + i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Lists a group's items and adds one trailing image row. Rows are built from two layouts,
     * chosen by position.
     */
    public static class WuYuListAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public ArrayList<WYItemData> items = null;

        public WuYuListAdapter(ArrayList<WYItemData> items, LayoutInflater inflater) {
            this.items = items;
            this.inflater = inflater;
        }

        // One extra row at the end shows an image
        @Override
        public int getCount() {
            return items.size() + 1;
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Item rows are type 0 and the trailing row is type 1. The ListView therefore recycles
            // views only within a type, so an item layout is never passed in for the image row, or
            // the reverse.
            if (position < items.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                if (position < items.size()) {
                    view = inflater.inflate(R.layout.layout_wuyu_listitem, null);
                } else {
                    view = inflater.inflate(R.layout.layout_image, null);
                }
            }
            // Only item rows are filled and tagged. The image row keeps a null tag, which the
            // click listener uses to ignore it.
            if (position < items.size()) {
                WYItemData data = items.get(position);
                ((TextView) view.findViewById(R.id.wuyu_title)).setText(data.getmTitle());
                ((TextView) view.findViewById(R.id.wuyu_content)).setText(data.getmContent());
                ImageView iconView = (ImageView) view.findViewById(R.id.icon);
                ImageLoader.getInstance().displayImage(data.getIconImageUrl(), iconView);
                view.setTag(data);
            }

            return view;
        }
    }
}
