/*
 * Builds the list of spread entries from a plist text asset, each with optional card positions.
 * getAllPaiZhengs parses the text named by R.string.paizheng_file and walks the root "Items"
 * array, creating one object per dict. Each dict's "cards" array becomes Card objects holding a
 * description and x/y coordinates. isOpen is not read from the plist; it starts false and is left
 * to callers. Both classes implement Serializable.
 */
package com.galvofen.horoscope.data;

import app.helper.AssetTextLoader;
import app.common.helper.DebugClass;
import app.plist.PListLoader;

import com.galvofen.horoscope.R;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;
import com.longevitysoft.android.xml.plist.domain.PTrue;

import java.io.Serializable;
import java.util.ArrayList;

public class PaiZhengData implements Serializable{
	
	/**
	 * One card slot of a spread. x and y are parsed from plist strings as floats.
	 */
	public static class Card implements Serializable{
		public String cardDescirbe;
		public float x;
		public float y;
		
		public String getCardDescirbe() {
			return cardDescirbe;
		}
		
		public float getX() {
			return x;
		}
		
		public float getY() {
			return y;
		}
		
		public void setX(float x) {
			this.x = x;
		}
		
		public void setY(float y) {
			this.y = y;
		}
	}
	
	public String title;
	public String image;
	public String descirbe;
	public String subTitle;
	public String content;
	public boolean isTitle;
	public boolean isOpen = false;
	public ArrayList<Card> details = new ArrayList<Card>();

	public String getTitle() {
		return title;
	}
	
	public String getImage() {
		return "assets://icons/"+image;
	}
	
	public String getDescirbe() {
		return descirbe;
	}
	
	public String getSubTitle() {
		return subTitle;
	}
	
	public String getContent() {
		// Turns literal backslash-n pairs from the plist into real line breaks; a null content
		// throws NullPointerException.
		return content.replace("\\n", "\n");
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
	public ArrayList<Card> getDetails() {
		return details;
	}
	
	

	public boolean isTitle() {
		return isTitle;
	}

	/**
	 * Overload of setTitle: the boolean form sets isTitle, the String form sets title.
	 */
	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	/**
	 * Replaces the list reference itself, so later changes through getDetails affect the list
	 * passed in.
	 */
	public void setDetails(ArrayList<Card> details) {
		this.details = details;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDescirbe(String descirbe) {
		this.descirbe = descirbe;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public static ArrayList<PaiZhengData> getAllPaiZhengs() {
		ArrayList<PaiZhengData> datas = new ArrayList<PaiZhengData>();
		PListLoader plistLoader =new PListLoader();
		plistLoader.setHandler(new PListXMLHandler()); 
		// Only IllegalStateException is caught here; other exceptions from loading or parsing
		// propagate to the caller.
		try {
			plistLoader.parse(AssetTextLoader.loadText(R.string.paizheng_file));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// The plist root must be a dict, or this cast throws ClassCastException.
		Dict dict = (Dict) ((PListXMLHandler)plistLoader.getHandler()).getPlist().getRootElement();
		PArray array =  dict.getConfigurationArray("Items");
		for(int i = 0; i < array.size(); i++) {
			dict = (Dict) array.get(i);
			PaiZhengData data = new PaiZhengData();
			// Keys are matched exactly as written, so "Title" is capitalized while the other keys
			// are not.
			data.setTitle( dict.getConfiguration("Title").getValue());
			data.setContent(dict.getConfiguration("content").getValue());
			data.setDescirbe(dict.getConfiguration("descirbe").getValue());
			data.setImage(dict.getConfiguration("image").getValue());
			data.setSubTitle(dict.getConfiguration("subTitle").getValue());
			DebugClass.discard("牌阵名称:"+data.getSubTitle());
			// Only a PTrue element counts as true; a missing key or any other element type gives
			// false.
			data.setTitle(dict.getConfigurationObject("isTitle") instanceof PTrue);
			// Cards are optional; an entry without "cards" keeps its empty details list.
			PArray cardsArray =   dict.getConfigurationArray("cards");
			if(cardsArray != null) {
				for(int j = 0; j < cardsArray.size(); j++) {
					// Reuses dict for the card; the entry's dict is not needed again in this
					// iteration.
					dict = (Dict) cardsArray.get(j);
					Card card = new Card();
					card.cardDescirbe = dict.getConfiguration("cardDescirbe").getValue();
					// A non-numeric coordinate throws NumberFormatException and aborts the whole
					// load.
					card.x = Float.parseFloat( dict.getConfiguration("x").getValue());
					card.y = Float.parseFloat( dict.getConfiguration("y").getValue());
					data.getDetails().add(card);
				}
			}
			datas.add(data);
		}
		
		return datas;
	}
}
