/*
 * Holds the user's profile as the server returns it: nickname, avatar, sex, birthday, star sign,
 * birth place, address and a paid flag. It mirrors the profile part of LoginBean.DataBean but has
 * no user id, session token or phone number, and it adds is_paid. Code that copies this reply into
 * the stored user therefore has no id, token or phone to take from it.
 */
package com.welrirel.qingsu.bean;

/**
 * The user's profile as the server holds it (queryUser, updateUser). is_paid tells whether the
 * user has paid before.
 */
public class UpdateUserBean extends BaseBean {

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

        private String nickname;
        private String avatar;
        private int sex;
        private String birthday;
        /**
         * Text sent by the server; nothing here derives it from birthday.
         */
        private String star_sign;
        private String birth_place;
        private String address;
        /**
         * An int flag, not a boolean, so read it by comparing numbers; a missing key leaves it 0.
         */
        private int is_paid;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getStar_sign() {
            return star_sign;
        }

        public void setStar_sign(String star_sign) {
            this.star_sign = star_sign;
        }

        public String getBirth_place() {
            return birth_place;
        }

        public void setBirth_place(String birth_place) {
            this.birth_place = birth_place;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIs_paid() {
            return is_paid;
        }

        public void setIs_paid(int is_paid) {
            this.is_paid = is_paid;
        }
    }
}
