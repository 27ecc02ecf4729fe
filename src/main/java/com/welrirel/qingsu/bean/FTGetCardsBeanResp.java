/*
 * Adds to BaseBean a list of card entries. Each entry is a plain holder of four strings, card_des,
 * card_str, card_text and ques_dimension, with accessors and no logic.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

public class FTGetCardsBeanResp extends BaseBean {

    /**
     * Null until setData is called; getData returns the stored list itself, so edits through it
     * change this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String card_des;
        private String card_str;

        private String card_text;

        public String getCard_text() {
            return card_text;
        }

        public void setCard_text(String card_text) {
            this.card_text = card_text;
        }

        public String getQues_dimension() {
            return ques_dimension;
        }

        public void setQues_dimension(String ques_dimension) {
            this.ques_dimension = ques_dimension;
        }

        /**
         * Declared below its accessors, which has no effect on behaviour.
         */
        private  String ques_dimension;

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
    }
}
