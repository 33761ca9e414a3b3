/*
 * Main screen: onCreate builds the five tab fragments in a fixed order, hands them to TabSwitcher
 * for main_container, and wires each button in TAB_IDS to the fragment at the same index.
 * selectTab switches the fragment and keeps exactly one button marked selected. The activity also
 * exposes showVipPrompt and showRateDialog.
 */
package com.galvofen.horoscope;

import app.helper.StoreUtil;
import app.tab.ui.TabSwitcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvofen.horoscope.base.BaseActivity;
import com.galvofen.horoscope.peidui.PeiDuiFragment;
import com.galvofen.horoscope.ui.DialogView;
import com.galvofen.horoscope.velladex.VellaDexFragment;
import com.galvofen.horoscope.vip.VipInfoActivity;
import com.galvofen.horoscope.wuyu.WuYuFragment;
import com.galvofen.horoscope.xingge.XingGeFragment;
import com.galvofen.horoscope.xingwen.XingWenFragment;

import java.util.ArrayList;

/**
 * Five tab buttons over one fragment container; TabSwitcher shows the fragment of the tapped tab.
 */
public class MainActivity extends BaseActivity {
    // shows the shop buttons of the tabs
    public static boolean vipEnabled = true;
    // a locked WuYu item offers the rate dialog instead of the VIP screen
    public static boolean adsEnabled = true;

    /**
     * The order must match the fragments list built in onCreate: tapping the button at index i
     * selects fragment i.
     */
    public static final int[] TAB_IDS = {R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3,
            R.id.main_tab_4, R.id.main_tab_5};

    public TabSwitcher tabSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new XingGeFragment());
        fragments.add(new PeiDuiFragment());
        fragments.add(new XingWenFragment());
        fragments.add(new WuYuFragment());
        fragments.add(new VellaDexFragment());
        // The order of adds fixes the tab order, from XingGe at index 0 to VellaDex at index 4.
        tabSwitcher = new TabSwitcher(getSupportFragmentManager(), R.id.main_container, fragments);

        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of the loop index lets each anonymous listener capture its own tab
            // number.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // TabSwitcher has already shown the first tab
        findViewById(TAB_IDS[0]).setSelected(true);
    }

    private void selectTab(int index) {
        tabSwitcher.selectTab(index);
        // Every button is set selected or not, so only the tapped tab shows as selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * The VIP prompt: opens the VIP screen when a free user reaches a limit.
     */
    public void showVipPrompt() {
        Intent intent = new Intent(this, VipInfoActivity.class);
        startActivity(intent);
    }

    public void showRateDialog() {
        // Only the confirm button gets a listener here; it sends the user to the store through
        // StoreUtil.openStore.
        DialogView dialogView = DialogView.createSureCancelDialogWithButtons(this, R.string.rate_tip,
                R.string.com_cancel, R.string.rate_sure);
        dialogView.setConfirmListener(new DialogView.ConfirmListener() {
            @Override
            public void onConfirm() {
                StoreUtil.openStore(MainActivity.this);
            }
        });
        dialogView.show();
    }
}
