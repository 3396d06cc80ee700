/*
 * Plain holder for a user's login name, nickname and head image address, each with a getter and
 * setter and all null until set; no checks are done on the values.
 */
package net.raltadex.model;

public class UserModel {

    private String username;
    private String nickname;
    private String headUrl;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
