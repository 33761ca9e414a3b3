/*
 * Holds one entry's title, content and icon file name, read from a plist Dict. It is Serializable
 * so that WuYuFragment can hand it to WuYuDetailActivity as an intent extra.
 */
package com.galvofen.horoscope.wuyu;

import com.longevitysoft.android.xml.plist.domain.Dict;

import java.io.Serializable;

public class WYItemData implements Serializable {

    public String mTitle;
    public String mContent;
    public String mIconImage;

    public WYItemData(Dict dict) {
        mTitle = dict.getConfiguration("title").getValue();
        mContent = dict.getConfiguration("content").getValue();
        mIconImage = dict.getConfiguration("icon").getValue();
    }


    public String getIconImageUrl() {
        return "assets://image/" + mIconImage;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmIconImage() {
        return mIconImage;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmIconImage(String mIconImage) {
        this.mIconImage = mIconImage;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
