/*
 * Turns a stored message into a one-line display string chosen by its type. Text, tip and card
 * messages read one field from the JSON content, and the other known types get a fixed label.
 */
package com.obdano.im.common;

import com.obdano.im.dao.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMMessageUtil {
    /**
     * 返回消息的显示文本
     */
    public static String getMessageText(IMMessage message) {
        if (message.getType().equals("TEXT")) {
            JSONObject content;
            try {
                // Content must be a JSON object holding "text"; malformed JSON or a missing key
                // falls through to "parse error".
                content = new JSONObject(message.getContent());
                return content.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "parse error";
        }
        else if (message.getType().equals("TIP")) {
            try {
                JSONObject content = new JSONObject(message.getContent());
                return content.getString("tip");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "parse error";
        }
        else if (message.getType().equals("IMAGE")) {
            return "[图片]";
        }
        else if (message.getType().equals("CARD")) {
            try {
                JSONObject object = new JSONObject(message.getContent());
                // A card whose title is "Sale" shows as "[Sale]".
                return "[" + object.getString("title") + "]";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "parse error";
        }
        else if (message.getType().equals("AUDIO")) {
            return "[语音]";
        }
        else if (message.getType().equals("VIDEO")) {
            return "[视频]";
        }

        // Any type not matched above, such as "FILE", gets this fallback label.
        return "未知消息类型";
    }
}
