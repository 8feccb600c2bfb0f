package com.lordatia.dangjian.request;

import java.io.Serializable;
import java.util.List;

/**
 * One exam question. question_type 1: single choice, 2: multiple choice, 3: true or false.
 * Serializable because the question list travels to CardActivity.
 */
public class SubjectInfo implements Serializable {

    private String uuid;
    private String question_title;
    private int question_type;
    private List<String> options;

    public String getUuid() {
        return uuid;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public List<String> getOptions() {
        return options;
    }
}
