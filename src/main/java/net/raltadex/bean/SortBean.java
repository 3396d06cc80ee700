/*
 * Holds a teacher's id, name and head string plus sortLetters, all private strings with plain
 * get/set pairs and no parsing or checks. Unlike the response beans, it extends nothing and has no
 * @JSONField.
 */
package net.raltadex.bean;

public class SortBean {
    private String teacher_Id;
    private String teacher_name;
    private String teacher_head;
    /**
     * Null until setSortLetters is called; nothing here derives it from teacher_name.
     */
    private String sortLetters;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_Id() {
        return teacher_Id;
    }

    public void setTeacher_Id(String teacher_Id) {
        this.teacher_Id = teacher_Id;
    }

    public String getTeacher_head() {
        return teacher_head;
    }

    public void setTeacher_head(String teacher_head) {
        this.teacher_head = teacher_head;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
