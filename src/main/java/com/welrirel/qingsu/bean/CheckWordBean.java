package com.welrirel.qingsu.bean;

/**
 * Result of the nickname word check: check_status 1 means the word may be used, 0 that it is
 * refused.
 */
public class CheckWordBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int check_status;

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }
    }
}
