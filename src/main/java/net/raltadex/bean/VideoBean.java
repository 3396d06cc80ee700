/*
 * Plain holder for one video: name, author, a price string, video and cover addresses and a play
 * count. It implements Serializable so a whole VideoBean can be put into an Intent or Bundle
 * extra. Every field except name can be set only through the six-argument constructor.
 */
package net.raltadex.bean;

import java.io.Serializable;

/**
 * 视频：名称、作者、价格、视频地址、封面地址、播放次数
 */
public class VideoBean implements Serializable {

    private String name;
    private String author;
    private String price;
    private String videoUrl;
    private String imgUrl;
    private long frequence;

    public VideoBean() {
    }

    public VideoBean(String name, String author, String price, String videoUrl, String imgUrl, long frequence) {
        this.name = name;
        this.author = author;
        this.price = price;
        this.videoUrl = videoUrl;
        this.imgUrl = imgUrl;
        this.frequence = frequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPrice() {
        return price;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getFrequence() {
        return frequence;
    }
}
