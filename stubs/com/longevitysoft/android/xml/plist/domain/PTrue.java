/*
 * Stand-in for the android-xml-plist library (com.longevitysoft), which no registry serves: a plain
 * plist reader written for this app, with only the members the app calls.
 */
package com.longevitysoft.android.xml.plist.domain;

/**
 * The plist's <true/>.
 */
public class PTrue extends PListObject {
}
