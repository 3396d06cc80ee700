/*
 * Plain holder for one chat contact. userId and portraitUri can only be set through the
 * three-argument constructor, while the display name can also be changed later with setUserName.
 */
package net.raltadex.bean;

/**
 * 聊天联系人：id、名字、头像地址
 */
public class FriendBean {

    private String userId;
    private String userName;
    private String portraitUri;

    public FriendBean() {
    }

    public FriendBean(String userId, String userName, String portraitUri) {
        this.userId = userId;
        this.userName = userName;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
