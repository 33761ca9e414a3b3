/*
 * Holds one question and its answer, read from a plist Dict. Being Serializable, it can travel as
 * an Intent extra to XingWenDetailActivity.
 */
package com.galvofen.horoscope.xingwen;

import com.longevitysoft.android.xml.plist.domain.Dict;

import java.io.Serializable;

public class XWQuestionData implements Serializable {
    public String mQuestion;
    public String mAnswer;

    public String getmAnswer() {
        return mAnswer;
    }

    public String getmQuestion() {
        return mQuestion;
    }

    public void setmAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public void setmQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    /**
     * Both keys are read with no null check, so the Dict must contain "question" and "answer".
     */
    public XWQuestionData(Dict dict) {
        mQuestion = dict.getConfiguration("question").getValue();
        mAnswer = dict.getConfiguration("answer").getValue();
    }
}
