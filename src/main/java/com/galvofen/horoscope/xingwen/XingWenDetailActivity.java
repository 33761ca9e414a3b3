/*
 * Shows one question and answer, passed in as a serialized XWQuestionData extra under
 * EXTRA_XINGWEN_DATA. initViews wires the back button, the text views and the store link, then
 * showData fills the texts and reports the question as an analytics event.
 */
package com.galvofen.horoscope.xingwen;

import app.helper.StoreUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.base.BaseActivity;

public class XingWenDetailActivity extends BaseActivity {

    public static final String EXTRA_XINGWEN_DATA = "XingWenData";

    private void initViews() {
        findViewById(R.id.back_to_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questionView = (TextView) findViewById(R.id.question);
        answerView = (TextView) findViewById(R.id.answer);
        setupAppStoreLink(findViewById(R.id.tarot));
    }

    private void showData() {
        // The extra must be present, because data is dereferenced with no null check.
        XWQuestionData data = (XWQuestionData) getIntent().getSerializableExtra(EXTRA_XINGWEN_DATA);
        questionView.setText(data.getmQuestion());
        answerView.setText(data.getmAnswer());
        StoreUtil.reportEvent("XingWen", "Question", data.getmQuestion());
    }

    public TextView questionView;
    public TextView answerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xingwen_detail);
        // initViews must run before showData, since showData writes into questionView and
        // answerView, which initViews assigns; in the other order both are still null.
        initViews();
        showData();
    }
}
