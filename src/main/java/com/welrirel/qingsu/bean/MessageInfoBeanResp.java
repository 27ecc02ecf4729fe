/*
 * Holds the two message counters and their intro lines under the state envelope, nested as
 * data.consult_msg. Each level of that chain is null until set, so reading a count means checking
 * data and consult_msg first.
 */
package com.welrirel.qingsu.bean;

/**
 * Message counters for the message tab: how many answers and official notices there are, with
 * the intro line of each.
 */
public class MessageInfoBeanResp extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no consult_msg object, so check it before asking for a count.
         */
        private ConsultMsgBean consult_msg;

        public ConsultMsgBean getConsult_msg() {
            return consult_msg;
        }

        public void setConsult_msg(ConsultMsgBean consult_msg) {
            this.consult_msg = consult_msg;
        }

        public static class ConsultMsgBean {

            /**
             * A long, so it needs an explicit cast or String.valueOf before it is put into an int
             * or a TextView.
             */
            private long answer_num;
            private String answer_intro;
            /**
             * Counted separately from answer_num; add the two to get a combined total.
             */
            private long official_num;
            private String official_intro;

            public long getAnswer_num() {
                return answer_num;
            }

            public void setAnswer_num(long answer_num) {
                this.answer_num = answer_num;
            }

            public String getAnswer_intro() {
                return answer_intro;
            }

            public void setAnswer_intro(String answer_intro) {
                this.answer_intro = answer_intro;
            }

            public long getOfficial_num() {
                return official_num;
            }

            public void setOfficial_num(long official_num) {
                this.official_num = official_num;
            }

            public String getOfficial_intro() {
                return official_intro;
            }

            public void setOfficial_intro(String official_intro) {
                this.official_intro = official_intro;
            }
        }
    }
}
