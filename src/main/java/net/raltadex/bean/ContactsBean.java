/*
 * Wraps a response whose root lists contacts, each a Root with a teacher id, name, face, phone
 * number, class id and kindergarten id. Both the outer bean and Root implement Serializable.
 * Because Root is a static nested class, contact entries can be created and passed on without an
 * enclosing ContactsBean. Each @JSONField name repeats its field name unchanged.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ContactsBean extends BaseBean implements Serializable {
    List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    /**
     * Static, unlike the inner Root classes of the other beans here, so new ContactsBean.Root()
     * works with no outer instance.
     */
    public static class Root implements Serializable {
        @JSONField(name ="class_id")
        private String class_id;
        @JSONField(name ="kindergarten_id")
        private String kindergarten_id;
        @JSONField(name ="phone_number")
        private String phone_number;
        @JSONField(name ="teacher_face")
        private String teacher_face;
        @JSONField(name ="teacher_id")
        private String teacher_id;
        @JSONField(name ="teacher_name")
        private String teacher_name;



        public String getTeacher_face() {
            return teacher_face;
        }

        public void setTeacher_face(String teacher_face) {
            this.teacher_face = teacher_face;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setKindergarten_id(String kindergarten_id) {
            this.kindergarten_id = kindergarten_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getKindergarten_id() {
            return kindergarten_id;
        }

        public String getTeacher_id() {
            return teacher_id;
        }
    }
}
