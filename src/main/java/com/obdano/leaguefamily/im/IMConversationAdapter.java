package com.obdano.leaguefamily.im;

import android.content.Context;
import android.view.View;

import com.teltaria.framework.list.ViewBindingRecyclerHolder;
import com.teltaria.framework.list.ViewBindingSingleItemAdapter;
import com.obdano.im.common.IMDateUtil;
import com.obdano.im.common.IMMessageUtil;
import com.obdano.im.dao.IMContact;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.manager.IMContactManager;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.databinding.ItemImConversationBinding;

public class IMConversationAdapter extends ViewBindingSingleItemAdapter<IMConversation, ItemImConversationBinding> {

    public IMConversationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void setData(ViewBindingRecyclerHolder<ItemImConversationBinding> holder, int position, IMConversation conversation) {
        holder.getViewBinding().tvMsgTitle.setText(conversation.getTitle());
        holder.getViewBinding().sdvAvatar.setImageURI(conversation.getIcon());
        holder.getViewBinding().ivGender.setVisibility(View.GONE);
        // 单聊会话显示联系人的屏蔽状态和性别
        if (conversation.getType() == 0) {
            IMContact contact = IMContactManager.getInstance().findContact((Integer) conversation.getContactUids().get(0));
            if (contact != null) {
                holder.getViewBinding().ivBlockSign.setVisibility(contact.isBlocked() ? View.VISIBLE : View.GONE);
                holder.getViewBinding().ivGender.setImageResource(contact.getGender() == 1 ? R.drawable.ic_im_male : R.drawable.ic_im_female);
                holder.getViewBinding().ivGender.setVisibility(View.VISIBLE);
            }
        }
        // 时间&消息内容
        IMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            holder.getViewBinding().tvLastMsg.setText(IMMessageUtil.getMessageText(lastMessage));
            holder.getViewBinding().tvLastMsgTime.setText(IMDateUtil.parseConversationDate(lastMessage.getTimeMills()));
        }
        // 未读数量
        holder.getViewBinding().badgeUnread.setText(String.valueOf(conversation.getUnreadCount()));
        holder.getViewBinding().badgeUnread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

}
