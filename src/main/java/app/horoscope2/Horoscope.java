/*
 * Models one horoscope read from a plist asset. loadAll decrypts and parses the asset, takes the
 * horoscopes array from the root dict and builds one object per entry. Each object keeps its
 * baseinfo fields and its detail sections, both as parallel titles/texts lists and as one
 * interleaved details list. buildSpannableText and getDetail read from those lists.
 */
package app.horoscope2;

import app.helper.AssetTextLoader;
import app.plist.PListLoader;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.galvofen.horoscope.R;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class Horoscope {
	
	public ArrayList<String> titles = new ArrayList<>();
	public ArrayList<String> texts = new ArrayList<>();
	public ArrayList<String> details = new ArrayList<>();
	
	public String name;
	public String icon;
	public String date;
	public String description;
	public String imageUrl;
	
	/**
	 * For each section, details receives the title and then the text, so section k sits at details
	 * indexes 2k and 2k+1. titles and texts always stay the same length.
	 */
	public Horoscope(Dict baseObj){
		name = baseObj.getConfiguration("name").getValue();
		
		Dict obj = (Dict) baseObj.getConfigurationObject("baseinfo");
		icon = obj.getConfiguration("icon").getValue();
		date = obj.getConfiguration("date").getValue();
		description = obj.getConfiguration("describe").getValue();
		
		PArray detailArray = baseObj.getConfigurationArray("detail");
		for(int i=0;i<detailArray.size();i++){
			Dict sectionDict = (Dict)detailArray.get(i);
			
			titles.add(sectionDict.getConfiguration("title").getValue());
			texts.add(sectionDict.getConfiguration("str").getValue());
			
			details.add(sectionDict.getConfiguration("title").getValue());
			details.add(sectionDict.getConfiguration("str").getValue());
		}
	}
	
	/**
	 * Only IllegalStateException from load is caught, and reading then continues with whatever
	 * plist the handler holds.
	 */
	public static ArrayList<Horoscope> loadAll(){
		ArrayList<Horoscope> horoscopes = new ArrayList<>();
		
		PListLoader loader = new PListLoader();
		loader.setHandler(new PListXMLHandler());
		
		try {
			loader.load(AssetTextLoader.loadText(R.string.file_xingge));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} 
		
		PListXMLHandler handler = (PListXMLHandler) loader.getHandler();
		
		Dict rootDict = (Dict)handler.getPlist().getRootElement();
		
		PArray groupArray = rootDict.getConfigurationArray("horoscopes");
		int length = groupArray.size();
		for(int i=0;i<length;i++){
			Dict obj = (Dict) groupArray.get(i);
			
			Horoscope horoscope = new Horoscope(obj);
			horoscopes.add(horoscope);
		}
		
		return horoscopes;
	}
	
	/**
	 * Only the title is colored, because the span ends before the newline. For example, a title
	 * "Love" starting at 0 gets a span over 0..4, then its text follows, and each section ends
	 * with a blank line.
	 */
	public SpannableStringBuilder buildSpannableText(){
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		for(int i=0;i<titles.size();i++){
			int pos = ssb.length();
			ssb.append(titles.get(i));
			int posEnd = ssb.length();
			ssb.append("\n");
			ssb.setSpan(new ForegroundColorSpan(Color.BLACK), pos, posEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(texts.get(i));
			ssb.append("\n\n");
		}
		
		return ssb;
	}
	
	public String getImageUrl(){
		String url = "assets://image/"+icon;
		return url;
	}
	
	public String getDate(){
		return date;
	}
	
	public String getIcon(){
		return icon;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDescription(){
		return description;
	}
	
	/**
	 * Runs a linear search that ignores case and returns the first match, or null when none
	 * matches.
	 */
	public static final Horoscope findByName(final ArrayList<Horoscope> horoscopes,final String name){
		int len=horoscopes.size();
		for(int i=0;i<len;i++){
			Horoscope h = horoscopes.get(i);
			if(h.getName().equalsIgnoreCase(name)){
				return h;
			}
		}
		
		return null;
		
	}
	
	public int getFixedCount(){
		return 6;
	}
	
	public String getDetail(int i){
		return details.get(i);
	}
}
