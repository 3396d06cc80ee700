/*
 * Plain holder for one moment post: the poster's name, text, a time string, its comments and its
 * image addresses. The two lists are stored and returned by reference, so changes made through
 * getComments or getImgs show up in the bean. Both lists stay null until their setters are called.
 */
package net.raltadex.bean;

import java.util.List;

/**
 * 动态（问答圈）：发布人、内容、时间、评论和图片
 */
public class MomentBean {

    private String userName;
    private String momentContent;
    private String time;
    private List<CommentBean> comments;
    private List<String> imgs;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
