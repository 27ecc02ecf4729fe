/*
 * Holds the login reply: data carries the user id, the session token, the phone number and the
 * profile fields. Gson fills each field from the reply's snake_case key of the same name. The
 * profile part matches UpdateUserBean.DataBean except for is_paid, which is absent here, so the
 * paid state is not known from this reply.
 */
package com.welrirel.qingsu.bean.login;

import com.welrirel.qingsu.bean.BaseBean;

/**
 * Reply to loginQingsuApp: the session and the user's profile, which Global.setUserInfo keeps.
 */
public class LoginBean extends BaseBean {

    /**
     * Null when the reply has no data object, so check it before reading the session.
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
         * The user id stays text; nothing here parses it.
         */
        private String user_id;
        /**
         * Held as received; nothing here checks it, so a missing key leaves it null.
         */
        private String session_token;
        /**
         * Kept as text, so leading zeros and a plus sign survive.
         */
        private String phone_num;
        private String nickname;
        private String avatar;
        /**
         * A sex code as an int; it is 0 when the key is missing.
         */
        private int sex;
        private String birthday;
        private String star_sign;
        private String birth_place;
        private String address;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getSession_token() {
            return session_token;
        }

        public void setSession_token(String session_token) {
            this.session_token = session_token;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public void setPhone_num(String phone_num) {
            this.phone_num = phone_num;
        }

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
    }
}
