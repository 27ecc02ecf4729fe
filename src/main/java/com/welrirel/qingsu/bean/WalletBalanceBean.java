/*
 * Wallet response made of BaseBean fields plus a DataBean of coin amounts. DataBean keeps balance,
 * frozen, activity and signed amounts next to the totals described in its Chinese comments. All
 * amounts are long. Nothing here sums the parts or checks them against total, so each value is
 * only what was set.
 */
package com.welrirel.qingsu.bean;

public class WalletBalanceBean extends BaseBean{


    /**
     * data : {"balance":100,"frozen_coin":0,"activity_coin":0}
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
         * balance : 100
         * frozen_coin : 0
         * activity_coin : 0
         *
         * time_limited_coin  限时币
         * total_frozen_coin  冻结币
         * total 用户总的币
         */

        private long balance;
        private long frozen_coin;
        private long activity_coin;
        /**
         * Not in the sample comment above, and it stays 0 until set.
         */
        private long signed_coin;


        private long total;// 用户总的币
        private long time_limited_coin;// 限时币
        private long total_frozen_coin;// 冻结币


        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public long getTime_limited_coin() {
            return time_limited_coin;
        }

        public void setTime_limited_coin(long time_limited_coin) {
            this.time_limited_coin = time_limited_coin;
        }

        public long getTotal_frozen_coin() {
            return total_frozen_coin;
        }

        public void setTotal_frozen_coin(long total_frozen_coin) {
            this.total_frozen_coin = total_frozen_coin;
        }

        /**
         * The long overload of setBalance. A long argument binds here, and an int argument binds
         * to the int overload further down.
         */
        public void setBalance(long balance) {
            this.balance = balance;
        }

        public long getActivity_coin() {
            return activity_coin;
        }

        public void setActivity_coin(long activity_coin) {
            this.activity_coin = activity_coin;
        }

        public long getFrozen_coin() {
            return frozen_coin;
        }

        public void setFrozen_coin(long frozen_coin) {
            this.frozen_coin = frozen_coin;
        }

        public long getSigned_coin() {
            return signed_coin;
        }

        public void setSigned_coin(long signed_coin) {
            this.signed_coin = signed_coin;
        }

        public long getBalance() {
            return balance;
        }

        /**
         * The int overload of setBalance. The argument is widened to long, so both setters store
         * the same value in balance. With both present, a literal like 100 picks this one.
         */
        public void setBalance(int balance) {
            this.balance = balance;
        }


    }
}
