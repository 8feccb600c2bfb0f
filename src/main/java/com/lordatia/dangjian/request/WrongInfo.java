package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One wrongly answered question of an exam record: the member's answer and the correct one, as
 * option letters (e.g. "B", "AC").
 */
public class WrongInfo {

    private String question_title;
    private List<String> options;
    private String answer;
    private String correct_answer;

    public String getQuestion_title() {
        return question_title;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }
}
