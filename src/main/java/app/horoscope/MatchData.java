/*
 * Holds one pairing record, a man's sign and a woman's sign plus texts such as score, content,
 * suggestion, notice, job and family, read from a plist dictionary. loadAll parses the pairing
 * asset named by R.string.file_peidui and flattens its nested arrays into one list, which
 * findMatch then scans for a pair of signs. Callers load the list once and pass it to findMatch
 * for each lookup.
 */
package app.horoscope;

import app.plist.PListLoader;
import app.helper.AssetTextLoader;

import com.galvofen.horoscope.R;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class MatchData {
    public String manHoroscope;
    public String womanHoroscope;
    public String score;
    public String content;
    public String suggestion;
    public String notice;
    public String job;
    public String family;

    /**
     * Reads all eight entries by key; the suggestion text comes from the key sugestion.
     */
    public MatchData(Dict dict) {
        manHoroscope = dict.getConfiguration("manHoroscope").getValue();
        womanHoroscope = dict.getConfiguration("womanHoroscope").getValue();
        score = dict.getConfiguration("score").getValue();
        content = dict.getConfiguration("content").getValue();
        suggestion = dict.getConfiguration("sugestion").getValue();
        notice = dict.getConfiguration("notice").getValue();
        job = dict.getConfiguration("job").getValue();
        family = dict.getConfiguration("family").getValue();
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getFamily() {
        return family;
    }

    public String getJob() {
        return job;
    }

    public String getNotice() {
        return notice;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public static final ArrayList<MatchData> loadAll() {
        ArrayList<MatchData> ret = new ArrayList<MatchData>();
        PListLoader loader = new PListLoader();

        String peiduiXMLText = "";
        loader.setHandler(new PListXMLHandler());
        try {
            peiduiXMLText = AssetTextLoader.loadText(R.string.file_peidui);
            // An IllegalStateException during loading is only printed, and the method then
            // continues with whatever the handler holds.
            loader.load(peiduiXMLText);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        PListXMLHandler handler = (PListXMLHandler) loader.getHandler();
        Dict child = (Dict) handler.getPlist().getRootElement();
        // The root dictionary's all entry is an array of arrays of record dictionaries; both
        // levels are walked in order, so the result keeps the order of the file.
        PArray all = child.getConfigurationArray("all");

        for (int i = 0; i < all.size(); i++) {
            PArray subArray = (PArray) all.get(i);
            int subSize = subArray.size();
            for (int j = 0; j < subSize; j++) {
                Dict dict = (Dict) subArray.get(j);
                MatchData md = new MatchData(dict);
                ret.add(md);
            }

        }
        return ret;
    }

    /**
     * Scans the list in order and returns the first record whose two signs equal the arguments
     * when case is ignored, or null when none matches or the list is empty; for example, the
     * arguments a and B match a record stored as A and b.
     */
    public static final MatchData findMatch(ArrayList<MatchData> all, String manHoroscope,
            String womanHoroscope) {
        MatchData ret = null;
        int len = all.size();
        for (int i = 0; i < len; i++) {
            MatchData dt = all.get(i);
            if (dt.manHoroscope.equalsIgnoreCase(manHoroscope)
                    && dt.womanHoroscope.equalsIgnoreCase(womanHoroscope)) {
                ret = dt;
                break;
            }
        }
        return ret;
    }
}
