package com.obdano.im.dao;

/**
 * A contact row of the IMContact table: the profile shown for a chat partner, and whether this
 * user has blocked them.
 */
public class IMContact {
    private int uid;
    private int type; // 联系人类型
    private String nickname;
    private String avatar;
    private int gender; // 1-男 2-女
    private int blocked; // 1-已屏蔽

    public IMContact() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked == 1;
    }
}
