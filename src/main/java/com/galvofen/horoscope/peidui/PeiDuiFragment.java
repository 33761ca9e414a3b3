/*
 * Lets the user pick a man's and a woman's zodiac sign from list dialogs, then shows the stored
 * compatibility result for that pair: icons, names, a percentage score and five text sections.
 * onCreateView seeds both signs with the first entry of each sign array. onResume then loads the
 * sign and match tables, binds the views and runs refresh, which looks the pair up again and
 * redraws everything. The two click listeners only record in manSelecting which side is being
 * chosen, and the shared pickListener reads that flag to decide which sign the picked text
 * replaces. A static counter cuts non-VIP users off after two picks.
 */
package com.galvofen.horoscope.peidui;

import app.account.UserSession;
import app.shop.ShopLinkFragment;
import app.helper.StoreUtil;
import app.horoscope.MatchData;
import app.dialog.SelectDialogHelper;
import app.dialog.SelectDialogHelper.OnItemSelectedListener;
import app.horoscope2.Horoscope;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PeiDuiFragment extends ShopLinkFragment {
    /**
     * Reloaded on each resume; loadIcons looks sign images up in this list by sign name.
     */
    public ArrayList<Horoscope> signList;
    /**
     * Searched by computeResult for the record that matches the current man and woman sign.
     */
    public ArrayList<MatchData> matchList;

    public ImageView womanIconView;
    public ImageView manIconView;
    public TextView womanNameView;
    public TextView manNameView;
    public TextView womanInfoView;
    public TextView manInfoView;
    public TextView scoreView;
    public TextView contentView;

    /**
     * Hold the display text of the chosen signs exactly as picked from the string arrays, and
     * serve as the lookup keys into both tables.
     */
    public String womanSign = "";
    public String manSign = "";
    /**
     * Set by whichever picker opened most recently and read by pickListener when an item comes
     * back, so the selection goes to that side.
     */
    public boolean manSelecting = false;

    /**
     * Static, so the automatic opening of the woman picker happens once per process rather than
     * once per fragment instance.
     */
    public static boolean firstShow = true;
    // number of matches picked so far; non-VIP users are limited
    public static int clickCount = 0;

    /**
     * Recomputed before every redraw; updateTexts and buildResultText read the score and section
     * texts from it.
     */
    public MatchData matchResult = null;

    public OnClickListener manClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            manSelecting = true;

            // The dialog lists every man sign and then a cancel entry, so the cancel row's index
            // equals the array length.
            ArrayList<String> array = new ArrayList<String>();
            String[] dataArray = getResources().getStringArray(R.array.horoscope_man_peidui);
            for (int i=0; i<dataArray.length; i++) {
                array.add(dataArray[i]);
            }
            array.add(getString(R.string.com_cancel));

            SelectDialogHelper helper = new SelectDialogHelper();
            helper.showListDialog(getActivity(), getString(R.string.peidui_man_title), array, pickListener).show();
        }
    };
    public OnClickListener womanClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            manSelecting = false;

            ArrayList<String> array = new ArrayList<String>();
            String[] dataArray = getResources().getStringArray(R.array.horoscop_woman_peidui);
            for (int i=0; i<dataArray.length; i++) {
                array.add(dataArray[i]);
            }
            array.add(getString(R.string.com_cancel));

            SelectDialogHelper helper = new SelectDialogHelper();
            helper.showListDialog(getActivity(), getString(R.string.peidui_woman_title), array, pickListener).show();
        }
    };
    public OnItemSelectedListener pickListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(int index, String text) {
            // Picks at index 12 or above are ignored; with a twelve-name array, that is the cancel
            // row appended after the names.
            if ( index < 12 ) {
                // The counter is raised before the check. A non-VIP user's first two picks (counts
                // 1 and 2) go through, while the third reaches 3 and shows the VIP prompt instead,
                // leaving both signs unchanged. Every later pick is also counted, because nothing
                // here resets the counter.
                clickCount++;
                if ( UserSession.getInstance().isVip() || clickCount < 3 ) {
                    if ( manSelecting ) {
                        manSign = text;
                    } else {
                        womanSign = text;
                    }
                    refresh();
                } else {
                    // Casts the host activity, so the VIP prompt relies on this fragment being
                    // hosted by MainActivity.
                    MainActivity activity = (MainActivity)getActivity();
                    activity.showVipPrompt();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created, so a recreated view starts again from the first sign
        // of each array, before onResume looks the pair up.
        manSign = getResources().getStringArray(R.array.horoscope_man_peidui)[0];
        womanSign = getResources().getStringArray(R.array.horoscop_woman_peidui)[0];
        return inflater.inflate(R.layout.layout_peidui, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The first time the fragment is shown, the woman picker opens on its own; passing a null
        // View works because the listener ignores its argument.
        if ( !hidden && firstShow ) {
            firstShow = false;
            womanClickListener.onClick(null);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Order matters here. Data must be loaded before refresh looks signs up, and bindViews
        // needs the view from onCreateView to fill the fields that refresh writes to.
        loadData();
        bindViews();
        refresh();
        super.onResume();
    }

    private void loadData() {
        signList = Horoscope.loadAll();
        matchList = MatchData.loadAll();
        computeResult();
    }

    private void computeResult() {
        matchResult = MatchData.findMatch(matchList, manSign, womanSign);
    }

    private void bindViews() {

        View view = getView();

        // The icon and the name of each side open the same picker, so either one can be tapped.
        manIconView = (ImageView)view.findViewById(R.id.icon_man);
        manIconView.setOnClickListener(manClickListener);
        womanIconView = (ImageView)view.findViewById(R.id.icon_woman);
        womanIconView.setOnClickListener(womanClickListener);
        manNameView = (TextView)view.findViewById(R.id.man_horoscope_name);
        manNameView.setOnClickListener(manClickListener);
        womanNameView = (TextView)view.findViewById(R.id.woman_horoscope_name);
        womanNameView.setOnClickListener(womanClickListener);

        manInfoView = (TextView)view.findViewById(R.id.man_info);
        womanInfoView = (TextView)view.findViewById(R.id.woman_info);

        scoreView = (TextView)view.findViewById(R.id.score);
        contentView = (TextView)view.findViewById(R.id.content);

        // Hands the tarot view to ShopLinkFragment's bindShopButton.
        bindShopButton(view.findViewById(R.id.tarot));
    }

    private void refresh() {
        // Looks the pair up again, because a pick may have changed either sign since loadData ran.
        computeResult();

        loadIcons();
        updateTexts();
        // Reports the pair joined by a dash, e.g. signs A and B give the label "A-B".
        StoreUtil.reportEvent("", "", manSign + "-" + womanSign);
    }

    private void loadIcons() {
        Horoscope manData = Horoscope.findByName(signList, manSign);
        Horoscope womanData = Horoscope.findByName(signList, womanSign);

        ImageLoader.getInstance().displayImage(manData.getImageUrl(),manIconView);
        ImageLoader.getInstance().displayImage(womanData.getImageUrl(),womanIconView);
    }

    private void updateTexts() {
        manNameView.setText(buildNameText(R.drawable.icon_man, manSign));
        womanNameView.setText(buildNameText(R.drawable.icon_woman, womanSign));

        manInfoView.setText(""+manSign +")");
        womanInfoView.setText(""+womanSign +")");

        // Shows the score with a percent sign, e.g. 85 becomes "85%".
        scoreView.setText(matchResult.getScore()+"%");

        contentView.setText(buildResultText());
    }

    private SpannableStringBuilder buildNameText(int drawableRes, String suffix) {

        ImageSpan iconSpan = new ImageSpan(getActivity(), drawableRes);
        // The three leading spaces make room for the icon: the ImageSpan draws the drawable in
        // place of the first space, and the other two separate it from the sign text.
        SpannableStringBuilder spBuilder = new SpannableStringBuilder("   "+suffix);
        spBuilder.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spBuilder;
    }

    private SpannableStringBuilder buildResultText() {
        // One color is used for every heading in the five sections below.
        int titleColor = getResources().getColor(R.color.text_red_color);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Each of the five blocks follows one pattern. It marks the range of the heading text just
        // appended with the title color, bold and size 14, where the true flag makes the size
        // density-independent, and then appends one section of the match text. Because the spans
        // are SPAN_EXCLUSIVE_EXCLUSIVE, they do not grow over the text appended right after them,
        // so each section stays unstyled.
        int begin = builder.length();
        builder.append("");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(titleColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(matchResult.getContent());

        begin = builder.length();
        builder.append("");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(titleColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sections follow in a fixed order: content, family, job, notice, suggestion.
        builder.append(matchResult.getFamily());

        begin = builder.length();
        builder.append("");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(titleColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(matchResult.getJob());

        begin = builder.length();
        builder.append("");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(titleColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(matchResult.getNotice());

        begin = builder.length();
        builder.append("");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(titleColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(boldSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(matchResult.getSuggestion());

        return builder;
    }
}
