package com.welrirel.qingsu.bean;

/**
 * Reply to the rating, log-off and version submits; the state is what callers read.
 */
public class RatingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
