/*
 * Lazily builds one shared store holding the PaiZheng list and the category list. The first
 * getInstance call creates the instance and runs loadData, which fills paiZhengList from
 * PaiZhengData and parses the velladex plist asset into categories. Later calls return the same
 * lists without loading them again.
 */
package app.velladex;

import app.plist.PListLoader;
import app.helper.AssetTextLoader;
import app.lib.core.category.CategoryItem;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.data.PaiZhengData;
import com.galvofen.horoscope.velladex.VellaDexData;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class VellaDexRepository {
    public static VellaDexRepository instance = null;

    public ArrayList<PaiZhengData> paiZhengList = new ArrayList<PaiZhengData>();

    public ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();

    public static VellaDexRepository getInstance() {
        if (instance == null) {
            instance = new VellaDexRepository();
            // Loading happens once, on the calling thread, the first time an instance is
            // requested.
            instance.loadData();
        }
        return instance;
    }

    private ArrayList<CategoryItem> loadCategories() {
        ArrayList<CategoryItem> ret = new ArrayList<CategoryItem>();
        PListLoader loader = new PListLoader();

        String velladexXMLText = "";
        loader.setHandler(new PListXMLHandler());
        try {
            velladexXMLText = AssetTextLoader.loadText(R.string.velladex_file);
            loader.load(velladexXMLText);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        PListXMLHandler handler = (PListXMLHandler) loader.getHandler();
        Dict child = (Dict) handler.getPlist().getRootElement();
        // Each entry of categorys is a dictionary holding a CategoryName title, a category tag and
        // a PaiZhengs array of entry dictionaries.
        PArray categoryArray = child.getConfigurationArray("categorys");
        for (int i = 0; i < categoryArray.size(); i++) {
            Dict categoryDict = (Dict) categoryArray.get(i);
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.title = categoryDict.getConfiguration("CategoryName").getValue();
            PArray pzArray = categoryDict.getConfigurationArray("PaiZhengs");
            String category = categoryDict.getConfiguration("category").getValue();
            
        	for(int j = 0; j < pzArray.size(); j++){
        		Dict dict = (Dict)pzArray.get(j);
        		VellaDexData data = new VellaDexData(dict);
        		// Each entry is tagged with its category's tag string before it joins that
        		// category's items, so the entry still knows its group when taken out of the list.
        		data.setCategory(category);
        		categoryItem.items.add(data);
        	}
        	
            ret.add(categoryItem);
        }

        return ret;
    }

    private void loadData() {
        paiZhengList = PaiZhengData.getAllPaiZhengs();
        categories = loadCategories();
    }
    
    /**
     * Both getters return the stored lists themselves, so a change made by one caller is seen by
     * every other user.
     */
    public ArrayList<PaiZhengData> getPaiZhengs(){
    	return this.paiZhengList;
    }
    
    public ArrayList<CategoryItem> getCategories(){
    	return this.categories;
    }
}
