/*
 * Holds the price list reply: data.items is a list of items, each with an id, a type, an answer
 * count and two prices kept as text in fen. Besides the fields read from the reply, each item
 * carries coupon fields that the client sets. Items have a natural order by answer count, so a
 * list can be sorted with Collections.sort. Nothing here converts the prices, so a caller that
 * shows or compares them must parse the strings first.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * The price list: every item the user can buy, with its type, answer count and price in fen.
 */
public class PayItemListBean extends BaseBean {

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

        /**
         * May be null or empty if the reply sends no items; check before sorting or indexing.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * gross and original_gross are in fen, as text. The coupon fields are not from the server:
         * the pay dialogs set them on the item a coupon applies to.
         */
        public static class ItemsBean implements Comparable<ItemsBean> {

            private String id;
            private int item_type;
            private int voice_num;
            /**
             * Prices stay text, so comparing them as strings misorders values of different length:
             * "990" compares greater than "1000", because '9' comes after '1'.
             */
            private String gross;
            private String original_gross;

            /**
             * These four default to false, 0, 0 and null until a dialog sets them; the reply never
             * fills them.
             */
            private boolean hadCoupons;
            private int resource_type;
            private int resource_id;
            private String resource_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public int getVoice_num() {
                return voice_num;
            }

            public void setVoice_num(int voice_num) {
                this.voice_num = voice_num;
            }

            public String getGross() {
                return gross;
            }

            public void setGross(String gross) {
                this.gross = gross;
            }

            public String getOriginal_gross() {
                return original_gross;
            }

            public void setOriginal_gross(String original_gross) {
                this.original_gross = original_gross;
            }

            /**
             * Both this and isHadCoupons return the same field, so either name can be used.
             */
            public boolean getHadCoupons() {
                return hadCoupons;
            }

            public boolean isHadCoupons() {
                return hadCoupons;
            }

            public void setHadCoupons(boolean hadCoupons) {
                this.hadCoupons = hadCoupons;
            }

            public int getResource_type() {
                return resource_type;
            }

            public void setResource_type(int resource_type) {
                this.resource_type = resource_type;
            }

            public int getResource_id() {
                return resource_id;
            }

            public void setResource_id(int resource_id) {
                this.resource_id = resource_id;
            }

            public String getResource_name() {
                return resource_name;
            }

            public void setResource_name(String resource_name) {
                this.resource_name = resource_name;
            }

            /**
             * Fewer answers first, so the items of one type list from the smallest pack up.
             */
            @Override
            public int compareTo(ItemsBean o) {
                // Integer.compare gives the sign without the overflow a subtraction could hit. For
                // example, voice_num 3 against 10 gives a negative result, so 3 sorts first. Equal
                // counts compare as 0, and a stable sort such as Collections.sort keeps their list
                // order. Only voice_num is compared, so sorting a list that mixes item types
                // interleaves them.
                return Integer.compare(voice_num, o.voice_num);
            }

            /**
             * Leaves out hadCoupons and the resource fields, so the logged text does not show the
             * coupon state.
             */
            @Override
            public String toString() {
                return "ItemsBean{" +
                        "id='" + id + '\'' +
                        ", item_type=" + item_type +
                        ", voice_num=" + voice_num +
                        ", gross='" + gross + '\'' +
                        ", original_gross='" + original_gross + '\'' +
                        '}';
            }
        }
    }
}
