/*
 * Stand-in for the android-xml-plist library (com.longevitysoft), which no registry serves: a plain
 * plist reader written for this app, with only the members the app calls.
 */
package com.longevitysoft.android.xml.plist.domain;

import java.io.Serializable;

/**
 * One value of a plist: Dict, PArray, PString or PTrue.
 */
public abstract class PListObject implements Serializable {
}
