/*
 * Plain holder for one selectable label. tag holds the selected flag, starts false and is flipped
 * with setTag; id stays 0 until set.
 */
package net.raltadex.bean;

/**
 * 标签：id、名称、是否选中
 */
public class LabelBean {

    private int id;
    private String name;
    private boolean tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
