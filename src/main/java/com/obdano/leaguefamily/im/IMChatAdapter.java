/*
 * Renders one conversation's messages as rows of three kinds and lets the user resend failed
 * messages and play audio or video. init has to run before rows are bound, since it installs the
 * message list and supplies the conversation and manager that setData and resend read.
 * getItemViewType sorts each message into a tip, own or other row; onCreateDataViewHolder turns
 * that type into a MessageHolder that inflates at most one side layout, and setData then fills the
 * time, avatar, send status and content of that holder. notifyDataRangeInserted maps data
 * positions to list positions when messages are added.
 */
package com.obdano.leaguefamily.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.teltaria.framework.list.BaseRecyclerViewAdapter;
import com.teltaria.framework.list.BaseRecyclerViewHolder;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.im.audio.AudioPlayManager;
import com.obdano.im.common.IMDateUtil;
import com.obdano.im.common.IMMessageUtil;
import com.obdano.im.dao.IMContact;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.databinding.ContentLeftMsgBinding;
import com.obdano.im.databinding.ContentMsgLinkBinding;
import com.obdano.im.databinding.ContentRightMsgBinding;
import com.obdano.im.databinding.ItemChatMessageBinding;
import com.obdano.im.manager.IMContactManager;
import com.obdano.im.manager.IMMessageManager;
import com.obdano.video.CommonMomentVideoPlayActivity;
import com.obdano.video.VideoUtils;

import org.json.JSONObject;

/**
 * 聊天消息列表：别人的消息在左，自己的在右，提示及本地消息居中。数据源是 IMMessageManager 的消息列表本身。
 */
public class IMChatAdapter extends BaseRecyclerViewAdapter<IMMessage, IMChatAdapter.MessageHolder> {
    /**
     * These are returned only after the base class reported 0 for a position; TYPE_TIP holders
     * inflate neither side stub.
     */
    private static final int TYPE_LEFT = 1;
    private static final int TYPE_RIGHT = 2;
    private static final int TYPE_TIP = 3;
    /**
     * 与上一条相隔超过 5 分钟才显示时间
     */
    private static final long TIME_GAP_SEC = 5 * 60;

    /**
     * Both stay null until init; setData and resend check for null rather than failing.
     */
    private IMConversation conversation;
    private IMMessageManager messageManager;

    public IMChatAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before the list is shown; the conversation later supplies the fallback
     * avatar, the official badge and the video title.
     */
    public void init(IMConversation conversation, IMMessageManager messageManager) {
        this.conversation = conversation;
        this.messageManager = messageManager;
        setDataSource(messageManager.getMessageList());
    }

    /**
     * Worked case: with one header getDataPosition(0) is -1, so data position 5 with count 2
     * notifies list positions 6 and 7.
     */
    public void notifyDataRangeInserted(int dataPosition, int count) {
        // getDataPosition(0) is minus the header count.
        notifyItemRangeInserted(dataPosition - getDataPosition(0), count);
    }

    /**
     * 最后一行的列表位置
     */
    public int getLastIndex() {
        // An empty list gives 0 instead of -1, so the result is never negative.
        return Math.max(getItemCount() - 1, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-zero type from the base class marks a row that is not a message and is returned
        // untouched.
        int type = super.getItemViewType(position);
        if (type != 0) {
            return type;
        }
        IMMessage message = getFromDataSource(getDataPosition(position));
        // Local and tip messages are centred whoever sent them.
        if (message.isLocalMessage() || IMMessage.TYPE_TIP.equals(message.getType())) {
            return TYPE_TIP;
        }
        // Only a sender equal to the logged-in user goes right; every other sender, including one
        // with no contact entry, goes left.
        return message.getFromUid() == IMContactManager.getInstance().getSelfUid() ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    protected MessageHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The view type decides which side stub MessageHolder inflates, so a holder serves one
        // kind of row for its whole life.
        ItemChatMessageBinding binding = ItemChatMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageHolder(binding, viewType);
    }

    @Override
    protected void setData(MessageHolder holder, int position, IMMessage message) {
        // 时间
        IMMessage previous = position > 0 ? getFromDataSource(position - 1) : null;
        // getTime values are compared against the 300 gap: a message at 1301 after one at 1000
        // shows its time, one at 1300 does not, and the first message always shows it; the label
        // is built from getTimeMills.
        boolean showTime = previous == null || message.getTime() - previous.getTime() > TIME_GAP_SEC;
        holder.binding.tvMsgTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            holder.binding.tvMsgTime.setText(IMDateUtil.parseConversationDate(message.getTimeMills()));
        }

        // 提示消息
        if (holder.left == null && holder.right == null) {
            // Only TYPE_TIP holders have neither side layout; a null type shows empty text, and
            // returning here skips the avatar and content steps that need a side layout.
            holder.binding.tvLocalMessage.setVisibility(View.VISIBLE);
            holder.binding.tvLocalMessage.setText(message.getType() == null ? "" : IMMessageUtil.getMessageText(message));
            return;
        }
        // Side rows keep the centred label of the shared item layout hidden.
        holder.binding.tvLocalMessage.setVisibility(View.GONE);

        // 头像、发送状态
        if (holder.left != null) {
            IMContact contact = IMContactManager.getInstance().findContact(message.getFromUid());
            // The avatar falls back from the contact's avatar to the conversation icon, then to
            // null when neither exists.
            String avatar = contact != null ? contact.getAvatar() : conversation == null ? null : conversation.getIcon();
            holder.sdvAvatar.setImageURI(toUri(avatar));
            holder.left.ivOfficialV.setVisibility(conversation != null && conversation.isSpecialConversation() ? View.VISIBLE : View.GONE);
        } else {
            holder.sdvAvatar.setImageURI(toUri(IMContactManager.getInstance().getSelfAvatar()));
            holder.right.pbSending.setVisibility(message.getStatus() == IMMessage.STATUS_SENDING ? View.VISIBLE : View.GONE);
            holder.right.ivSendFailed.setVisibility(message.isSendFailed() ? View.VISIBLE : View.GONE);
            // Rebound on every bind, so a reused holder resends the message it shows now and not
            // an earlier one.
            holder.right.ivSendFailed.setOnClickListener(v -> resend(message));
        }

        // 内容
        JSONObject content = message.getContentJSON();
        // A missing body or extra becomes an empty object, so the opt calls below yield their
        // defaults, an empty string or 0.
        if (content == null) {
            content = new JSONObject();
        }
        JSONObject extra = content.optJSONObject("extra");
        if (extra == null) {
            extra = new JSONObject();
        }
        // Every content view is reset first because a reused holder may still show the views of
        // another message type; the switch then shows one of them.
        holder.contentBubble.setVisibility(View.VISIBLE);
        holder.tvContentText.setVisibility(View.GONE);
        holder.fiImage.setVisibility(View.GONE);
        holder.contentAudio.setVisibility(View.GONE);
        holder.contentVideo.setVisibility(View.GONE);
        if (holder.link != null) {
            holder.link.getRoot().setVisibility(View.GONE);
        }
        String type = message.getType() == null ? "" : message.getType();
        switch (type) {
            case IMMessage.TYPE_TEXT:
                holder.tvContentText.setVisibility(View.VISIBLE);
                holder.tvContentText.setText(content.optString("text"));
                break;
            case IMMessage.TYPE_IMAGE: {
                holder.fiImage.setVisibility(View.VISIBLE);
                holder.fiImage.setImageURI(toUri(content.optString("url")));
                int width = extra.optInt("width");
                int height = extra.optInt("height");
                // The ratio is set only when both sides are positive, which avoids dividing by
                // zero; 400 by 300 gives about 1.33.
                if (width > 0 && height > 0) {
                    holder.fiImage.setAspectRatio((float) width / height);
                }
                break;
            }
            case IMMessage.TYPE_AUDIO: {
                String url = content.optString("url");
                holder.contentAudio.setVisibility(View.VISIBLE);
                // A duration of 12 is shown as 12 followed by a double quote mark.
                holder.tvAudioDuration.setText(extra.optInt("duration") + "\"");
                holder.contentAudio.setOnClickListener(v -> {
                    // Tapping toggles: it stops if this url is the one playing and starts it
                    // otherwise.
                    if (AudioPlayManager.getInstance().isPlaying(url)) {
                        AudioPlayManager.getInstance().stopPlay();
                    } else {
                        AudioPlayManager.getInstance().startPlay(url);
                    }
                });
                break;
            }
            case IMMessage.TYPE_VIDEO: {
                String url = content.optString("url");
                holder.contentVideo.setVisibility(View.VISIBLE);
                holder.fiCover.setImageURI(toUri(content.optString("coverUrl")));
                // The duration is multiplied by 1000 before formatting, so 65 becomes 65000.
                holder.tvDuration.setText(VideoUtils.formatDuration(extra.optLong("duration") * 1000));
                holder.contentVideo.setOnClickListener(v -> {
                    Intent intent = new Intent(context, CommonMomentVideoPlayActivity.class);
                    intent.putExtra("url", url);
                    // conversation is read when the tap happens; a null conversation gives an
                    // empty title.
                    intent.putExtra("title", conversation == null ? "" : conversation.getTitle());
                    context.startActivity(intent);
                });
                break;
            }
            case IMMessage.TYPE_LINK: {
                holder.contentBubble.setVisibility(View.GONE);
                // A ViewStub can be inflated only once, so the link binding is created on the
                // holder's first link message and reused afterwards.
                if (holder.link == null) {
                    holder.link = ContentMsgLinkBinding.bind(holder.stubLink.inflate());
                }
                holder.link.getRoot().setVisibility(View.VISIBLE);
                holder.link.tvTitle.setText(content.optString("title"));
                holder.link.tvContentText.setText(content.optString("text"));
                String image = content.optString("image");
                holder.link.sdvImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
                holder.link.sdvImage.setImageURI(toUri(image));
                // 已领取的附件不再显示入口
                boolean received = message.getExtInfo() != null && message.getExtInfo().optInt("received") == 1;
                // The divider and the view-more entry show only when actionUrl is non-empty and
                // received is not 1; a missing extInfo counts as not received.
                boolean hasAction = !TextUtils.isEmpty(content.optString("actionUrl")) && !received;
                holder.link.divider.setVisibility(hasAction ? View.VISIBLE : View.GONE);
                holder.link.viewMore.setVisibility(hasAction ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                // Any other type, including an empty one, falls back to the text IMMessageUtil
                // builds for the message.
                holder.tvContentText.setVisibility(View.VISIBLE);
                holder.tvContentText.setText(IMMessageUtil.getMessageText(message));
                break;
        }
    }

    private void resend(IMMessage message) {
        // Returns without action when init has not supplied a manager.
        if (messageManager == null) {
            return;
        }
        // Subscribing starts the resend; no code here reacts to its outcome.
        messageManager.resend(message).subscribe(new ApiSubscriber<>());
    }

    /**
     * 本地文件路径转成 file:// 地址
     */
    private static String toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? "file://" + url : url;
    }

    /**
     * The side fields alias views of whichever side layout was inflated, so setData fills both
     * sides through one set of names; for tip rows they all stay null.
     */
    static class MessageHolder extends BaseRecyclerViewHolder {
        final ItemChatMessageBinding binding;
        ContentLeftMsgBinding left;
        ContentRightMsgBinding right;
        /**
         * Stays null until setData meets the first link message for this holder.
         */
        ContentMsgLinkBinding link;

        FrameLayout contentBubble;
        TextView tvContentText;
        FrescoImage fiImage;
        LinearLayout contentAudio;
        TextView tvAudioDuration;
        CardView contentVideo;
        FrescoImage fiCover;
        TextView tvDuration;
        FrescoImage sdvAvatar;
        ViewStub stubLink;

        MessageHolder(ItemChatMessageBinding binding, int viewType) {
            super(binding.getRoot());
            this.binding = binding;
            // The chosen stub is inflated here, once per holder; setData tells left from right by
            // which binding is non-null.
            if (viewType == TYPE_LEFT) {
                left = ContentLeftMsgBinding.bind(binding.stubLayoutLeft.inflate());
                contentBubble = left.contentBubble;
                tvContentText = left.tvContentText;
                fiImage = left.fiImage;
                contentAudio = left.contentAudio;
                tvAudioDuration = left.tvAudioDuration;
                contentVideo = left.contentVideo;
                fiCover = left.fiCover;
                tvDuration = left.tvDuration;
                sdvAvatar = left.sdvAvatar;
                stubLink = left.stubLink;
            } else if (viewType == TYPE_RIGHT) {
                right = ContentRightMsgBinding.bind(binding.stubLayoutRight.inflate());
                contentBubble = right.contentBubble;
                tvContentText = right.tvContentText;
                fiImage = right.fiImage;
                contentAudio = right.contentAudio;
                tvAudioDuration = right.tvAudioDuration;
                contentVideo = right.contentVideo;
                fiCover = right.fiCover;
                tvDuration = right.tvDuration;
                sdvAvatar = right.sdvAvatar;
                stubLink = right.stubLink;
            }
        }
    }
}
