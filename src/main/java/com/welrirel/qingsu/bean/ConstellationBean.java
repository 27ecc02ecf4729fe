/*
 * Holds one horoscope reading for a sign. It does not extend BaseBean, so success is judged from
 * error_code rather than state.code. The score fields are strings and need parsing before any
 * arithmetic.
 */
package com.welrirel.qingsu.bean;

/**
 * Today's or tomorrow's horoscope from the juhe constellation API. error_code 0 means success;
 * love, money, work and health are scores as text, QFriend is the best-matching sign.
 */
public class ConstellationBean {

    /**
     * Check this before reading the rest; with a non-zero code the text fields can be left null.
     */
    private int error_code;
    private String all;
    private String color;
    private String health;
    /**
     * Text rather than a number; Integer.parseInt throws NumberFormatException on null or
     * non-numeric text, so guard the conversion.
     */
    private String love;
    private String money;
    private String work;
    /**
     * The name keeps its capital first letter, so the accessors are getQFriend and setQFriend.
     */
    private String QFriend;
    private String summary;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getQFriend() {
        return QFriend;
    }

    public void setQFriend(String QFriend) {
        this.QFriend = QFriend;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
