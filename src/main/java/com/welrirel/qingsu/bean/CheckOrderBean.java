/*
 * Wraps one order lookup result in the state envelope. state.code tells whether the lookup call
 * itself worked, while data.order_status tells the order's state: 0 when paid, any other value
 * with order_status_desc explaining it.
 */
package com.welrirel.qingsu.bean;

/**
 * Reply to queryOrder: order_status 0 means paid; order_status_desc says what else it is.
 */
public class CheckOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Compare with 0 only, because the non-zero values are not enumerated here.
         */
        private int order_status;
        private String order_status_desc;

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_desc() {
            return order_status_desc;
        }

        public void setOrder_status_desc(String order_status_desc) {
            this.order_status_desc = order_status_desc;
        }
    }
}
