/*
 * Holds a parsed report-detail response in the same shape as FTCheckOrderBeanResp: a state block
 * with code and msg, and a data block with order_status and decode_info, a list of card entries.
 * It has accessors only. The one difference is that each entry carries card_text where the
 * check-order entry has card_explain.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

public class FTReportDetailBeanResp {

    private StateBean state;
    private DataBean data;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class StateBean {

        /**
         * Double, so a whole code like 200 is stored as 200.0; comparing it with the int literal
         * 200 still matches through widening.
         */
        private double code;
        private String msg;

        public double getCode() {
            return code;
        }

        public void setCode(double code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class DataBean {

        /**
         * Double for the same reason as code, so integer comparisons widen first.
         */
        private double order_status;
        /**
         * Null until setDecode_info runs; the getter hands back the stored list, not a copy.
         */
        private List<DecodeInfoBean> decode_info;

        public double getOrder_status() {
            return order_status;
        }

        public void setOrder_status(double order_status) {
            this.order_status = order_status;
        }

        public List<DecodeInfoBean> getDecode_info() {
            return decode_info;
        }

        public void setDecode_info(List<DecodeInfoBean> decode_info) {
            this.decode_info = decode_info;
        }

        /**
         * Five plain strings per entry with no derived values. ques_dimension and ques_answer are
         * declared mid-class, after the card_str accessors.
         */
        public static class DecodeInfoBean {

            private String card_des;
            private String card_text;
            private String card_str;

            public String getCard_str() {
                return card_str;
            }

            public void setCard_str(String card_str) {
                this.card_str = card_str;
            }

            private String ques_dimension;
            private String ques_answer;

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

            public String getQues_answer() {
                return ques_answer;
            }

            public void setQues_answer(String ques_answer) {
                this.ques_answer = ques_answer;
            }

            public String getQues_dimension() {
                return ques_dimension;
            }

            public void setQues_dimension(String ques_dimension) {
                this.ques_dimension = ques_dimension;
            }
        }
    }
}
