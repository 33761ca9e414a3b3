/*
 * Mutable public fields only; the list starts empty, never null, so callers may add entries to it
 * directly.
 */
package app.lib.core.category;

import com.galvofen.horoscope.velladex.VellaDexData;

import java.util.ArrayList;

/**
 * One VellaDex category: its tab title and its spreads.
 */
public class CategoryItem {
    public String title;
    public ArrayList<VellaDexData> items = new ArrayList<VellaDexData>();
}
