/*
 * Stand-in for the android-xml-plist library (com.longevitysoft), which no registry serves: a plain
 * plist reader written for this app, with only the members the app calls.
 */
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.PListObject;

public class PList {
    private PListObject rootElement;

    public PListObject getRootElement() {
        return rootElement;
    }

    public void setRootElement(PListObject rootElement) {
        this.rootElement = rootElement;
    }
}
