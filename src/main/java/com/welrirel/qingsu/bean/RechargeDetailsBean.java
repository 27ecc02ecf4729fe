/*
 * Holds one page of wallet records as a list. Each record has a time, a name, a description, a
 * list of balance lines, the balance after it and an expiry flag. No field is converted here, so a
 * caller building a java.util.Date from time must multiply it by 1000 first, e.g. 60 seconds
 * becomes 60000 ms.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * One page of wallet records. time is in seconds; after is the balance after the record, in fen.
 */
public class RechargeDetailsBean extends BaseBean {

    /**
     * data is a list itself, not an object holding one. An empty list means the page has no
     * records, while null means the key was missing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private long time;
        private String item_name;
        private String desc;
        private List<String> balanceItemList;
        /**
         * Divide by 100 for yuan, e.g. 1250 is 12.50.
         */
        private long after;
        /**
         * Kept as the raw int the reply sends; nothing here turns it into a boolean.
         */
        private int is_expired;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<String> getBalanceItemList() {
            return balanceItemList;
        }

        public void setBalanceItemList(List<String> balanceItemList) {
            this.balanceItemList = balanceItemList;
        }

        public long getAfter() {
            return after;
        }

        public void setAfter(long after) {
            this.after = after;
        }

        public int getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(int is_expired) {
            this.is_expired = is_expired;
        }
    }
}
