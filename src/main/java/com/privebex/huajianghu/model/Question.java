/*
 * Read-only question holding an id, a title and its list of QuestionItem fields; the list is null
 * when absent.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
    private String id;
    private String question_title;
    private List<QuestionItem> question_fields;

    public String getId() { return id; }
    public String getQuestion_title() { return question_title; }
    public List<QuestionItem> getQuestion_fields() { return question_fields; }
}
