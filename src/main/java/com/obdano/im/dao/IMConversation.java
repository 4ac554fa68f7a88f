/*
 * Holds one conversation row and its helpers. Static methods build and classify conversation ids,
 * while each instance keeps scalar flags and a JSON string of contact uids. The uid list is parsed
 * lazily from contactUidArr into contactUidList, and each add or remove rewrites that JSON and
 * saves the whole row through IMDatabase's IMDao. The last message object is not a column in the
 * table schema; it is set together with its local id.
 */
package com.obdano.im.dao;

import com.teltaria.framework.net.ApiGsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IMConversation {
    // 0-单聊 1-群聊
    public static final int TYPE_P2P = 0;
    public static final int TYPE_GROUP = 1;

    private String id = ""; // 会话ID 单聊：$max_uid@$min_uid；群聊：$groupId

    private int type; // 会话类型 0-单聊 1-群聊
    private String title; // 会话标题名
    private String icon; // 会话标题图标
    private String contactUidArr; // 会话联系人uid, json数组
    private String extraAttr; // 扩展属性
    private int lastMsgLocalId; // 最后一条消息id
    private int unread = 0; // 未读消息
    private int mute; // 是否消息免打扰
    private int pinned; // 是否置顶
    private int special; // 特殊会话标记

    /**
     * Cache of contactUidArr; an empty list means it is not parsed yet, so each reader refills it
     * when it is empty.
     */
    private final List<Integer> contactUidList = new ArrayList<>(); // 由 contactUidArr 解析得到的uid列表

    /**
     * "20@7" matches two digit runs joined by @ and counts as P2P; "20", "g5" or "20@x" count as
     * group ids.
     */
    public static int judgeConversationTypeById(String conversationId) {
        // 单聊：$max_uid@$min_uid；群聊：$groupId
        if (conversationId.matches("(\\d+)@(\\d+)")) {
            return TYPE_P2P;
        }
        else {
            return TYPE_GROUP;
        }
    }

    /**
     * 单聊：$max_uid@$min_uid；群聊：$groupId
     */
    public static String generateP2PConversationId(int uid1, int uid2) {
        // Ordering the uids by size makes the id independent of argument order: (7, 20) and (20,
        // 7) both give "20@7".
        int maxUid = Math.max(uid1, uid2);
        int minUid = Math.min(uid1, uid2);

        StringBuilder sb = new StringBuilder();
        sb.append(maxUid).append("@").append(minUid);

        return sb.toString();
    }

    public static int getTypeCode(String type) {
        switch (type) {
            // The default label shares the P2P branch, so any string other than "GROUP" yields 0.
            default:
            case "P2P":
                return 0;
            case "GROUP":
                return 1;
        }
    }

    public void setId(String id) {
        // Null is stored as "" because the id column is declared NOT NULL.
        this.id = id == null ? "" : id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    String getContactUidArr() {
        return contactUidArr;
    }

    void setContactUidArr(String contactUidArr) {
        this.contactUidArr = contactUidArr;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unread;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLastMsgLocalId() {
        return lastMsgLocalId;
    }

    public void setLastMsgLocalId(int msgId) {
        this.lastMsgLocalId = msgId;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getExtraAttr() {
        return extraAttr;
    }

    public void setExtraAttr(String extraAttr) {
        this.extraAttr = extraAttr;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    // contactUid
    public void removeContactUid(int uid) {
        // A list emptied by an earlier removal is parsed again from contactUidArr, which by then
        // holds "[]", so no old uids come back.
        if (contactUidList.isEmpty()) {
            contactUidList.addAll(ApiGsonParser.fromJSONArray(contactUidArr, Integer.class));
        }
        if (contactUidList.contains(uid)) {
            // Boxing makes this call remove(Object), which deletes the uid by value instead of
            // using it as a list index.
            contactUidList.remove(Integer.valueOf(uid));
        }

        JSONArray array = ApiGsonParser.toJSONArray(contactUidList);
        if (array != null) {
            contactUidArr = array.toString();
        }
        else {
            // Falls back to an empty JSON array when conversion returns null, which matches the
            // column default.
            contactUidArr = "[]";
        }

        // Each change rewrites the full row at once, including any unsaved edits to other fields.
        IMDatabase.getInstance().imDao().updateConversation(this);
    }

    public void addContactUid(int uid) {
        if (contactUidList.isEmpty()) {
            contactUidList.addAll(ApiGsonParser.fromJSONArray(contactUidArr, Integer.class));
        }
        // Adding a uid that is already present leaves the list as it is, but the row is still
        // rewritten and saved.
        if (!contactUidList.contains(uid)) {
            contactUidList.add(uid);
        }

        JSONArray array = ApiGsonParser.toJSONArray(contactUidList);
        if (array != null) {
            contactUidArr = array.toString();
        }
        else {
            contactUidArr = "[]";
        }

        IMDatabase.getInstance().imDao().updateConversation(this);
    }

    public List<Integer> getContactUids() {
        if (contactUidList.isEmpty()) {
            contactUidList.addAll(ApiGsonParser.fromJSONArray(contactUidArr, Integer.class));
        }
        return contactUidList;
    }

    // lastMessage
    private IMMessage lastMessage;

    public void setLastMessage(IMMessage message) {
        // A null message is ignored, and the previous message and lastMsgLocalId are kept.
        if (message == null) return;

        this.lastMessage = message;
        this.lastMsgLocalId = message.getLocalId();
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    // convenient method
    public boolean isMuted() {
        // Only exactly 1 counts as muted, so 2 or -1 read as false; isPinned and
        // isSpecialConversation work the same way.
        return mute == 1;
    }

    public boolean isSpecialConversation() {
        return special == 1;
    }

    public boolean isPinned() {
        return pinned == 1;
    }

    @Override
    public String toString() {
        return "IMConversation{" +
               "id='" + id + '\'' +
               ", type=" + type +
               ", title='" + title + '\'' +
               ", icon='" + icon + '\'' +
               ", contactUidArr='" + contactUidArr + '\'' +
               ", extraAttr='" + extraAttr + '\'' +
               ", lastMsgLocalId=" + lastMsgLocalId +
               ", unread=" + unread +
               ", mute=" + mute +
               ", pinned=" + pinned +
               ", special=" + special +
               ", contactUidList=" + contactUidList +
               '}';
    }
}
