/*
 * Stand-in for the android-xml-plist library (com.longevitysoft), which no registry serves: a plain
 * plist reader written for this app, with only the members the app calls.
 */
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PString;
import com.longevitysoft.android.xml.plist.domain.PTrue;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;

/**
 * SAX handler that builds the plist's values: dict, array, string and true. Other elements are
 * passed over.
 */
public class PListXMLHandler extends DefaultHandler {
    private PList plist;
    // the dicts and arrays still open, innermost first
    private final ArrayDeque<PListObject> open = new ArrayDeque<PListObject>();
    private final StringBuilder text = new StringBuilder();
    private String key;

    public PList getPlist() {
        return plist;
    }

    @Override
    public void startDocument() {
        plist = new PList();
        open.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (qName.equals("dict") || qName.equals("array")) {
            PListObject container = qName.equals("dict") ? new Dict() : new PArray();
            attach(container);
            open.push(container);
        } else if (qName.equals("true")) {
            attach(new PTrue());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("key")) {
            key = text.toString();
        } else if (qName.equals("string")) {
            attach(new PString(text.toString()));
        } else if (qName.equals("dict") || qName.equals("array")) {
            open.pop();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    private void attach(PListObject value) {
        PListObject parent = open.peek();
        if (parent == null) {
            plist.setRootElement(value);
        } else if (parent instanceof Dict) {
            ((Dict) parent).putConfig(key, value);
        } else {
            ((PArray) parent).add(value);
        }
    }
}
