package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * Astrology reading entries: each has a title and content and belongs to a question_kind tab.
 */
public class AstroQuestionListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int question_kind;
        private String title;
        private String content;
        /**
         * Local mark of the selected tab; not sent by the server.
         */
        private boolean isCheck;

        public int getQuestion_kind() {
            return question_kind;
        }

        public void setQuestion_kind(int question_kind) {
            this.question_kind = question_kind;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
