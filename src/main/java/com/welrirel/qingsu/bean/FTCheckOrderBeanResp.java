/*
 * Holds a parsed order-check response: a state block with code and msg, and a data block with
 * order_status and a list of decoded card entries. The classes have getters and setters only, with
 * no checks. code and order_status are doubles, so a whole number such as 1 is held as 1.0 and
 * still equals an int 1 after widening.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

public class FTCheckOrderBeanResp {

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
         * Double, unlike the int code in IndentDetailResponseBean's StateBean.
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

        private double order_status;
        /**
         * Null until setDecode_info is called; the getter returns the stored list itself, not a
         * copy.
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
         * Five string fields per card entry. Compared with the DecodeInfoBean in
         * FTReportDetailBeanResp, this one has card_explain where that one has card_text.
         */
        public static class DecodeInfoBean {

            private String card_str;
            private String ques_answer;
            private String ques_dimension;
            private String card_des;

            public String getCard_explain() {
                return card_explain;
            }

            public void setCard_explain(String card_explain) {
                this.card_explain = card_explain;
            }

            /**
             * Declared after its accessors; field position has no effect on behaviour.
             */
            private String card_explain;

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
