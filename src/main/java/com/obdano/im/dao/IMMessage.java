/*
 * Models one chat message together with its database row: ids, conversation, sender and receiver
 * uids, time in seconds, type, status, and a JSON content string plus an ext string. A message is
 * built either by create, which gives a new local message a fresh local id, or by fromJSON, which
 * merges a server record into a stored row found by remote id or by local id and then saves it.
 * Local ids come from a counter shared by every instance and seeded once from the database. The
 * content and ext strings each keep a parsed JSONObject beside them, and every setter or update
 * method writes the string and its parsed copy back in step.
 */
package com.obdano.im.dao;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMessage {

    /**
     * 普通状态
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 发送中
     */
    public static final int STATUS_SENDING = 1;
    /**
     * 发送失败
     */
    public static final int STATUS_SEND_FAILED = 2;
    /**
     * 违禁词
     */
    public static final int STATUS_BAD_WORD = 3;
    /**
     * 被拒绝
     */
    public static final int STATUS_REFUSED = 4;


    /**
     * 文字消息
     */
    public static final String TYPE_TEXT = "TEXT";
    /**
     * 图片消息
     */
    public static final String TYPE_IMAGE = "IMAGE";
    /**
     * 视频消息
     */
    public static final String TYPE_VIDEO = "VIDEO";
    /**
     * 语音消息
     */
    public static final String TYPE_AUDIO = "AUDIO";
    /**
     * 链接卡片
     */
    public static final String TYPE_LINK = "CARD";
    /**
     * 提示消息
     */
    public static final String TYPE_TIP = "TIP";


    /**
     * Row key, given out by generateLocalId; fromJSON looks a message up by it when the server's
     * "sn" matches.
     */
    private int localId;
    /**
     * Server id taken from the record's "id"; 0 means the server has not assigned one yet, which
     * isSame relies on.
     */
    private int remoteId;
    private String conversationId;
    private int fromUid;
    private int toUid;
    /**
     * Held in seconds: getTimeSec returns it unchanged and getTimeMills multiplies it by 1000.
     */
    private long time;
    private String type;
    /**
     * 1 marks a local message (see setIsLocal and isLocalMessage); any other value counts as not
     * local.
     */
    private int localSign;
    private int status;
    /**
     * Starts as an empty JSON object so that a new message parses to {} rather than failing.
     */
    private String content = "{}";
    private String ext;

    /**
     * Parsed copy of ext; setExt and setExtInfo keep it in step with the string.
     */
    private JSONObject extInfo = new JSONObject();

    /**
     * Cache of the parsed content; null means not parsed yet, and setContent clears it so the next
     * read parses the new string.
     */
    private JSONObject contentObject = null;

    /**
     * Shared across all messages and threads; 0 means not yet seeded from the database.
     */
    private static final AtomicInteger LAST_LOCAL_ID = new AtomicInteger();


    IMMessage() {

    }

    void generateLocalId() {
        long currentTime = System.currentTimeMillis();
        // Keeps the last eight decimal digits of the millisecond clock, which always fits in an
        // int: 1,700,000,012,345 gives 12,345.
        int clockId = (int) (currentTime - currentTime / 100000000L * 100000000L);
        // The first id of a run starts above the largest stored one, since the clock value comes
        // round again to ids an earlier run stored.
        if (LAST_LOCAL_ID.get() == 0) {
            // compareAndSet keeps the first seed if two threads race here; with an empty table the
            // max is 0, so the check simply runs again on the next call.
            LAST_LOCAL_ID.compareAndSet(0, IMDatabase.getInstance().imDao().getMaxLocalId());
        }
        // localId is the row key: a message made in the same millisecond as the previous one takes
        // the next number instead of replacing it.
        localId = LAST_LOCAL_ID.updateAndGet(last -> Math.max(last + 1, clockId));
    }

    /**
     * Only the conversation and content are set: type, uids and time stay at their defaults and
     * status stays 0 (STATUS_NORMAL). Unlike fromJSON, this does not save the message, and a null
     * contentObj throws on toString.
     */
    public static IMMessage create(String conversationId, JSONObject contentObj) {
        IMMessage message = new IMMessage();
        message.generateLocalId();
        message.setConversationId(conversationId);
        message.setContent(contentObj.toString());
        return message;
    }

    public static IMMessage fromJSON(String conversationId, JSONObject jsonObject) {
        // Looks up by remote id first, then by "sn" read as a local id, so the server's copy of a
        // message sent from this device reuses that row and its local id instead of making a
        // second one.
        IMMessage message = IMDatabase.getInstance().imDao().getMessageByRemoteId(jsonObject.optInt("id"));
        if (message == null) {
            message = IMDatabase.getInstance().imDao().getMessageByLocalId(jsonObject.optInt("sn"));
        }
        // Only a brand-new message takes the conversationId argument; a stored one keeps its own.
        // Missing "id" or "sn" fields read as 0.
        if (message == null) {
            message = new IMMessage();
            message.generateLocalId();
            message.setConversationId(conversationId);
        }
        message.setRemoteId(jsonObject.optInt("id"));
        message.setFromUid(jsonObject.optInt("from_uid"));
        message.setToUid(jsonObject.optInt("to_uid"));
        message.setType(jsonObject.optString("msg_type"));
        message.setTime(jsonObject.optLong("time"));
        String content = jsonObject.optString("body");
        // An empty or missing body keeps the stored content, so an echoed local message does not
        // lose what it held.
        if (!TextUtils.isEmpty(content)) {
            message.setContent(content);
        }
        // Any earlier sending or failed state is reset, since the message is now known to the
        // server.
        message.setStatus(IMMessage.STATUS_NORMAL);
        IMDatabase.getInstance().imDao().insertMessage(message);
        return message;
    }


    public int getLocalId() {
        return localId;
    }

    void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLocalSign() {
        return localSign;
    }

    public void setLocalSign(int localSign) {
        this.localSign = localSign;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
        contentObject = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String getExt() {
        return ext;
    }

    /**
     * An empty ext resets extInfo to a fresh object; if the JSON is malformed, the string is still
     * stored but extInfo keeps its previous value.
     */
    void setExt(String ext) {
        this.ext = ext;
        if (TextUtils.isEmpty(ext)) {
            extInfo = new JSONObject();
        } else {
            try {
                extInfo = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the put, ext is rewritten from extInfo, so getExt returns the serialised form
     * including the new key.
     */
    public void setExtInfo(String key, Object value) {
        try {
            if (extInfo == null) {
                extInfo = new JSONObject(ext);
            }
            extInfo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ext = extInfo.toString();
    }


    public void setIsLocal(boolean isLocal) {
        localSign = isLocal ? 1 : 0;
    }

    /**
     * Equal local ids always match. Remote ids count only when both are non-zero: without that
     * check, two unsent messages with different local ids, say 500 and 501, would both have remote
     * id 0 and match.
     */
    public boolean isSame(IMMessage msg) {
        if (this.getLocalId() == msg.getLocalId()) {
            return true;
        }
        return this.getRemoteId() != 0 && msg.getRemoteId() != 0 && this.getRemoteId() == msg.getRemoteId();
    }


    public int getToUid() {
        return toUid;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getContent() {
        // Also repairs the field, so later reads and toString show {} instead of null or empty.
        if (TextUtils.isEmpty(content)) {
            content = "{}";
        }
        return content;
    }

    public long getTimeSec() {
        return time;
    }

    public long getTimeMills() {
        // Seconds to milliseconds in long arithmetic: 1,700,000,000 becomes 1,700,000,000,000.
        return time * 1000;
    }


    public boolean isLocalMessage() {
        return localSign == 1;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the cached object once it is parsed. An empty content caches a new empty object.
     * Malformed content returns null without caching anything, so every call parses the string
     * again.
     */
    public JSONObject getContentJSON() {
        if (contentObject != null) {
            return contentObject;
        }
        if (TextUtils.isEmpty(content)) {
            contentObject = new JSONObject();
        } else {
            try {
                contentObject = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return contentObject;
    }

    /**
     * 附加额外的内容字段的extra
     */
    public JSONObject getContentExtraJSON() {
        // When "extra" is missing or content will not parse, a new detached object is returned, so
        // writing to it does not change the message; use updateContentExtra instead.
        JSONObject contentJSON = getContentJSON();
        JSONObject jsonObject = contentJSON == null ? null : contentJSON.optJSONObject("extra");
        if (jsonObject != null) {
            return jsonObject;
        }
        return new JSONObject();
    }

    /**
     * Changes the cached object in place and re-serialises content, leaving the cache valid
     * without going through setContent. Does nothing when the content will not parse.
     */
    public void updateContentAttribute(String key, Object value) {
        contentObject = getContentJSON();
        if (contentObject == null) {
            return;
        }
        try {
            contentObject.put(key, value);
            content = contentObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates "extra" if it is absent: with content {"a":1}, calling ("w",2) gives
     * {"a":1,"extra":{"w":2}}.
     */
    public void updateContentExtra(String key, Object value) {
        contentObject = getContentJSON();
        if (contentObject == null) {
            return;
        }
        try {
            JSONObject jsonObject = contentObject.optJSONObject("extra");
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put(key, value);
            contentObject.put("extra", jsonObject);
            content = contentObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Bad-word, refused and send-failed all count as failed; normal and sending do not.
     */
    public boolean isSendFailed() {
        return getStatus() == STATUS_BAD_WORD || getStatus() == STATUS_REFUSED || getStatus() == STATUS_SEND_FAILED;
    }

    public JSONObject getExtInfo() {
        if (extInfo == null) {
            try {
                extInfo = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extInfo;
    }

    /**
     * Leaves ext out of the printed fields.
     */
    @Override
    public String toString() {
        return "IMMessage{" +
                "localId=" + localId +
                ", remoteId=" + remoteId +
                ", conversationId='" + conversationId + '\'' +
                ", fromUid=" + fromUid +
                ", toUid=" + toUid +
                ", time=" + time +
                ", type=" + type +
                ", localSign=" + localSign +
                ", status=" + status +
                ", content='" + content + '\'' +
                '}';
    }
}
