/*
 * Lists the fast-test questions under the state envelope, one banner image address per entry;
 * getData() is null until set.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * The fast-test (FT) questions, each shown as a banner picture.
 */
public class FTQuesListBeanResp extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as plain text; nothing here checks that it is a valid address.
         */
        private String banner_url;

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }
}
