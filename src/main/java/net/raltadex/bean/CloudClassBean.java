/*
 * Wraps a response whose root is a list of daily course entries. Each Root holds the course id and
 * date plus text for slots named breakfast, breakfast_after, class_one, class_two, class_three,
 * lunch and siesta. No field carries @JSONField, so unlike AdvertBean the underscored field and
 * accessor names are the names the JSON keys must match. Every Root value is a string, and any key
 * missing from the JSON leaves its field null.
 */
package net.raltadex.bean;

import java.util.List;

/**
 * The root field is package-private, so code in net.raltadex.bean can read it without the getter.
 */
public class CloudClassBean extends BaseBean{
    /**
     * Null until set; the list is stored as given.
     */
    List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    /**
     * Inner, non-static: each Root needs an enclosing CloudClassBean instance to exist.
     */
    public class Root{
        private String breakfast;
        private String breakfast_after;
        private String class_one;
        private String class_three;
        private String class_two;
        /**
         * course_date stays a string; nothing here parses or checks its format.
         */
        private String course_date;
        private String course_id;
        private String lunch;
        private String siesta;

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setCourse_date(String course_date) {
            this.course_date = course_date;
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        public void setClass_one(String class_one) {
            this.class_one = class_one;
        }

        public void setBreakfast_after(String breakfast_after) {
            this.breakfast_after = breakfast_after;
        }

        public void setClass_two(String class_two) {
            this.class_two = class_two;
        }

        public void setLunch(String lunch) {
            this.lunch = lunch;
        }

        public void setSiesta(String siesta) {
            this.siesta = siesta;
        }

        public void setClass_three(String class_three) {
            this.class_three = class_three;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_date() {
            return course_date;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public String getClass_one() {
            return class_one;
        }

        public String getBreakfast_after() {
            return breakfast_after;
        }

        public String getClass_two() {
            return class_two;
        }

        public String getLunch() {
            return lunch;
        }

        public String getSiesta() {
            return siesta;
        }

        public String getClass_three() {
            return class_three;
        }
    }
}
