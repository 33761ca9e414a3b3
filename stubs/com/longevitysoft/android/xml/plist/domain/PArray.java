/*
 * Stand-in for the android-xml-plist library (com.longevitysoft), which no registry serves: a plain
 * plist reader written for this app, with only the members the app calls.
 */
package com.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;

public class PArray extends PListObject {
    private final ArrayList<PListObject> items = new ArrayList<PListObject>();

    public void add(PListObject item) {
        items.add(item);
    }

    public PListObject get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
