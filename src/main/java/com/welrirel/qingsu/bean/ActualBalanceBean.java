/*
 * Wraps a single balance value in the BaseBean state envelope; read it as getData().getBalance(),
 * and data stays null until setData is called.
 */
package com.welrirel.qingsu.bean;

/**
 * The wallet balance as the voice chat reads it.
 */
public class ActualBalanceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so the amount carries no fractional part.
         */
        private int balance;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
