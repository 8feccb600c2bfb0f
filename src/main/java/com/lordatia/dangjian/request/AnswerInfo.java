package com.lordatia.dangjian.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer given to one exam question: answer is the chosen option (1-based, 0 = none) of a
 * single choice or true/false question, answers holds one flag per option of a multiple choice one.
 */
public class AnswerInfo implements Serializable {

    private int answer;
    private List<Boolean> answers = new ArrayList<>();

    public AnswerInfo(int optionCount) {
        for (int i = 0; i < optionCount; i++) {
            answers.add(false);
        }
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public List<Boolean> getAnswers() {
        return answers;
    }
}
