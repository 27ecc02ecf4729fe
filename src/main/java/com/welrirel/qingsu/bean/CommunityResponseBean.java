/*
 * Holds one page of public talk orders for a multi-type list under the state envelope. Each
 * DataBean joins an order's question fields to the fields of the expert answering it. Through
 * MultiItemEntity it reports a fixed adapter view type, which is separate from the item_type value
 * the reply carries. chat_price is a boxed Integer, so an entry without a price keeps null.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the shared talk orders ("大家都在问"), with the answering expert of each.
 */
public class CommunityResponseBean extends BaseBean {

    /**
     * Null until setData runs; each element is one row of the page.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {

        private String order_id;
        private String item_id;
        /**
         * Reply data, not the adapter view type; getItemType ignores it.
         */
        private int item_type;
        private String question_des;
        /**
         * Kept as text; no parsing or time zone handling happens here.
         */
        private String created_time;
        /**
         * Same counter pair as ConsultResponseBean.AnsweringBean: with voice_num 3 and
         * confirm_remain 1, two of the three answers are in.
         */
        private int voice_num;
        private int confirm_remain;
        private String expert_id;
        private String expert_name;
        private String expert_avatar;
        /**
         * Per-minute price of a call with the expert; may be absent.
         */
        private Integer chat_price;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public String getQuestion_des() {
            return question_des;
        }

        public void setQuestion_des(String question_des) {
            this.question_des = question_des;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public int getVoice_num() {
            return voice_num;
        }

        public void setVoice_num(int voice_num) {
            this.voice_num = voice_num;
        }

        public int getConfirm_remain() {
            return confirm_remain;
        }

        public void setConfirm_remain(int confirm_remain) {
            this.confirm_remain = confirm_remain;
        }

        public String getExpert_id() {
            return expert_id;
        }

        public void setExpert_id(String expert_id) {
            this.expert_id = expert_id;
        }

        public String getExpert_name() {
            return expert_name;
        }

        public void setExpert_name(String expert_name) {
            this.expert_name = expert_name;
        }

        public String getExpert_avatar() {
            return expert_avatar;
        }

        public void setExpert_avatar(String expert_avatar) {
            this.expert_avatar = expert_avatar;
        }

        /**
         * May return null. Assigning it to an int or using it in arithmetic, such as price *
         * minutes, throws NullPointerException when the reply had no price, so test for null
         * first.
         */
        public Integer getChat_price() {
            return chat_price;
        }

        public void setChat_price(Integer chat_price) {
            this.chat_price = chat_price;
        }

        @Override
        public int getItemType() {
            // Every entry returns 1202 whatever its item_type, so a BaseMultiItemQuickAdapter maps
            // all of them to the one layout registered under that key.
            return 1202;
        }

        @Override
        public String toString() {
            // Prints the order id, item_type, question and expert identity only; it leaves out
            // item_id, timestamps, counters, avatar and price.
            return "DataBean{" +
                    "order_id='" + order_id + '\'' +
                    ", item_type=" + item_type +
                    ", question_des='" + question_des + '\'' +
                    ", expert_id='" + expert_id + '\'' +
                    ", expert_name='" + expert_name + '\'' +
                    '}';
        }
    }
}
