/*
 * Answer row holding the expert's avatar, name and id, plus an answer time, voice length and URL,
 * a star count and a chat flag. It is shown by the multi-item adapter as view type 1007. The
 * accessors only store and return values, with no checks or conversion.
 */
package com.welrirel.qingsu.bean.indentdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerCommunityBean implements MultiItemEntity {

    /**
     * item_type : 1007
     * avatar : xxx (专家头像)
     * author : xxx (专家名)
     * time : 2018-08-01(回答时间)
     * voice_num : 0(语音条目,0代表语音回答,其他为文字回答)
     * voice_time : 0.01(语音长度:分钟)
     */

    private int item_type;
    private String avatar;
    private String author;
    private String time;
    private int voice_num;
    /**
     * Kept as text, so a length such as 0.01 minutes is never parsed or rounded here.
     */
    private String voiceTime;
    private int starNum;
    private String voiceUrl;
    private String expert_id;
    /**
     * An int flag rather than a boolean. This class does not fix which values are valid.
     */
    private int chat_open;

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

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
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

    public int getChat_open() {
        return chat_open;
    }

    public void setChat_open(int chat_open) {
        this.chat_open = chat_open;
    }

    @Override
    public int getItemType() {
        return 1007;
    }
}
