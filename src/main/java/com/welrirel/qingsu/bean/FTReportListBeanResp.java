/*
 * Holds the user's fast-test orders under the state envelope, each as a row of a multi-type report
 * list. Every row reports view type 1013 to the adapter. The timestamp arrives as a text count of
 * seconds and has to be converted before display.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The user's fast-test (FT) orders. timestamp is in seconds, as text.
 */
public class FTReportListBeanResp extends BaseBean {

    /**
     * Null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {

        private String order_id;
        private String flash_question_id;
        private String flash_question_des;
        /**
         * To build a java.util.Date, parse it as a long and multiply by 1000, so "60" becomes
         * 60000 ms; an int would overflow once present-day second counts are multiplied by 1000.
         */
        private String timestamp;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getFlash_question_id() {
            return flash_question_id;
        }

        public void setFlash_question_id(String flash_question_id) {
            this.flash_question_id = flash_question_id;
        }

        public String getFlash_question_des() {
            return flash_question_des;
        }

        public void setFlash_question_des(String flash_question_des) {
            this.flash_question_des = flash_question_des;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Fast-test rows sit in the report list next to the tarot H5 orders (1014) and the footer
         * (1015).
         */
        @Override
        public int getItemType() {
            return 1013;
        }
    }
}
