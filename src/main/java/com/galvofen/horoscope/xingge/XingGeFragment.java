/*
 * Shows the horoscope signs in two linked ViewPagers. The title pager shows each sign's icon,
 * name, dates and description; the content pager shows a list of that sign's detail text. Each
 * onResume reloads the signs and rebuilds both pagers with one page per sign, in matching order.
 * Both pagers share one page-change listener, which moves the other pager to the same index and
 * reports the selection. Tapping the login view opens VipInfoActivity.
 */
package com.galvofen.horoscope.xingge;

import app.shop.ShopLinkFragment;
import app.shop.ViewPagerAdapter;
import app.helper.StoreUtil;
import app.horoscope2.Horoscope;
import app.pager.core.transformer.TitlePageTransformer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.login.PrivacyActivity;
import com.galvofen.horoscope.ui.DialogView;
import com.galvofen.horoscope.vip.VipInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XingGeFragment extends ShopLinkFragment {

    public ArrayList<Horoscope> signs;
    public ViewPager horoscopePager;
    public ViewPager contentPager;
    public ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Keep the title and content pagers in sync
            horoscopePager.setCurrentItem(i, true);
            // Because the listener is shared, moving the other pager re-enters this method, where
            // both pagers are then already at page i.
            contentPager.setCurrentItem(i, true);

            // Reports the selected index as a string. For example, page 4 sends "4".
            StoreUtil.reportEvent("XingGe", "XingZuo", i + "");
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_xingge, container, false);
    }

    @Override
    public void onResume() {
        // Order matters: setupPagers must find both pagers before setupAdapters configures them,
        // and both page lists are sized from the signs loaded first.
        loadSigns();
        setupLoginClick();
        setupPagers();
        setupAdapters();
        super.onResume();
    }

    private void loadSigns() {
        signs = Horoscope.loadAll();
    }

    private void setupLoginClick() {
        getView().findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingGeFragment.this.startVipActivity();
            }
        });
    }

    private void setupPagers() {
        horoscopePager = (ViewPager) getView().findViewById(R.id.vp_horoscope);
        horoscopePager.setOnPageChangeListener(mPageChangeListener);

        contentPager = (ViewPager) getView().findViewById(R.id.vp_contents);
        contentPager.setOnPageChangeListener(mPageChangeListener);
    }

    private void setupAdapters() {
        // Keeps up to three title pages on each side of the current one attached.
        horoscopePager.setOffscreenPageLimit(3);
        horoscopePager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.xingge_title_pager_margin));
        // The true flag makes ViewPager draw the pages in reverse order.
        horoscopePager.setPageTransformer(true, new TitlePageTransformer());
        horoscopePager.setAdapter(new ViewPagerAdapter(buildTitleViews()));

        // Both lists hold one view per sign in the same order, so index i means the same sign in
        // both pagers.
        contentPager.setAdapter(new ViewPagerAdapter(buildContentViews()));
    }

    private ArrayList<View> buildContentViews() {
        ArrayList<View> views = new ArrayList<View>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; i < signs.size(); i++) {
            View view = inflater.inflate(R.layout.layout_xingge_listview, null);
            ListView listView = (ListView) view.findViewById(R.id.list);
            // Each page gets its own adapter, bound to a single sign.
            listView.setAdapter(new XingGeContentAdapter(signs.get(i)));
            views.add(view);
        }
        return views;
    }

    private ArrayList<View> buildTitleViews() {

        ArrayList<View> views = new ArrayList<View>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; i < signs.size(); i++) {
            Horoscope horoscope = signs.get(i);
            View view = inflater.inflate(R.layout.layout_xingge_title_item, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            ImageLoader.getInstance().displayImage(horoscope.getImageUrl(), iconView);
            ((TextView) view.findViewById(R.id.name)).setText(horoscope.getName());
            ((TextView) view.findViewById(R.id.birthday)).setText(horoscope.getDate());
            ((TextView) view.findViewById(R.id.horoscope_xingge)).setText(horoscope.getDescription());
            views.add(view);
        }

        return views;

    }

    private void showPrivacyDialog() {
        // Builds a dialog from a title, a message string resource and two button labels. The
        // confirm listener is attached after show and opens PrivacyActivity.
        DialogView dialogView = DialogView.createDialogWithTexts(getActivity(), "温馨提示", getString(R.string.jion_qq_group), "确定", "查看隐私权政策");
        dialogView.show();
        dialogView.setConfirmListener(new DialogView.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void startVipActivity() {
        Intent intent = new Intent(getActivity(), VipInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Lists one sign's detail entries. It is a non-static inner class, so it can inflate rows from
     * the fragment's activity.
     */
    public class XingGeContentAdapter extends BaseAdapter {

        public Horoscope sign = null;

        public XingGeContentAdapter(Horoscope sign) {
            this.sign = sign;
        }

        @Override
        public int getCount() {
            // The row count comes from the sign, and each row i shows getDetail(i).
            return sign.getFixedCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        // Even rows are subtitles, odd rows are content
        @Override
        public int getItemViewType(int position) {
            return position % 2 == 0 ? 0 : 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The layout is chosen by parity to match getItemViewType; for example, row 3 gets the
            // content layout. Recycled views arrive with the same type, so only the text has to be
            // reset.
            if (view == null) {
                if (i % 2 == 0) {
                    view = LayoutInflater.from(XingGeFragment.this.getActivity()).inflate(R.layout.xingge_item_subtitle, null);
                } else {
                    view = LayoutInflater.from(XingGeFragment.this.getActivity()).inflate(R.layout.xingge_item_content, null);
                }
            }
            ((TextView) view.findViewById(R.id.text)).setText(sign.getDetail(i));
            return view;
        }
    }
}
