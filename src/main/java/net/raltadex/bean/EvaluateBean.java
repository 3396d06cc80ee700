/*
 * Wraps a response whose root lists evaluations of a student. Each Root holds the evaluation id,
 * student id, content, time, the evaluating teacher's id and name, and label_list. All values are
 * strings bound by their underscored names, with no @JSONField. An absent key leaves its field
 * null.
 */
package net.raltadex.bean;

import java.util.List;

public class EvaluateBean extends BaseBean {
    List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    /**
     * Inner class, so each Root is tied to an enclosing EvaluateBean.
     */
    public class Root {
        private String evaluate_content;
        private String evaluate_id;
        private String evaluate_teacher_id;
        private String evaluate_teacher_name;
        private String evaluate_time;
        /**
         * Kept as one string, not a list type; any splitting into separate labels has to happen
         * outside this class.
         */
        private String label_list;
        private String student_id;

        public void setEvaluate_id(String evaluate_id) {
            this.evaluate_id = evaluate_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setEvaluate_content(String evaluate_content) {
            this.evaluate_content = evaluate_content;
        }

        public void setLabel_list(String label_list) {
            this.label_list = label_list;
        }

        public void setEvaluate_time(String evaluate_time) {
            this.evaluate_time = evaluate_time;
        }

        public void setEvaluate_teacher_id(String evaluate_teacher_id) {
            this.evaluate_teacher_id = evaluate_teacher_id;
        }

        public void setEvaluate_teacher_name(String evaluate_teacher_name) {
            this.evaluate_teacher_name = evaluate_teacher_name;
        }

        public String getEvaluate_id() {
            return evaluate_id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getEvaluate_content() {
            return evaluate_content;
        }

        public String getLabel_list() {
            return label_list;
        }

        public String getEvaluate_time() {
            return evaluate_time;
        }

        public String getEvaluate_teacher_id() {
            return evaluate_teacher_id;
        }

        public String getEvaluate_teacher_name() {
            return evaluate_teacher_name;
        }
    }
}
