/*
 * Plain holder for one story audio item. Name, path and count are set by the three-argument
 * constructor, while isPlaying starts false and is toggled through setIsPlaying so a list can mark
 * its current item.
 */
package net.raltadex.bean;

/**
 * 故事音频：名称、播放地址、播放次数；isPlaying 标记列表里正在播放的一项
 */
public class BabyStoryBean {

    private String name;
    private String path;
    private long count;
    private boolean isPlaying;

    public BabyStoryBean() {
    }

    public BabyStoryBean(String name, String path, long count) {
        this.name = name;
        this.path = path;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public long getCount() {
        return count;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
