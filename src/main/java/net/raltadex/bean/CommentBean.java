/*
 * Plain holder for one comment on a moment, with only a default constructor, so every field is
 * filled through setters. type stays 0 until set, and replyName only matters for replies.
 */
package net.raltadex.bean;

/**
 * 评论：type 1 为评论，2 为回复（replyName 为被回复的人）
 */
public class CommentBean {

    private String name;
    private String replyName;
    private String content;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
