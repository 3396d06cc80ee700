/*
 * Wraps a response whose root lists days, each a Root with a current_date, a week string, an int
 * state and a shuttleList of ShuttleListEntity records. Each record holds record, parent and
 * student ids as longs, a submit_time string, and an int action_type with its text action_desc.
 * The classes nest as inner, non-static classes, so a ShuttleListEntity needs a Root instance,
 * which in turn needs a ShuttleBean instance. The @JSONField names on the ShuttleBean and Root
 * fields repeat the field names.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ShuttleBean extends BaseBean{
    @JSONField(name = "root")
    private List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    public class Root {

        @JSONField(name = "current_date")
        private String current_date;
        @JSONField(name = "week")
        private String week;
        @JSONField(name = "shuttleList")
        private List<ShuttleListEntity> shuttleList;
        /**
         * 0 when the key is absent, the int default.
         */
        @JSONField(name = "state")
        private int state;

        public void setCurrent_date(String current_date) {
            this.current_date = current_date;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setShuttleList(List<ShuttleListEntity> shuttleList) {
            this.shuttleList = shuttleList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCurrent_date() {
            return current_date;
        }

        public String getWeek() {
            return week;
        }

        public List<ShuttleListEntity> getShuttleList() {
            return shuttleList;
        }

        public int getState() {
            return state;
        }

        /**
         * Lives inside Root, so code outside must write root.new ShuttleListEntity(...) against an
         * existing Root.
         */
        public class ShuttleListEntity {
            private long record_id;
            private long parent_id;
            private long student_id;
            private String submit_time;
            /**
             * action_type and action_desc are set independently; nothing here keeps them
             * consistent.
             */
            private int action_type;
            private String action_desc;

            public ShuttleListEntity() {

            }
            /**
             * Sets all six fields, for callers that already have a full record.
             */
            public ShuttleListEntity(long record_id, long parent_id, long student_id, String submit_time, int action_type, String action_desc) {
                this.record_id = record_id;
                this.parent_id = parent_id;
                this.student_id = student_id;
                this.submit_time = submit_time;
                this.action_type = action_type;
                this.action_desc = action_desc;
            }

            /**
             * Fills only submit_time and action_type. The three ids stay 0 and action_desc stays
             * null, so code reading them must handle those defaults.
             */
            public ShuttleListEntity(String submit_time, int action_type) {
                this.submit_time = submit_time;
                this.action_type = action_type;
            }

            public void setRecord_id(long record_id) {
                this.record_id = record_id;
            }

            public void setParent_id(long parent_id) {
                this.parent_id = parent_id;
            }

            public void setStudent_id(long student_id) {
                this.student_id = student_id;
            }

            public void setSubmit_time(String submit_time) {
                this.submit_time = submit_time;
            }

            public void setAction_type(int action_type) {
                this.action_type = action_type;
            }

            public void setAction_desc(String action_desc) {
                this.action_desc = action_desc;
            }

            public long getRecord_id() {
                return record_id;
            }

            public long getParent_id() {
                return parent_id;
            }

            public long getStudent_id() {
                return student_id;
            }

            public String getSubmit_time() {
                return submit_time;
            }

            public int getAction_type() {
                return action_type;
            }

            public String getAction_desc() {
                return action_desc;
            }
        }
    }
}
