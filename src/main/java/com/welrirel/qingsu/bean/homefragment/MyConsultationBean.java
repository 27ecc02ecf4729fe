/*
 * One row of the home list for the user's own latest consultation. It has the same fields as
 * CommunityBean, except that the order is held in question_id instead of order_id. It implements
 * MultiItemEntity and returns its own type number, so one adapter can show it next to community
 * rows with a different layout.
 */
package com.welrirel.qingsu.bean.homefragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Home row for the user's own latest consultation. question_id is the order id; answerNum is
 * shown as HTML.
 */
public class MyConsultationBean implements MultiItemEntity {

    /**
     * Holds the order id under a different name, so code that moves data over from CommunityBean
     * must map order_id to this field.
     */
    private String question_id;
    private String item_id;
    private int item_type;
    private String content;
    private String date;
    /**
     * Because it is shown as HTML, a literal < or & in the text must be escaped, e.g. &lt; for <.
     */
    private String answerNum;
    private int voice_num;
    private boolean first;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public int getVoice_num() {
        return voice_num;
    }

    public void setVoice_num(int voice_num) {
        this.voice_num = voice_num;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Returns 1002 for every instance; any new value must stay distinct from the 1003 that
     * CommunityBean uses.
     */
    @Override
    public int getItemType() {
        return 1002;
    }
}
