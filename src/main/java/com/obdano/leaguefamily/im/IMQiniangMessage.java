/*
 * Gson fills the private fields by reflection from the notice JSON, and the class has no setters,
 * so callers can only read it through the getters.
 */
package com.obdano.leaguefamily.im;

import com.google.gson.annotations.SerializedName;

/**
 * 奇娘播报：msg/im/v1/notice/list 的一条公告
 */
public class IMQiniangMessage {
    private String title;
    private String content;
    private String imgurl;
    private String link;
    /**
     * Gson maps the JSON key created_at here, while the other fields take keys equal to their
     * names.
     */
    @SerializedName("created_at")
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLink() {
        return link;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
