/*
 * Carries the pay information the H5 ask pages hand over. DataBean groups the order id, the item
 * id, the question text and a list of card entries, each a card string with its description. The
 * outer class declares no fields, so callers build or parse DataBean and its nested types
 * directly. PayParamsBean repeats the WeChat and Alipay fields of PayHistoryOrderBean, and adds an
 * all-field constructor and a toString, so it can be built by hand as well as filled by Gson.
 */
package com.welrirel.qingsu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pay information handed over by the H5 ask pages (tarotPay): the question, the three drawn cards,
 * the order and the item to buy.
 */
public class PayInfoBeanResp {

    /**
     * item_id is an int here, while CommunityBean and MyConsultationBean hold it as a String, so a
     * value passed between them needs converting.
     */
    public static class DataBean {

        private String order_id;
        private int item_id;
        private String question_des;
        /**
         * The setter stores the list reference as given and checks neither its size nor its
         * entries, so nothing here enforces the three cards.
         */
        private List<CardInfoBean> card_info;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getQuestion_des() {
            return question_des;
        }

        public void setQuestion_des(String question_des) {
            this.question_des = question_des;
        }

        public List<CardInfoBean> getCard_info() {
            return card_info;
        }

        public void setCard_info(List<CardInfoBean> card_info) {
            this.card_info = card_info;
        }

        /**
         * One card as a pair of text fields; neither is checked for null.
         */
        public static class CardInfoBean {

            private String card_str;
            private String card_des;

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

        /**
         * WeChat pay request fields, and form, the Alipay order string.
         */
        public static class PayParamsBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Maps the JSON key "package", a Java keyword, to packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;
            private String form;

            /**
             * Keeps a no-argument form beside the full constructor, so the object can still be
             * created empty and filled field by field, by Gson or through the setters.
             */
            public PayParamsBean() {
            }

            /**
             * Arguments go in field order: appid, partnerid, prepayid, packageX, noncestr,
             * timestamp, sign, form. All eight are Strings, so the compiler does not catch two
             * arguments that are swapped.
             */
            public PayParamsBean(String appid, String partnerid, String prepayid, String packageX,
                                 String noncestr, String timestamp, String sign, String form) {
                this.appid = appid;
                this.partnerid = partnerid;
                this.prepayid = prepayid;
                this.packageX = packageX;
                this.noncestr = noncestr;
                this.timestamp = timestamp;
                this.sign = sign;
                this.form = form;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getForm() {
                return form;
            }

            public void setForm(String form) {
                this.form = form;
            }

            /**
             * Prints all eight fields, each inside quotes; a null field prints as the word null
             * within them, e.g. form='null', so an empty string and a null field can be told apart
             * in the output.
             */
            @Override
            public String toString() {
                return "PayParamsBean{" +
                        "appid='" + appid + '\'' +
                        ", partnerid='" + partnerid + '\'' +
                        ", prepayid='" + prepayid + '\'' +
                        ", packageX='" + packageX + '\'' +
                        ", noncestr='" + noncestr + '\'' +
                        ", timestamp='" + timestamp + '\'' +
                        ", sign='" + sign + '\'' +
                        ", form='" + form + '\'' +
                        '}';
            }
        }
    }
}
