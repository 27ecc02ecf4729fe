/*
 * Holds the reply to a wallet recharge: data carries the order id and two separate pay objects,
 * one with the WeChat request fields and one with the Alipay order string. PayHistoryOrderBean
 * puts both channels in one object, but here they sit apart, so a caller takes the object for its
 * channel and checks it for null. Gson fills each field from the JSON key of the same name.
 */
package com.welrirel.qingsu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to walletRecharge: the recharge order with the pay data for WeChat and for Alipay.
 */
public class RechargeBean extends BaseBean {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_id;
        /**
         * Each channel's object stays null when the reply has no key of that name; nothing here
         * picks a channel.
         */
        private WechatPaymentDataBean wechat_payment_data;
        private AliPaymentDataBean ali_payment_data;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public WechatPaymentDataBean getWechat_payment_data() {
            return wechat_payment_data;
        }

        public void setWechat_payment_data(WechatPaymentDataBean wechat_payment_data) {
            this.wechat_payment_data = wechat_payment_data;
        }

        public AliPaymentDataBean getAli_payment_data() {
            return ali_payment_data;
        }

        public void setAli_payment_data(AliPaymentDataBean ali_payment_data) {
            this.ali_payment_data = ali_payment_data;
        }

        public static class WechatPaymentDataBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Maps the JSON key "package", a Java keyword, to packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * A long here, while PayHistoryOrderBean and PayInfoBeanResp keep the same field as a
             * String, so passing it on as text needs String.valueOf(timestamp).
             */
            private long timestamp;
            private String sign;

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

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }

        /**
         * form is the Alipay order string.
         */
        public static class AliPaymentDataBean {

            /**
             * The only Alipay field; null when the reply sends no form.
             */
            private String form;

            public String getForm() {
                return form;
            }

            public void setForm(String form) {
                this.form = form;
            }
        }
    }
}
