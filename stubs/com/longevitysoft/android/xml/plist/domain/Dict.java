/*
 * Stand-in for the android-xml-plist library (com.longevitysoft), which no registry serves: a plain
 * plist reader written for this app, with only the members the app calls.
 */
package com.longevitysoft.android.xml.plist.domain;

import java.util.HashMap;

/**
 * A plist dict. Each getter answers null for a missing key and throws ClassCastException when the
 * key holds another kind of value.
 */
public class Dict extends PListObject {
    private final HashMap<String, PListObject> configMap = new HashMap<String, PListObject>();

    public void putConfig(String key, PListObject value) {
        configMap.put(key, value);
    }

    public PListObject getConfigurationObject(String key) {
        return configMap.get(key);
    }

    public PString getConfiguration(String key) {
        return (PString) configMap.get(key);
    }

    public PArray getConfigurationArray(String key) {
        return (PArray) configMap.get(key);
    }
}
