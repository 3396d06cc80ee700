/*
 * Wraps a response whose root lists diary entries, each a Root with a diary id, student id,
 * content text, publish time and the publishing parent's id, name and face. Pictures appear twice:
 * picture_url_list as one string and urlList as an array, and nothing in this class keeps the two
 * in step. Fields carry no @JSONField, so the underscored accessor names are the names the keys
 * bind to.
 */
package net.raltadex.bean;

import java.util.List;

public class DiaryBean extends BaseBean {
    List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    public class Root{
        private String diary_content;
        private String diary_id;
        /**
         * One string holding the picture list as received; this class fixes no separator or format
         * for it.
         */
        private String picture_url_list;
        private String publish_parent_face;
        private String publish_parent_id;
        private String publish_parent_name;
        private String publish_time;
        private String student_id;
        /**
         * Filled only through setUrlList; no code here derives it from picture_url_list, so it
         * stays null unless a caller or the parser sets it.
         */
        private String[] urlList;

        public void setDiary_id(String diary_id) {
            this.diary_id = diary_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setDiary_content(String diary_content) {
            this.diary_content = diary_content;
        }

        public void setPublish_parent_id(String publish_parent_id) {
            this.publish_parent_id = publish_parent_id;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setPicture_url_list(String picture_url_list) {
            this.picture_url_list = picture_url_list;
        }

        public void setPublish_parent_name(String publish_parent_name) {
            this.publish_parent_name = publish_parent_name;
        }

        public void setPublish_parent_face(String publish_parent_face) {
            this.publish_parent_face = publish_parent_face;
        }

        public void setUrlList(String[] urlList) {
            this.urlList = urlList;
        }

        public String getDiary_id() {
            return diary_id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getDiary_content() {
            return diary_content;
        }

        public String getPublish_parent_id() {
            return publish_parent_id;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getPicture_url_list() {
            return picture_url_list;
        }

        public String getPublish_parent_name() {
            return publish_parent_name;
        }

        public String getPublish_parent_face() {
            return publish_parent_face;
        }

        public String[] getUrlList() {
            return urlList;
        }
    }
}
