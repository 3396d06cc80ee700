/*
 * Pairs a title string with an int drawable in two public, mutable fields.
 */
package net.raltadex.bean;

public class Group {
    public String title;
    public int drawable;

    public Group(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }
}
