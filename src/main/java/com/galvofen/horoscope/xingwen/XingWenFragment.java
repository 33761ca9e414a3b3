/*
 * Shows question sets as ViewPager pages under a row of tab TextViews whose ids are taken as
 * consecutive from R.id.xw_tab_text_0. A tab's id minus that base is its page index, and a page
 * index plus the base finds its tab, which keeps taps and swipes in sync. Each resume reloads the
 * sets, wires the tabs and pager, builds at most one page per tab and highlights the first tab.
 * Tapping a question adds one to a static counter shared by all instances. Users without VIP get
 * MainActivity's VIP prompt once the counter passes one; anyone else opens XingWenDetailActivity
 * with the tapped XWQuestionData.
 */
package com.galvofen.horoscope.xingwen;

import app.account.UserSession;
import app.lib.core.question.QuestionSet;
import app.shop.ShopLinkFragment;
import app.shop.ViewPagerAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;

import java.util.ArrayList;

public class XingWenFragment extends ShopLinkFragment {

    /**
     * These sizes go to TextView.setTextSize(float), so they are in sp units.
     */
    public float normalTextSize;
    public float selectedTextSize;
    public int normalColor;
    public int selectedColor;
    /**
     * Tab TextViews in id order; resetTabStyles and initPager work through this list.
     */
    public ArrayList<View> tabViews = new ArrayList<>();
    public ViewPager viewPager = null;
    public ArrayList<QuestionSet> pages = new ArrayList<>();

    /**
     * Styles the tapped tab, then turns its id into a page index by subtracting the first tab's
     * id. For example, the third tab, at base + 2, scrolls with animation to page 2.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            selectTab(id);
            viewPager.setCurrentItem(id - R.id.xw_tab_text_0, true);
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // Runs for swipes as well as tab taps and restyles the tab whose id is the base plus the
        // new page index, so the tabs follow the pager.
        @Override
        public void onPageSelected(int i) {
            resetTabStyles();
            TextView tab = (TextView)getView().findViewById(i + R.id.xw_tab_text_0);
            tab.setTextSize(selectedTextSize);
            tab.setTextColor(selectedColor);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * The colors and sizes must be set before selectTab or onPageSelected styles any tab.
     */
    private void initDefaults() {
        pages = QuestionSet.getAll();
        Resources resources = getResources();
        normalTextSize = 16f;
        selectedTextSize = 20f;
        normalColor = Color.WHITE;
        selectedColor = resources.getColor(R.color.text_red_color);
    }

    private void initTabs() {
        // Looks up four tabs at ids R.id.xw_tab_text_0 through R.id.xw_tab_text_0 + 3, so the
        // layout must define those ids in that sequence.
        for (int i=0; i<4; i++) {
            TextView tab = (TextView)getView().findViewById(R.id.xw_tab_text_0 + i);
            tab.setOnClickListener(tabClickListener);
            tabViews.add(tab);
        }
        viewPager = (ViewPager)getView().findViewById(R.id.list_pager);
        // setOnPageChangeListener replaces any earlier listener, so the pager keeps a single
        // listener after repeated resumes.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void initPager() {
        ArrayList<View> pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Stops when either the tabs or the question sets run out: with three sets and four tabs,
        // only three pages are built.
        for (int i=0; i<tabViews.size(); i++) {
            if (i >= pages.size()) {
                break;
            }
            View pageView = inflater.inflate(R.layout.layout_xingwen_viewpager, null);
            QuestionSet page = pages.get(i);
            bindQuestionList(page, pageView);
            pageViews.add(pageView);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_xingwen, container, false);
    }

    /**
     * Order matters. Defaults come first so the styles exist, and tabs next because initPager
     * reads tabViews and viewPager. selectTab runs last to highlight the first tab.
     */
    @Override
    public void onResume() {
        initDefaults();
        initTabs();
        initPager();
        selectTab(R.id.xw_tab_text_0);
        super.onResume();
    }

    private void resetTabStyles() {
        for (int i=0; i<tabViews.size(); i++) {
            TextView tab = (TextView)tabViews.get(i);
            tab.setTextColor(normalColor);
            tab.setTextSize(normalTextSize);
        }
    }

    /**
     * Every tab is reset to the normal style first, so only the chosen tab keeps the selected
     * style.
     */
    private void selectTab(int id) {
        resetTabStyles();
        TextView selectedTab = (TextView)getView().findViewById(id);
        selectedTab.setTextSize(selectedTextSize);
        selectedTab.setTextColor(selectedColor);
        selectedTab.setGravity(Gravity.CENTER);
    }

    private void bindQuestionList(QuestionSet page, View view) {
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setOnItemClickListener(itemClickListener);
        list.setFooterDividersEnabled(true);
        // A ViewStub takes no space, so the footer adds only an empty last row, with a divider
        // drawn above it.
        list.addFooterView(new ViewStub(getActivity()));
        QuestionAdapter adapter = new QuestionAdapter(page.getQuestions(), LayoutInflater.from(getActivity()));
        list.setAdapter(adapter);
    }

    /**
     * Rows without an XWQuestionData tag, such as the image row and the footer, do nothing when
     * tapped.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view.getTag() instanceof XWQuestionData) {
                // The counter rises before the check and for every user, VIP or not. The first tap
                // takes it from 0 to 1 and opens the question; the second takes it to 2 and,
                // without VIP, shows the prompt instead.
                incrementClickCount();
                // Users without VIP may open only one question
                if (!UserSession.getInstance().isVip() && XingWenFragment.this.getClickCount() > 1) {
                    ((MainActivity)getActivity()).showVipPrompt();
                } else {
                    XWQuestionData data = (XWQuestionData) view.getTag();
                    Intent intent = new Intent(getActivity(), XingWenDetailActivity.class);
                    intent.putExtra(XingWenDetailActivity.EXTRA_XINGWEN_DATA, data);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Being static, the count is shared by all instances and lasts as long as the process, so
     * recreating the fragment does not reset it.
     */
    public static int clickCount;

    public static int getClickCount() {
        return clickCount;
    }

    /**
     * Returns the value from before the increment.
     */
    public static int incrementClickCount() {
        return clickCount++;
    }

    /**
     * Lists a set's questions followed by one extra row with an image layout.
     */
    public class QuestionAdapter extends BaseAdapter{

        public ArrayList<XWQuestionData> questions;
        public LayoutInflater inflater;
        public QuestionAdapter(ArrayList<XWQuestionData> questions, LayoutInflater inflater) {
            this.questions = questions;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Adds one row for the trailing image, so 5 questions give 6 rows.
            return questions.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * With two view types, ListView hands back only a recycled view of the same type, so
         * question rows and the image row never receive each other's layouts; getView inflates
         * only when convertView is null.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < questions.size()) {
                return 0;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (position < questions.size()) {
                    convertView = inflater.inflate(R.layout.layout_xingwen_question_item, null);
                } else {
                    convertView = inflater.inflate(R.layout.layout_image, null);
                }
            }

            // Only question rows get text and a tag; the image row is left as it was inflated.
            if (position < questions.size()) {
                XWQuestionData data = questions.get(position);
                ((TextView)convertView.findViewById(R.id.text)).setText(data.getmQuestion());
                convertView.setTag(questions.get(position));
            }
            return convertView;
        }
    }
}
