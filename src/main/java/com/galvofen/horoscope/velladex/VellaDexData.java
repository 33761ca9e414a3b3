/*
 * Holds one entry read from a plist Dict: its name, icon file name, detail text, paizheng, an
 * optional category and two lists of card texts. The constructor fills the fields; later calls can
 * fill CardsSimple from a PaiZhengData or set a category, but only when none is set yet.
 * getCardMeans reads from Cards and falls back to CardsSimple. The icon name is used both as a
 * drawable lookup key and as an assets path for image loading. Being Serializable, the whole entry
 * can be passed as an Intent extra.
 */
package com.galvofen.horoscope.velladex;

import android.content.Context;

import com.galvofen.horoscope.data.PaiZhengData;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;
import com.longevitysoft.android.xml.plist.domain.PString;

import java.io.Serializable;
import java.util.ArrayList;

public class VellaDexData implements Serializable {

    public ArrayList<String> Cards = new ArrayList<>();
    public ArrayList<String> CardsSimple = new ArrayList<>();
    public String name;
    public String icon;
    public String detail;
    public String paizheng;
    public String category;

    /**
     * icon, detail, name and paizheng are read with no null check, so the Dict must contain them.
     * category, Cards and CardsSimple are optional: when absent, the field stays null or the list
     * stays empty.
     */
    public VellaDexData(Dict dict) {
        icon = dict.getConfiguration("icon").getValue();
        detail = dict.getConfiguration("detail").getValue();
        name = dict.getConfiguration("name").getValue();
        paizheng = dict.getConfiguration("paizheng").getValue();
        PString categoryStr = dict.getConfiguration("category");
        if (categoryStr != null) {
            category = categoryStr.getValue();
        }

        PArray Cards = dict.getConfigurationArray("Cards");
        if (Cards != null) {
            for (int i = 0; i < Cards.size(); i++){
                // Each array element is cast to PString, so an element that is not a string throws
                // ClassCastException.
                PString pString = (PString)Cards.get(i);
                this.Cards.add(pString.getValue());
            }
        }
        PArray CardsSimple = dict.getConfigurationArray("CardsSimple");
        if (CardsSimple != null) {
            for (int i = 0; i < CardsSimple.size(); i++){
                PString pString = (PString)CardsSimple.get(i);
                this.CardsSimple.add(pString.getValue());
            }
        }
    }

    /**
     * Resources.getIdentifier maps a resource name to its drawable id and returns 0 when no
     * drawable of that name exists.
     */
    public static int getDrawableId(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName());
    }

    /**
     * Reads from Cards whenever it has any entries, otherwise from CardsSimple. An index outside
     * the chosen list throws IndexOutOfBoundsException; for example, index 3 fails when Cards is
     * empty and CardsSimple has three entries.
     */
    public String getCardMeans(int index){
        if (this.Cards != null && this.Cards.size() > 0){
            return this.Cards.get(index);
        }
        return this.CardsSimple.get(index);
    }

    public ArrayList<String> getCards() {
        return Cards;
    }

    public ArrayList<String> getCardsSimple() {
        return CardsSimple;
    }

    public String getCategory() {
        return category;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Removes every ".png" in the file name so it matches a drawable resource name; for example,
     * "star.png" becomes "star".
     */
    public int getIcon(Context context) {
        return getDrawableId(context, icon.replace(".png", ""));
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return "assets://icons/" + icon;
    }

    public String getName() {
        return name;
    }
    public String getPaizheng() {
        return paizheng;
    }

    /**
     * Appends the card description of each of paiZhengData's details, in order, but only while
     * CardsSimple has no entries, so a list read from the Dict is never replaced. A null argument
     * does nothing.
     */
    public void initCardsSimpleBy(PaiZhengData paiZhengData) {
        if (paiZhengData == null) {
            return;
        }
        if (this.CardsSimple == null || this.CardsSimple.size() == 0) {
            for (int i = 0, count = paiZhengData.getDetails().size(); i < count; i++) {
                this.CardsSimple.add(paiZhengData.getDetails().get(i).getCardDescirbe());
            }
        }
    }

    public void print() {
        StringBuilder builder = new StringBuilder();
        builder.append(name + " : ");
        builder.append(" Cards : " + Cards.size() + " ，CardsSimple： " + CardsSimple.size());
        for (int i = 0; i < Cards.size() && i < CardsSimple.size(); i++){
            builder.append(Cards.get(i));
            builder.append(" -> ");
            builder.append(CardsSimple.get(i));
        }
    }

    public void setCards(ArrayList<String> cards) {
        Cards = cards;
    }

    public void setCardsSimple(ArrayList<String> cardsSimple) {
        CardsSimple = cardsSimple;
    }

    /**
     * Takes effect only while no category is set or it is empty, so a category read from the Dict
     * wins: with "A" already set, setCategory("B") keeps "A".
     */
    public void setCategory(String category) {
        if (this.category == null || this.category.length() <= 0) {
            this.category = category;
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaizheng(String paizheng) {
        this.paizheng = paizheng;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
