/*
 * Home-list entry holding a date, a reading text, a card image URL and a check-in flag. It reports
 * view type 1001 to the multi-item adapter.
 */
package com.welrirel.qingsu.bean.homefragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AskTarotBean implements MultiItemEntity {

    /**
     * date : xxxx-xx-xx
     * card_des : xxxxxxxxxxxxx(今日解读)
     * card_img : xxxxxxxxxxxx(图片url)
     *
     */
    private String date;
    private String card_des;
    private String card_img;
    /**
     * Not among the documented keys above, and it defaults to false until setHadCheckIn is called.
     */
    private boolean hadCheckIn;
    //是否已签到


    public boolean isHadCheckIn() {
        return hadCheckIn;
    }

    public void setHadCheckIn(boolean hadCheckIn) {
        this.hadCheckIn = hadCheckIn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCard_des() {
        return card_des;
    }

    public void setCard_des(String card_des) {
        this.card_des = card_des;
    }

    public String getCard_img() {
        return card_img;
    }

    public void setCard_img(String card_img) {
        this.card_img = card_img;
    }

    /**
     * This is a constant, so every instance maps to the same adapter layout whatever its fields
     * hold.
     */
    @Override
    public int getItemType() {
        return 1001;
    }
}
