/*
 * Holds a parsed detail response for one record: a state block with an int code and msg, and a
 * data block. The data block has ids, question text, answer type and counters, plus an optional
 * card list, birth details in astrolabe_info, palm details, and a list of voice answers that may
 * each nest one re-ask voice. Every class is a plain holder with getters and setters; reference
 * fields stay null and primitives stay 0 or false until set. PalmInfoBean is the only one that
 * also serves as a list item, always reporting item type 16 to a multi-item adapter.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class IndentDetailResponseBean {

    private StateBean state;
    private DataBean data;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * code is an int here, while the FT response beans use double.
     */
    public static class StateBean {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Mixes snake_case fields with two camelCase ones, palmInfo and answerVoiceInfo; any mapping
     * keyed on field names sees exactly these spellings.
     */
    public static class DataBean {

        /**
         * Reads 0 both when sent as 0 and when never set.
         */
        private int confirm_remain;
        private String user_id;
        private String puid;
        /**
         * Read through isIs_bind, which puts the JavaBean "is" prefix in front of the field name
         * as it stands.
         */
        private boolean is_bind;
        private String item_id;
        /**
         * Kept as a separate string from item_id; nothing in this class links the two.
         */
        private String father_order_id;
        private String question_des;
        /**
         * Stored as received; no value of it is interpreted in this class.
         */
        private int answer_type;
        /**
         * Null unless set; holds the four lists of AstrolabeInfoBean.
         */
        private AstrolabeInfoBean astrolabe_info;

        public PalmInfoBean getPalmInfo() {
            return palmInfo;
        }

        public void setPalmInfo(PalmInfoBean palmInfo) {
            this.palmInfo = palmInfo;
        }

        /**
         * The one field that toString leaves out, so its logged output never shows palm details.
         */
        private PalmInfoBean palmInfo;
        /**
         * Declared int but printed inside quotes by toString, for example voice_num='3'.
         */
        private int voice_num;

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        /**
         * Quoted by toString the same way as voice_num. PalmInfoBean.getItemType never reads this
         * field; it always returns 16.
         */
        private int item_type;

        public String getFather_order_id() {
            return father_order_id;
        }

        public void setFather_order_id(String father_order_id) {
            this.father_order_id = father_order_id;
        }

        public int getVoice_num() {
            return voice_num;
        }

        public void setVoice_num(int voice_num) {
            this.voice_num = voice_num;
        }

        /**
         * Null until set; each element may carry a nested re-ask voice.
         */
        private List<AnswerVoiceInfoBean> answerVoiceInfo;

        public AstrolabeInfoBean getAstrolabe_info() {
            return astrolabe_info;
        }

        public void setAstrolabe_info(AstrolabeInfoBean astrolabe_info) {
            this.astrolabe_info = astrolabe_info;
        }

        /**
         * Null until set; each element holds three card strings.
         */
        private List<CardInfoBean> card_info;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPuid() {
            return puid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        /**
         * Returns false when is_bind was never set.
         */
        public boolean isIs_bind() {
            return is_bind;
        }

        public void setIs_bind(boolean is_bind) {
            this.is_bind = is_bind;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }


        public String getQuestion_des() {
            return question_des;
        }

        public void setQuestion_des(String question_des) {
            this.question_des = question_des;
        }

        public int getAnswer_type() {
            return answer_type;
        }

        public void setAnswer_type(int answer_type) {
            this.answer_type = answer_type;
        }

        public int getConfirm_remain() {
            return confirm_remain;
        }

        public void setConfirm_remain(int confirm_remain) {
            this.confirm_remain = confirm_remain;
        }

        public List<CardInfoBean> getCard_info() {
            return card_info;
        }

        public void setCard_info(List<CardInfoBean> card_info) {
            this.card_info = card_info;
        }

        public List<AnswerVoiceInfoBean> getAnswerVoiceInfo() {
            return answerVoiceInfo;
        }

        public void setAnswerVoiceInfo(List<AnswerVoiceInfoBean> answerVoiceInfo) {
            this.answerVoiceInfo = answerVoiceInfo;
        }

        /**
         * Prints fields in a fixed order that differs from declaration order. Lists print through
         * List.toString, which calls each element's toString; CardInfoBean does not override it,
         * so card_info entries appear as class name and hash code.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "user_id='" + user_id + '\'' +
                    ", puid='" + puid + '\'' +
                    ", is_bind=" + is_bind +
                    ", item_id='" + item_id + '\'' +
                    ", question_des='" + question_des + '\'' +
                    ", answer_type=" + answer_type +
                    ", confirm_remain=" + confirm_remain +
                    ", card_info=" + card_info +
                    ", answerVoiceInfo=" + answerVoiceInfo +
                    ", father_order_id='" + father_order_id + '\'' +
                    ", voice_num='" + voice_num + '\'' +
                    ", item_type='" + item_type + '\'' +
                    ", astrolabe_info=" + astrolabe_info +
                    '}';
        }

        /**
         * List item for a multi-item adapter, which calls getItemType to choose a layout. Its data
         * is sex, aspect, birthday, picture_url and icon, with plain accessors.
         */
        public static class PalmInfoBean implements MultiItemEntity {
            private int sex;
            private int aspect;
            private String birthday;
            private String picture_url;
            /**
             * Starts as an empty string, so getIcon returns "" rather than null until setIcon
             * changes it; the other reference fields start null.
             */
            private String icon = "";

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAspect() {
                return aspect;
            }

            public void setAspect(int aspect) {
                this.aspect = aspect;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Prints all five fields and quotes the three strings.
             */
            @Override
            public String toString() {
                return "PalmInfoBean{" +
                        "sex=" + sex +
                        ", aspect=" + aspect +
                        ", birthday='" + birthday + '\'' +
                        ", picture_url='" + picture_url + '\'' +
                        ", icon='" + icon + '\'' +
                        '}';
            }

            @Override
            public int getItemType() {
                // Returns the same constant for every instance, whatever its fields hold; it has
                // to differ from the item types of other entities in the same adapter, such as
                // 1015 in MyTestIndentFooterBean.
                return 16;
            }
        }

        /**
         * Holds four independent lists. Each getter returns the stored list itself, so adding to
         * getName() changes this bean, and nothing here compares the lists' lengths.
         */
        public static class AstrolabeInfoBean { //其他 - 生辰问询
            private ArrayList<String> birthday;

            public ArrayList<String> getBirthday() {
                return birthday;
            }

            public void setBirthday(ArrayList<String> birthday) {
                this.birthday = birthday;
            }

            public ArrayList<Integer> getSex() {
                return sex;
            }

            public void setSex(ArrayList<Integer> sex) {
                this.sex = sex;
            }

            public ArrayList<String> getName() {
                return name;
            }

            public void setName(ArrayList<String> name) {
                this.name = name;
            }

            public ArrayList<String> getBirth_area() {
                return birth_area;
            }

            public void setBirth_area(ArrayList<String> birth_area) {
                this.birth_area = birth_area;
            }

            /**
             * Declared after the accessors; declaration order has no effect.
             */
            private ArrayList<Integer> sex;
            private ArrayList<String> name;
            private ArrayList<String> birth_area;

            /**
             * Prints each list in ArrayList's own bracket format, for example name=[a, b].
             */
            @Override
            public String toString() {
                return "AstrolabeInfoBean{" +
                        "birthday=" + birthday +
                        ", sex=" + sex +
                        ", name=" + name +
                        ", birth_area=" + birth_area +
                        '}';
            }
        }

        /**
         * One voice answer with its expert details, audit, score and overtime flags, chat settings
         * and an optional nested re-ask voice.
         */
        public static class AnswerVoiceInfoBean {
            private int voice_id;

            public ArrayList<String> getExpert_label() {
                return expert_label;
            }

            public void setExpert_label(ArrayList<String> expert_label) {
                this.expert_label = expert_label;
            }

            /**
             * Null until set and returned without copying.
             */
            private ArrayList<String> expert_label;

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            /**
             * Left out of toString, along with expert_label.
             */
            private int sex;
            private String voice_url;
            /**
             * duration and upload_time are kept as text; nothing here parses them into numbers or
             * times.
             */
            private String duration;
            private String upload_time;
            private String expert_id;
            private String expert_avatar;
            private String expert_nickname;
            /**
             * Flag kept as an int, while is_overtime is a boolean.
             */
            private int is_audit;
            private int score;
            private boolean is_overtime;
            private int reask_status;
            private int chat_open;
            /**
             * Stored as an int; no unit or scale is applied here.
             */
            private int chat_price;
            /**
             * Null when no re-ask voice was set. toString prints it through Object.toString, since
             * ReaskVoiceInfoBean does not override it.
             */
            private ReaskVoiceInfoBean reask_voice_info;

            public int getVoice_id() {
                return voice_id;
            }

            public void setVoice_id(int voice_id) {
                this.voice_id = voice_id;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public String getExpert_id() {
                return expert_id;
            }

            public void setExpert_id(String expert_id) {
                this.expert_id = expert_id;
            }

            public String getExpert_avatar() {
                return expert_avatar;
            }

            public void setExpert_avatar(String expert_avatar) {
                this.expert_avatar = expert_avatar;
            }

            public String getExpert_nickname() {
                return expert_nickname;
            }

            public void setExpert_nickname(String expert_nickname) {
                this.expert_nickname = expert_nickname;
            }

            public int getIs_audit() {
                return is_audit;
            }

            public void setIs_audit(int is_audit) {
                this.is_audit = is_audit;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public boolean isIs_overtime() {
                return is_overtime;
            }

            public void setIs_overtime(boolean is_overtime) {
                this.is_overtime = is_overtime;
            }

            public int getReask_status() {
                return reask_status;
            }

            public void setReask_status(int reask_status) {
                this.reask_status = reask_status;
            }

            public int getChat_open() {
                return chat_open;
            }

            public void setChat_open(int chat_open) {
                this.chat_open = chat_open;
            }

            public int getChat_price() {
                return chat_price;
            }

            public void setChat_price(int chat_price) {
                this.chat_price = chat_price;
            }

            public ReaskVoiceInfoBean getReask_voice_info() {
                return reask_voice_info;
            }

            public void setReask_voice_info(ReaskVoiceInfoBean reask_voice_info) {
                this.reask_voice_info = reask_voice_info;
            }

            @Override
            public String toString() {
                return "AnswerVoiceInfoBean{" +
                        "voice_id=" + voice_id +
                        ", voice_url='" + voice_url + '\'' +
                        ", duration='" + duration + '\'' +
                        ", upload_time='" + upload_time + '\'' +
                        ", expert_id='" + expert_id + '\'' +
                        ", expert_avatar='" + expert_avatar + '\'' +
                        ", expert_nickname='" + expert_nickname + '\'' +
                        ", is_audit=" + is_audit +
                        ", score=" + score +
                        ", is_overtime=" + is_overtime +
                        ", reask_status=" + reask_status +
                        ", chat_open=" + chat_open +
                        ", chat_price=" + chat_price +
                        ", reask_voice_info=" + reask_voice_info +
                        '}';
            }

            /**
             * Carries the voice, timing, audit, score and overtime fields of its parent answer,
             * without the expert, sex, label, re-ask or chat fields.
             */
            public static class ReaskVoiceInfoBean {

                private int voice_id;
                private String voice_url;
                private String duration;
                private String upload_time;
                private int is_audit;
                private int score;
                /**
                 * Boolean like the parent's is_overtime, with false as the unset value.
                 */
                private boolean is_overtime;

                public int getVoice_id() {
                    return voice_id;
                }

                public void setVoice_id(int voice_id) {
                    this.voice_id = voice_id;
                }

                public String getVoice_url() {
                    return voice_url;
                }

                public void setVoice_url(String voice_url) {
                    this.voice_url = voice_url;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getUpload_time() {
                    return upload_time;
                }

                public void setUpload_time(String upload_time) {
                    this.upload_time = upload_time;
                }

                public int getIs_audit() {
                    return is_audit;
                }

                public void setIs_audit(int is_audit) {
                    this.is_audit = is_audit;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public boolean isIs_overtime() {
                    return is_overtime;
                }

                public void setIs_overtime(boolean is_overtime) {
                    this.is_overtime = is_overtime;
                }
            }
        }

        /**
         * Three card strings with plain accessors, using the same card_str, card_des and card_text
         * names as the FT response entries.
         */
        public static class CardInfoBean {
            private String card_str;
            private String card_des;
            private String card_text;

            public String getCard_str() {
                return card_str;
            }

            public void setCard_str(String card_str) {
                this.card_str = card_str;
            }

            public String getCard_des() {
                return card_des;
            }

            public void setCard_des(String card_des) {
                this.card_des = card_des;
            }

            public String getCard_text() {
                return card_text;
            }

            public void setCard_text(String card_text) {
                this.card_text = card_text;
            }
        }
    }
}
