/*
 * Holds the server's reply for an order to pay: data carries the order id and, in pay_params, the
 * fields needed to start a WeChat payment next to form, the Alipay order string. Gson fills each
 * field from the JSON key of the same name, so the fields keep the reply's snake_case keys, and a
 * key missing from the reply leaves its field null. Nothing here checks which channel's fields
 * were filled, so a caller must test the ones it uses for null.
 */
package com.welrirel.qingsu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order to pay (new, recharged or paid again): its id and the pay parameters for WeChat or Alipay.
 */
public class PayHistoryOrderBean extends BaseBean {

    /**
     * Null when the reply has no data object, so check it before reading order_id or pay_params.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The order id stays text; nothing here parses or checks it.
         */
        private String order_id;
        private PayParamsBean pay_params;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public PayParamsBean getPay_params() {
            return pay_params;
        }

        public void setPay_params(PayParamsBean pay_params) {
            this.pay_params = pay_params;
        }

        /**
         * WeChat pay request fields, and form, the Alipay order string.
         */
        public static class PayParamsBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * Text here, while RechargeBean's WeChat data holds the same field as a long, so a
             * value moved between the two must be converted.
             */
            private String timestamp;
            private String sign;
            private String form;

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
        }
    }
}
