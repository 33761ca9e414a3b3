/*
 * Loads word groups from a plist asset. loadAll decrypts and parses it and builds one WuyuGroup
 * per dict in the root "all" array. Each group holds its name and its items wrapped as WYItemData.
 */
package app.lanvetia;

import app.helper.AssetTextLoader;
import app.plist.PListLoader;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.wuyu.WYItemData;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class WuyuGroup {
	
	public ArrayList<WYItemData> items = new ArrayList<WYItemData>();

	public WuyuGroup(final Dict dict){
		this.name = dict.getConfiguration("name").getValue();
		
		PArray items_array = dict.getConfigurationArray("items");
		
		final int len= items_array.size();
		for(int i=0;i<len;i++){
			Dict item = (Dict) items_array.get(i);
			
			items.add(new WYItemData(item));
		}
	}
	
	public static final ArrayList<WuyuGroup> loadAll(){
		ArrayList<WuyuGroup> groups = new ArrayList<>();
		
		PListLoader loader = new PListLoader();
		loader.setHandler(new PListXMLHandler());
		
		// Unlike Horoscope.loadAll, any exception is caught here, and reading continues with
		// whatever the handler holds.
		try {
			loader.load(AssetTextLoader.loadText(R.string.file_wuyu));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		PListXMLHandler handler = (PListXMLHandler) loader.getHandler();
		
		Dict rootDict = (Dict)handler.getPlist().getRootElement();
		
		PArray groupArray = rootDict.getConfigurationArray("all");

		int length = groupArray.size();
		for(int i=0;i<length;i++){
			Dict obj = (Dict) groupArray.get(i);
			
			WuyuGroup group = new WuyuGroup(obj);
			groups.add(group);
		}
		
		return groups;
	}
	
	public ArrayList<WYItemData> getItems(){
		return items;
	}
	
	// turns a sequence of \\uXXXX or 0xuXXXX escapes into characters
	public static String decodeUnicode(String dataStr)   
    {
        final StringBuffer buffer = new StringBuffer();
        dataStr = dataStr.replace("0x", "\\");
        String[] ss = dataStr.split("\\\\u");

        for(int i=1;i < ss.length;i++)
        {
           char c = (char) Integer.parseInt(ss[i], 16);
           buffer.append(c);
        }
        
        return buffer.toString();
    }
	
	public String name;
}
