/*
 * One row of the home list for a question others asked. It implements MultiItemEntity, so a
 * multi-type adapter from the com.chad.library adapter library can choose the row's layout from
 * getItemType. The fields are plain values that the caller fills. first must be set to true on
 * exactly one row for the header to appear once.
 */
package com.welrirel.qingsu.bean.homefragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Home row for a shared question ("大家都在问"). Only the first row (first) shows the "more"
 * header.
 */
public class CommunityBean implements MultiItemEntity {

    private String order_id;
    /**
     * Text here, while PayInfoBeanResp keeps item_id as an int.
     */
    private String item_id;
    private int item_type;
    private String content;
    private String date;
    private String answerNum;
    private int voice_num;
    /**
     * Defaults to false; only a row set to true shows the header.
     */
    private boolean first;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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
     * Every CommunityBean returns 1003, so the adapter needs a layout for 1003. MyConsultationBean
     * returns 1002, and the two numbers must stay different for the two rows to get different
     * layouts.
     */
    @Override
    public int getItemType() {
        return 1003;
    }
}
