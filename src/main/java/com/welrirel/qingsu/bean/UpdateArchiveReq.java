/*
 * Groups the profile fields for creating or editing an archive in DataBean; the outer class
 * declares nothing. A field that is never set keeps its Java default: null for the strings and 0
 * for sex and labels. An int cannot be left unset, so a 0 that was never set looks the same as a 0
 * that was chosen.
 */
package com.welrirel.qingsu.bean;

/**
 * Profile fields of an astrology archive to create or edit.
 */
public class UpdateArchiveReq {

    public static class DataBean {

        private String nickname;
        /**
         * A sex code as an int; 0 is also its value when it is never set.
         */
        private int sex;
        /**
         * Birthday as text; its format is not checked here.
         */
        private String birthday;
        private String birth_place;
        private String address;
        private String avatar;
        /**
         * A single int, not a list; nothing here limits its range.
         */
        private int labels;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLabels() {
            return labels;
        }

        public void setLabels(int labels) {
            this.labels = labels;
        }
    }
}
