/*
 * Consultation answer row, shown as adapter view type 1009. It holds expert identity, nickname,
 * labels and sex, plus answer time, voice length, URL and id, score and stars. It also holds an
 * overtime flag, chat settings and price, and a re-ask status with its re-ask voice record. Some
 * fields are declared at the top and others next to their own accessors further down. Check the
 * whole class before adding a field. Values are kept as given, and nothing links reask_status to
 * reask_voice_info.
 */
package com.welrirel.qingsu.bean.indentdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welrirel.qingsu.bean.IndentDetailResponseBean;

import java.util.ArrayList;

public class AnswerConsultBean implements MultiItemEntity {

    /**
     * item_type : 1009
     * avatar : xxx (专家头像)
     * author : xxx (专家名)
     * time : 2018-08-01(回答时间)
     * voiceTime : 0.01(语音长度:分钟)
     * voice_id ：语音id
     */

    private int item_type;
    private String avatar;
    private String author;
    private String time;
    private String voiceTime;
    private String voiceUrl;
    private int voice_id;
    private int score;
    private int starNum;
    /**
     * Because of the boolean is-prefix convention, its getter is isIs_overtime.
     */
    private boolean is_overtime;
    private int chat_open;
    private int reask_status;

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    /**
     * Declared after its accessors. Java allows fields anywhere in a class body, so the position
     * has no effect.
     */
    private String expert_id;
    /**
     * Uses the nested re-ask voice type from IndentDetailResponseBean and stays null until set.
     */
    private IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean.ReaskVoiceInfoBean reask_voice_info;

    public int getReask_status() {
        return reask_status;
    }

    public void setReask_status(int reask_status) {
        this.reask_status = reask_status;
    }

    public IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean.ReaskVoiceInfoBean getReask_voice_info() {
        return reask_voice_info;
    }

    public void setReask_voice_info(IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean.ReaskVoiceInfoBean reask_voice_info) {
        this.reask_voice_info = reask_voice_info;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(int voice_id) {
        this.voice_id = voice_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(boolean is_overtime) {
        this.is_overtime = is_overtime;
    }

    public int getChat_open() {
        return chat_open;
    }

    public void setChat_open(int chat_open) {
        this.chat_open = chat_open;
    }

    /**
     * Held as an int, so a fractional price cannot be stored.
     */
    private int chat_price;

    public int getChat_price() {
        return chat_price;
    }

    public void setChat_price(int chat_price) {
        this.chat_price = chat_price;
    }

    private String expert_nickname;

    public String getExpert_nickname() {
        return expert_nickname;
    }

    public void setExpert_nickname(String expert_nickname) {
        this.expert_nickname = expert_nickname;
    }

    /**
     * The getter returns this same list, not a copy. Callers who change it change this bean.
     */
    private ArrayList<String > expert_label;

    public ArrayList<String> getExpert_label() {
        return expert_label;
    }

    public void setExpert_label(ArrayList<String> expert_label) {
        this.expert_label = expert_label;
    }

    /**
     * An int code, and this class does not define what each value means.
     */
    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public int getItemType() {
        return 1009;
    }
}
