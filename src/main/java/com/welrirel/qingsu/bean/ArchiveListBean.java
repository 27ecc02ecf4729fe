/*
 * Carries the list of birth archives under the state envelope; each entry mixes fields filled from
 * the reply with one local isCheck flag that starts false. getData() returns whatever list was
 * set, or null if none was, so check it before iterating.
 */
package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * The user's astrology archives (birth profiles). archive_id 0 is the user's own profile.
 */
public class ArchiveListBean extends BaseBean {

    /**
     * Null until setData runs; a missing list and an empty list are different cases for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int archive_id;
        private String nickname;
        /**
         * Kept as a raw int code; this class maps it to no gender text.
         */
        private int sex;
        /**
         * Kept as the text the reply sent; nothing here parses or checks its format, so any date
         * math needs its own parsing step.
         */
        private String birthday;
        private String birth_place;
        private String address;
        private String avatar;
        /**
         * A single int, so one archive holds one label value rather than a set of them.
         */
        private int labels;
        /**
         * Local selection mark in the archive lists; not sent by the server.
         */
        private boolean isCheck;

        public int getArchive_id() {
            return archive_id;
        }

        public void setArchive_id(int archive_id) {
            this.archive_id = archive_id;
        }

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

        /**
         * With setCheck this forms a bean property named check; the value lives only in memory,
         * and a freshly built entry always starts at false.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public String toString() {
            // Prints every field except avatar, which keeps the avatar string out of log output.
            return "DataBean{" +
                    "archive_id=" + archive_id +
                    ", nickname='" + nickname + '\'' +
                    ", sex=" + sex +
                    ", birthday='" + birthday + '\'' +
                    ", birth_place='" + birth_place + '\'' +
                    ", address='" + address + '\'' +
                    ", labels=" + labels +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
