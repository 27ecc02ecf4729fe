/*
 * Lists the emotion-talk categories under the state envelope, each with a name, an icon and the
 * index sent as talk_type; every entry reports view type 2020 to a multi-type adapter.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The emotion-talk categories: index is the talk_type sent with the expert list request.
 */
public class GetEmotiontalentTypeResp extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {

        private int index;
        private String name;
        /**
         * Kept as plain text, as received.
         */
        private String icon;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public int getItemType() {
            // Constant for every category, so all of them share the one layout registered under
            // 2020.
            return 2020;
        }
    }
}
