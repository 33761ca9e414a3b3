/*
 * Shows one card reading and walks the user through it with a single button. onCreate reads the
 * reading data and index from the intent, finds the matching PaiZhengData in VellaDexRepository,
 * and hands both to the VellaDexViewGroup. When the group reports completion, the button is
 * relabeled for the group's current status and shown. From then on, each click either asks the
 * group for its next step after reporting an event, or, from the initial status, offers a store
 * dialog. The detail text under the cards comes from the reading data.
 */
package com.galvofen.horoscope.velladex.detail;

import app.helper.StoreUtil;
import app.velladex.VellaDexRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.data.PaiZhengData;
import com.galvofen.horoscope.ui.DialogView;
import com.galvofen.horoscope.velladex.VellaDexData;

public class VellaDexDetailActivity extends VellaDexActivity {
    public PaiZhengData paiZheng;
    public VellaDexViewGroup viewGroup;
    public VellaDexData vellaDexData;

    public Button vellaDexButton;
    public TextView detailView;

    // Set once the card layout has finished; button clicks are ignored until then.
    public boolean revealed = false;

    public int index;
    /**
     * Intent extra keys for this screen; the data and index keys are read in loadData.
     */
    public static final String EXTRA_IS_SHOW_HISTORY = "VellaDex_IsShowHistory";
    public static final String EXTRA_VELLADEX_DATA = "VellaDexData";
    public static final String EXTRA_VELLADEX_INDEX = "VellaDexIndex";

    /**
     * Called by the view group through completionListener, set in bindViews; it is the only place
     * revealed becomes true, and it syncs the button label with the group's status at that moment
     * before showing the button.
     */
    public VellaDexViewGroup.CompletionListener completeListener = new VellaDexViewGroup.CompletionListener() {
        @Override
        public void complete() {
            revealed = true;
            updateButtonText();
            setButtonVisible(true);
        }
    };

    // Advances the reading to its next step according to the current card status.
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing here resets revealed, so once it is true every later click acts on whatever
            // status the group reports.
            if (revealed) {
                // Each case maps a status to the group call for the next step; for example, in
                // CardStauts_XiPai a click logs VellaDex_QiePai and calls cut(). Any other status
                // does nothing.
                switch (viewGroup.getStauts()) {
                    case CardStauts_Init:
                        showDetailDialog();
                        break;
                    case CardStauts_XiPai:
                        StoreUtil.reportEvent("VellaDex_QiePai", "qiepai", vellaDexData.getName());
                        viewGroup.cut();
                        break;
                    case CardStauts_QiePai:
                        StoreUtil.reportEvent("VellaDex_ChouPai", "choupai", vellaDexData.getName());
                        viewGroup.pick();
                        break;
                    case CardStauts_ChouPai:
                        StoreUtil.reportEvent("VellaDex_XianShi", "xianshi", vellaDexData.getName());
                        viewGroup.reveal();
                        break;
                }
            }
        }
    };

    /**
     * Requires the EXTRA_VELLADEX_DATA extra; the index defaults to 0. If several PaiZhengData share
     * the matching subTitle, the last one wins. With no match, paiZheng stays null.
     */
    private void loadData() {
        this.vellaDexData = (VellaDexData) getIntent().getSerializableExtra(EXTRA_VELLADEX_DATA);
        this.index = getIntent().getIntExtra(EXTRA_VELLADEX_INDEX, 0);
        for (PaiZhengData paiZheng : VellaDexRepository.getInstance().getPaiZhengs()) {
            if (paiZheng.subTitle.equals(this.vellaDexData.getPaizheng())) {
                this.paiZheng = paiZheng;
            }
        }
        // Runs after the loop so the cards are built from the last matching PaiZhengData.
        this.vellaDexData.initCardsSimpleBy(this.paiZheng);
    }

    private void bindViews() {
        this.vellaDexButton = findViewById(R.id.btn_velladex);
        this.vellaDexButton.setOnClickListener(this.buttonClickListener);
        ((TextView) findViewById(R.id.title)).setText(this.vellaDexData.getName());
        this.viewGroup = findViewById(R.id.velladex);
        // The listener is attached before setData, so any completion triggered during setData is
        // delivered.
        this.viewGroup.completionListener = this.completeListener;
        this.viewGroup.setData(this.vellaDexData, this.paiZheng);
    }

    private void setupDetailText() {
        // Looks the view up only on the first call and reuses it afterwards.
        if (detailView == null) detailView = findViewById(R.id.velladex_detail);
        // Turns literal backslash-n pairs in the stored detail into real line breaks, so "a\nb"
        // written with a backslash shows as two lines, then appends the see-more text.
        detailView.setText(vellaDexData.getDetail().replace("\\n", "\n") + getString(R.string.velladex_see_more_detail));
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
       });
    }

    /**
     * The label names the step the next click will perform; a status not listed keeps the previous
     * text.
     */
    private void updateButtonText() {
        switch (this.viewGroup.getStauts()) {
            case CardStauts_Init:
                this.vellaDexButton.setText(getString(R.string.velladex_xipai));
                break;
            case CardStauts_XiPai:
                this.vellaDexButton.setText(getString(R.string.velladex_qiepai));
                break;
            case CardStauts_QiePai:
                this.vellaDexButton.setText(getString(R.string.velladex_choupai));
                break;
            case CardStauts_ChouPai:
                this.vellaDexButton.setText(getString(R.string.velladex_xianshi));
                break;
            default:
                break;
        }
    }

    private void showDetailDialog() {
        // Reached when a click finds the group still in CardStauts_Init; the two button texts are
        // fixed strings rather than resources.
        DialogView dialogView = DialogView.createDialogWithTexts(this, StoreUtil.getAppString(R.string.main_tab_5_title), StoreUtil.getAppString(R.string.down_velladex_tip), "取消", "查看详情");
        dialogView.show();
        // The confirm listener is attached after show(); confirming opens a store listing for a
        // fixed package name through StoreUtil.
        dialogView.setConfirmListener(new DialogView.ConfirmListener() {
            @Override
            public void onConfirm() {
                StoreUtil.openStore(VellaDexDetailActivity.this, "com.example.tarot");
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    private void setButtonVisible(boolean visible) {
        if (visible) {
            this.vellaDexButton.setVisibility(View.VISIBLE);
        } else {
            this.vellaDexButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews and setupDetailText call findViewById.
        setContentView(R.layout.layout_velladex_detail);
        // Data must load before bindViews, which hands vellaDexData and paiZheng to the card group
        // and sets the title.
        loadData();
        bindViews();
        setupDetailText();
    }

}
