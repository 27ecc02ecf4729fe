/*
 * Holds a question description plus a list of card entries. A DataBean can only be built through
 * its five-argument constructor, since it has no no-argument one. After construction its values
 * are read and changed through getters and setters.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

public class MyDiceInfoBean {

    private String question_desc;
    /**
     * Null until setData is called; the getter returns the stored list itself.
     */
    private List<DataBean> data;

    public String getQuestion_desc() {
        return question_desc;
    }

    public void setQuestion_desc(String question_desc) {
        this.question_desc = question_desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Prints data through List.toString, which calls each element's toString. DataBean does not
     * override it, so entries appear as class name and hash code.
     */
    @Override
    public String toString() {
        return "MyDiceInfoBean{" +
                "question_desc='" + question_desc + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String card_str;
        private String card_des;
        private String card_text;
        private String text_feature;
        /**
         * Stored as passed; nothing in this class reads it to decide anything.
         */
        private int card_type;

        public String getCard_str() {
            return card_str;
        }

        public void setCard_str(String card_str) {
            this.card_str = card_str;
        }

        public String getCard_des() {
            return card_des;
        }

        public void setCard_des(String card_des) {
            this.card_des = card_des;
        }

        public String getCard_text() {
            return card_text;
        }

        public void setCard_text(String card_text) {
            this.card_text = card_text;
        }

        public String getText_feature() {
            return text_feature;
        }

        public void setText_feature(String text_feature) {
            this.text_feature = text_feature;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        /**
         * Assigns the five arguments to the same-named fields in order, without null checks. For
         * example, new DataBean("a", "b", "c", "d", 2) gives text_feature "d" and card_type 2.
         */
        public DataBean(String card_str, String card_des, String card_text, String text_feature, int card_type) {
            this.card_str = card_str;
            this.card_des = card_des;
            this.card_text = card_text;
            this.text_feature = text_feature;
            this.card_type = card_type;
        }

    }
}
