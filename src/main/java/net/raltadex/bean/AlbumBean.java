/*
 * Describes one album record on its own, without BaseBean's result fields: content text, ids, the
 * publishing teacher's details, a publish time and picture data in two forms. fastjson binds the
 * snake_case JSON keys to the camelCase fields through @JSONField. The parser uses the no-argument
 * constructor and setters, while the full constructor lets callers build an album directly. Every
 * value is a string, so ids and times keep exactly the text they arrive with.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AlbumBean {
    @JSONField(name = "album_content")
    private String albumContent;
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "album_title")
    private String albumTitle;
    @JSONField(name = "class_id")
    private String classId;
    private String[] pictureList;
    @JSONField(name = "picture_url_list")
    private String pictureUrlList;
    @JSONField(name = "publish_teacher_face")
    private String publishTeacherFace;
    @JSONField(name = "publish_teacher_id")
    private String publishTeacherId;
    @JSONField(name = "publish_teacher_name")
    private String publishTeacherName;
    @JSONField(name = "publish_time")
    private String publishTime;

    public AlbumBean() {
    }

    /**
     * Assigns each argument straight to its field. pictureList keeps the caller's array reference,
     * so later changes to that array show in the album.
     */
    public AlbumBean(String albumContent, String albumId, String albumTitle, String classId, String[] pictureList,
                     String pictureUrlList, String publishTeacherFace, String publishTeacherId,
                     String publishTeacherName, String publishTime) {
        this.albumContent = albumContent;
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.classId = classId;
        this.pictureList = pictureList;
        this.pictureUrlList = pictureUrlList;
        this.publishTeacherFace = publishTeacherFace;
        this.publishTeacherId = publishTeacherId;
        this.publishTeacherName = publishTeacherName;
        this.publishTime = publishTime;
    }

    public String getAlbumContent() {
        return albumContent;
    }

    public void setAlbumContent(String albumContent) {
        this.albumContent = albumContent;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String[] getPictureList() {
        return pictureList;
    }

    /**
     * Replaces the reference only; no copy of the array is taken.
     */
    public void setPictureList(String[] pictureList) {
        this.pictureList = pictureList;
    }

    public String getPictureUrlList() {
        return pictureUrlList;
    }

    public void setPictureUrlList(String pictureUrlList) {
        this.pictureUrlList = pictureUrlList;
    }

    public String getPublishTeacherId() {
        return publishTeacherId;
    }

    public void setPublishTeacherId(String publishTeacherId) {
        this.publishTeacherId = publishTeacherId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTeacherFace() {
        return publishTeacherFace;
    }

    public void setPublishTeacherFace(String publishTeacherFace) {
        this.publishTeacherFace = publishTeacherFace;
    }

    public String getPublishTeacherName() {
        return publishTeacherName;
    }

    public void setPublishTeacherName(String publishTeacherName) {
        this.publishTeacherName = publishTeacherName;
    }
}
