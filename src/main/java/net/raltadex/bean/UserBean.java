/*
 * Holds a parent account's data and that parent's list of students as plain serializable beans,
 * filled through setters and read through getters. The outer class has no annotations, so any JSON
 * binding of it follows its accessor names, while StudentListEntity fixes each key with
 * @JSONField. Both classes implement Serializable, so a UserBean can be written out with its
 * students when the list implementation is serializable too. No method does more than store or
 * return one field.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable{
    /**
     * Spelled tokey here, so the key taken from getTokey/setTokey is tokey, not token.
     */
    private String tokey;

    public String getTokey() {
        return tokey;
    }

    public void setTokey(String tokey) {
        this.tokey = tokey;
    }

    /**
     * Kept as a long because int stops at 2,147,483,647, so an 11-digit value such as
     * 13,800,000,000 only fits in a long. Any field never set keeps its default: numbers stay 0,
     * and Strings and the list stay null.
     */
    private long phone_number;
    private int parent_age;
    private int parent_role;
    private String trade_password;
    private String sessionId;
    private String parent_face;
    private String parent_birthday;
    private String parent_id;
    private String parent_name;
    private String parent_nickname;
    private int parent_sex;
    /**
     * Stored as a whole int, so a fractional amount cannot be held in this field.
     */
    private int account_balance;
    private int roleType;

    public void setPhone_number(long phone_number) {
        this.phone_number = phone_number;
    }

    public void setParent_age(int parent_age) {
        this.parent_age = parent_age;
    }

    public void setParent_role(int parent_role) {
        this.parent_role = parent_role;
    }

    public void setTrade_password(String trade_password) {
        this.trade_password = trade_password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setParent_face(String parent_face) {
        this.parent_face = parent_face;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setParent_birthday(String parent_birthday) {
        this.parent_birthday = parent_birthday;
    }

    public void setParent_sex(int parent_sex) {
        this.parent_sex = parent_sex;
    }



    public void setAccount_balance(int account_balance) {
        this.account_balance = account_balance;
    }

    /**
     * Stays null, not empty, until it is set, so callers must check it before iterating. The
     * getter returns this same list, so changes made through it show up in the bean.
     */
    private List<StudentListEntity> studentList;

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public void setParent_nickname(String parent_nickname) {
        this.parent_nickname = parent_nickname;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setStudentList(List<StudentListEntity> studentList) {
        this.studentList = studentList;
    }





    public long getPhone_number() {
        return phone_number;
    }

    public int getParent_age() {
        return parent_age;
    }

    public int getParent_role() {
        return parent_role;
    }

    public String getTrade_password() {
        return trade_password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getParent_face() {
        return parent_face;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getParent_sex() {
        return parent_sex;
    }

    public String getParent_name() {
        return parent_name;
    }

    public String getParent_nickname() {
        return parent_nickname;
    }

    public int getAccount_balance() {
        return account_balance;
    }

    public String getParent_birthday() {
        return parent_birthday;
    }

    public String getParent_id() {
        return parent_id;
    }

    public List<StudentListEntity> getStudentList() {
        return studentList;
    }



    /**
     * Static, so it can be created by reflection without an enclosing UserBean. It is Serializable
     * so that the outer bean's student list can also be serialized.
     */
    public static class StudentListEntity implements Serializable{
        @JSONField(name = "class_id")private int class_id;
        @JSONField(name = "student_face")private String student_face;
        @JSONField(name = "student_sex")private int student_sex;
        /**
         * Birthday and entrance date are kept as raw strings, and this class does not parse or
         * check their format.
         */
        @JSONField(name = "student_birthday")private String student_birthday;
        @JSONField(name = "student_name")private String student_name;
        @JSONField(name = "student_id")private long student_id;
        @JSONField(name = "entrance_date")private String entrance_date;
        @JSONField(name = "kindergarten_id") private long kindergarten_id;
        @JSONField(name = "student_age")private int student_age;
        @JSONField(name = "kindergarten_name")private String kindergarten_name;
        @JSONField(name = "class_name")private String class_name;
        @JSONField(name = "state")private int state;
        @JSONField(name = "gps_id") private long gps_id;

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setStudent_face(String student_face) {
            this.student_face = student_face;
        }

        public void setStudent_sex(int student_sex) {
            this.student_sex = student_sex;
        }

        public void setStudent_birthday(String student_birthday) {
            this.student_birthday = student_birthday;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public void setStudent_id(long student_id) {
            this.student_id = student_id;
        }

        public void setEntrance_date(String entrance_date) {
            this.entrance_date = entrance_date;
        }

        public void setKindergarten_id(long kindergarten_id) {
            this.kindergarten_id = kindergarten_id;
        }

        public void setStudent_age(int student_age) {
            this.student_age = student_age;
        }

        public void setKindergarten_name(String kindergarten_name) {
            this.kindergarten_name = kindergarten_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setGps_id(long gps_id) {
            this.gps_id = gps_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getStudent_face() {
            return student_face;
        }

        public int getStudent_sex() {
            return student_sex;
        }

        public String getStudent_birthday() {
            return student_birthday;
        }

        public String getStudent_name() {
            return student_name;
        }

        public long getStudent_id() {
            return student_id;
        }

        public String getEntrance_date() {
            return entrance_date;
        }

        public long getKindergarten_id() {
            return kindergarten_id;
        }

        public int getStudent_age() {
            return student_age;
        }

        public String getKindergarten_name() {
            return kindergarten_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getState() {
            return state;
        }

        public long getGps_id() {
            return gps_id;
        }
    }
}
