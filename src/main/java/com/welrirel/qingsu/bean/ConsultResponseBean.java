/*
 * Groups the user's talk orders into three lists under the state envelope: answering, completed
 * and unpaid. The answering and completed entry types implement MultiItemEntity with fixed view
 * types 1001 and 1006, so both can feed one multi-type adapter. The unpaid type does not, and
 * needs its own list or a wrapper. The three entry types share order_id, item_type and
 * question_des but otherwise carry different fields, so code that moves an order between lists has
 * to copy it field by field.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The user's talk orders, split by state: answering, completed and unpaid.
 */
public class ConsultResponseBean extends BaseBean {

    /**
     * Null until setData runs; check it before reaching the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the three lists is null when not set and may be empty independently of the others.
     */
    public static class DataBean {

        private List<AnsweringBean> answering;
        private List<CompletedBean> completed;
        private List<UnpaidBean> unpaid;

        public List<AnsweringBean> getAnswering() {
            return answering;
        }

        public void setAnswering(List<AnsweringBean> answering) {
            this.answering = answering;
        }

        public List<CompletedBean> getCompleted() {
            return completed;
        }

        public void setCompleted(List<CompletedBean> completed) {
            this.completed = completed;
        }

        public List<UnpaidBean> getUnpaid() {
            return unpaid;
        }

        public void setUnpaid(List<UnpaidBean> unpaid) {
            this.unpaid = unpaid;
        }

        /**
         * An order still being answered; confirm_remain is how many of voice_num answers are
         * still to come.
         */
        public static class AnsweringBean implements MultiItemEntity {

            private String order_id;
            private String item_id;
            /**
             * Server data; the adapter view type comes from getItemType instead.
             */
            private int item_type;
            private String question_des;
            private String created_time;
            private int voice_num;
            /**
             * With voice_num 3 and confirm_remain 2, one answer has arrived (3 - 2); 0 means no
             * answer is still to come.
             */
            private int confirm_remain;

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

            @Override
            public int getItemType() {
                // Fixed at 1001 for every answering entry whatever its item_type, so the adapter
                // binds all of them with one layout.
                return 1001;
            }
        }

        /**
         * A finished order; unlike AnsweringBean it has no item_id, so it cannot be opened by item
         * id from this object alone.
         */
        public static class CompletedBean implements MultiItemEntity {

            private String order_id;
            private int item_type;
            private String question_des;
            private String created_time;
            private int voice_num;
            /**
             * Kept as sent; nothing here forces it to 0 for a completed order.
             */
            private int confirm_remain;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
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

            @Override
            public int getItemType() {
                // 1006 keeps completed rows apart from answering rows (1001) when both share one
                // adapter.
                return 1006;
            }
        }

        /**
         * Not a MultiItemEntity, and it has no created_time, voice_num or confirm_remain, so it
         * cannot be added to the multi-type list as it is.
         */
        public static class UnpaidBean {

            private String order_id;
            private String item_id;
            private int item_type;
            private String question_des;
            /**
             * An int state kept as sent; this class does not interpret its values.
             */
            private int paid_coupon_state;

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

            public int getPaid_coupon_state() {
                return paid_coupon_state;
            }

            public void setPaid_coupon_state(int paid_coupon_state) {
                this.paid_coupon_state = paid_coupon_state;
            }
        }
    }
}
