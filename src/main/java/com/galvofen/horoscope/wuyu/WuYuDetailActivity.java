/*
 * Shows one WYItemData passed in the launching intent. initViews finds the title, image and
 * content views and wires the back button, then bindData fills those views from the extra and
 * loads the icon through ImageLoader.
 */
package com.galvofen.horoscope.wuyu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WuYuDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put a Serializable WYItemData.
     */
    public static final String EXTRA_DATA = "WYData";
    public TextView titleView;
    public ImageView imageView;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wuyu_detail);
        initViews();
        // Must follow initViews, because bindData writes into the view fields that initViews
        // assigns.
        bindData();
    }

    private void bindData() {
        Intent intent = getIntent();
        // The extra is required here: without it data is null and the next line throws.
        WYItemData data = (WYItemData) intent.getSerializableExtra(EXTRA_DATA);
        contentView.setText(data.getmContent());
        titleView.setText(data.getmTitle());
        ImageLoader.getInstance().displayImage(data.getIconImageUrl(), imageView);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
        contentView = (TextView) findViewById(R.id.content);

        findViewById(R.id.back_to_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WuYuDetailActivity.this.finish();
            }
        });
        setupAppStoreLink(findViewById(R.id.tarot));
    }
}
