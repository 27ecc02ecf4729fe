package com.welrirel.qingsu.bean;

/**
 * Reply to the astrolabe createOrder. statusCode is one of the LocalPayInfoBean codes; msg is the
 * server's text for it.
 */
public class AstroabeCreateOrderBeanResp {

    private int statusCode;
    private String msg;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
