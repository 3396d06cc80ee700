/*
 * Plain holder for one school activity. Only title has a setter, so details and imgUrls are
 * read-only through this class.
 */
package net.raltadex.bean;

import java.util.List;

/**
 * 学校活动：标题、详情、图片地址
 */
public class SchoolActivtyBean {

    private String title;
    private String details;
    private List<String> imgUrls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
