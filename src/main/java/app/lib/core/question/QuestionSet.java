/*
 * Builds the XingWen question sets from the plist asset. getAll reads the text through
 * AssetTextLoader and parses it with PListLoader into a PListXMLHandler. It then takes the root
 * dict's "all" array and wraps each inner array as a QuestionSet, whose constructor turns each
 * dict into an XWQuestionData.
 */
package app.lib.core.question;

import app.helper.AssetTextLoader;
import app.plist.PListLoader;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.xingwen.XWQuestionData;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * The questions of one XingWen tab: one array of question/answer dicts under the root key "all".
 */
public class QuestionSet {

	public ArrayList<XWQuestionData> questions = new ArrayList<XWQuestionData>();

	public QuestionSet(PArray array) {
		for (int i = 0; i < array.size(); i++) {
			// Every element must be a Dict, or the cast throws; the array order is kept in the
			// questions list.
			questions.add(new XWQuestionData((Dict) array.get(i)));
		}
	}

	public static final ArrayList<QuestionSet> getAll() {
		ArrayList<QuestionSet> sets = new ArrayList<>();

		PListLoader loader = new PListLoader();
		loader.setHandler(new PListXMLHandler());

		try {
			// Exceptions from loading are printed and not rethrown; getAll goes on to read
			// whatever the handler holds.
			loader.load(AssetTextLoader.loadText(R.string.file_xingwen));
		} catch (Exception e) {
			e.printStackTrace();
		}

		PListXMLHandler handler = (PListXMLHandler) loader.getHandler();

		Dict rootDict = (Dict) handler.getPlist().getRootElement();

		// One QuestionSet per inner array, in the same order: for example, three arrays under
		// "all" give a list of three sets.
		PArray setArray = rootDict.getConfigurationArray("all");
		for (int i = 0; i < setArray.size(); i++) {
			sets.add(new QuestionSet((PArray) setArray.get(i)));
		}

		return sets;
	}

	public ArrayList<XWQuestionData> getQuestions() {
		return questions;
	}
}
