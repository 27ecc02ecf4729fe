package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * Reply to getPalmsOptions: the aspects a palm reading can be asked about.
 */
public class PalmsOptionsBeanResp extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> aspects;

        public List<String> getAspects() {
            return aspects;
        }

        public void setAspects(List<String> aspects) {
            this.aspects = aspects;
        }
    }
}
