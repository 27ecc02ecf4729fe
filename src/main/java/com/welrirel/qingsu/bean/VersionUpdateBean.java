/*
 * Response wrapper that adds a nested DataBean to BaseBean. DataBean holds a version code, update
 * notes, a download link, a source marker and a forced-update flag. Its snake_case field names
 * match the keys in the sample comments one to one. toString nests DataBean's own toString, so
 * printing the wrapper shows every field.
 */
package com.welrirel.qingsu.bean;

public class VersionUpdateBean extends BaseBean{

    /**
     * data : {"get_app_from":"0","version_code":"4","update_info":"1. xxxxxx。2. .xxxxx。3. yyyyy。","download_link":"..."}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // When no DataBean has been set, string concatenation prints data as "null". Otherwise it
        // uses DataBean.toString.
        return "VersionUpdateBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * get_app_from : 0
         * version_code : 4
         * update_info : 1. xxxxxx。2. .xxxxx。3. yyyyy。
         * download_link : (apk url)
         * enforce_update : 1
         */

        private String get_app_from;
        /**
         * Stored as a string, as in the sample "4". Parse to a number before comparing versions,
         * because string order puts "10" before "9".
         */
        private String version_code;
        private String update_info;
        private String download_link;
        /**
         * Unlike the other fields this is a boolean, and it stays false until set.
         */
        private boolean enforce_update;

        public String getGet_app_from() {
            return get_app_from;
        }

        public void setGet_app_from(String get_app_from) {
            this.get_app_from = get_app_from;
        }

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public void setUpdate_info(String update_info) {
            this.update_info = update_info;
        }

        public String getDownload_link() {
            return download_link;
        }

        public void setDownload_link(String download_link) {
            this.download_link = download_link;
        }

        public boolean isEnforce_update() {
            return enforce_update;
        }

        public void setEnforce_update(boolean enforce_update) {
            this.enforce_update = enforce_update;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "get_app_from='" + get_app_from + '\'' +
                    ", version_code='" + version_code + '\'' +
                    ", update_info='" + update_info + '\'' +
                    ", download_link='" + download_link + '\'' +
                    ", enforce_update=" + enforce_update +
                    '}';
        }
    }
}
