/*
 * Describes one activity record outside the BaseBean response shape: title, content, activity and
 * kindergarten ids, and publish time. It also holds the publisher's id, name, face and role type,
 * plus picture data in two forms. fastjson maps the snake_case JSON keys onto the camelCase fields
 * via @JSONField, and the accessors are plain get/set pairs with no checks. publisher_roletype is
 * held as a string, so any comparison against role values has to be done on text.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class EventBean {
    @JSONField(name = "activity_content")
    private String activityContent;
    @JSONField(name = "activity_id")
    private String activityId;
    @JSONField(name = "activity_title")
    private String activityTitle;
    private String[] eventPhotoUrls;
    @JSONField(name = "kindergarten_id")
    private String kindergartenId;
    @JSONField(name = "picture_url_list")
    private String pictureUrlList;
    @JSONField(name = "publish_time")
    private String publishTime;
    @JSONField(name = "publisher_face")
    private String publisherFace;
    @JSONField(name = "publisher_id")
    private String publisherId;
    @JSONField(name = "publisher_name")
    private String publisherName;

    @JSONField(name = "publisher_roletype")
    private String publisherRoletype;

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String[] getEventPhotoUrls() {
        return eventPhotoUrls;
    }

    /**
     * Stores the caller's array reference itself, so later edits to that array are visible through
     * getEventPhotoUrls.
     */
    public void setEventPhotoUrls(String[] eventPhotoUrls) {
        this.eventPhotoUrls = eventPhotoUrls;
    }

    public String getKindergartenId() {
        return kindergartenId;
    }

    public void setKindergartenId(String kindergartenId) {
        this.kindergartenId = kindergartenId;
    }

    public String getPictureUrlList() {
        return pictureUrlList;
    }

    public void setPictureUrlList(String pictureUrlList) {
        this.pictureUrlList = pictureUrlList;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherRoletype() {
        return publisherRoletype;
    }

    public void setPublisherRoletype(String publisherRoletype) {
        this.publisherRoletype = publisherRoletype;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublisherFace() {
        return publisherFace;
    }

    public void setPublisherFace(String publisherFace) {
        this.publisherFace = publisherFace;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
}
