package com.obdano.im.manager;

import android.text.TextUtils;

import com.teltaria.framework.common.SimpleSubscriber;
import com.obdano.im.dao.IMContact;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMDao;
import com.obdano.im.dao.IMDatabase;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.event.ConversationChangedEvent;
import com.obdano.im.event.IMMessageReceiveEvent;
import com.obdano.im.event.IMUnreadChangedEvent;
import com.obdano.im.net.IMRetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Conversations cache over the IMConversation table. Every conversation is kept in a map by id;
 * getConversationList() is one live list of those that have a last message, except the system
 * conversation, newest first. Changes run on the main thread and are announced with
 * ConversationChangedEvent / IMUnreadChangedEvent.
 */
public class IMConversationManager {

    /**
     * System messages arrive in this conversation; it is shown apart from the list.
     */
    public static final String SYSTEM_CONVERSATION_ID = "teltaria";

    private static IMConversationManager instance;

    public static IMConversationManager getInstance() {
        synchronized (IMConversationManager.class) {
            if (instance == null) {
                instance = new IMConversationManager();
            }
            return instance;
        }
    }

    private final Map<String, IMConversation> conversationMap = new LinkedHashMap<>();
    private final List<IMConversation> conversationList = new ArrayList<>();
    /**
     * Per conversation, the last message already reported read to the server.
     */
    private final Map<String, Integer> markedReadMap = new HashMap<>();

    private IMConversationManager() {
        EventBus.getDefault().register(this);
    }

    public void loadCache() {
        IMDao dao = IMDatabase.getInstance().imDao();
        conversationMap.clear();
        for (IMConversation conversation : dao.getAllConversations()) {
            IMMessage lastMessage = dao.getMessageByLocalId(conversation.getLastMsgLocalId());
            conversation.setLastMessage(lastMessage != null ? lastMessage : dao.findLatestMessage(conversation.getId()));
            conversationMap.put(conversation.getId(), conversation);
        }
        refreshList(ConversationChangedEvent.TYPE_LIST);
    }

    public void clearCache() {
        conversationMap.clear();
        markedReadMap.clear();
        refreshList(ConversationChangedEvent.TYPE_LIST);
    }

    public List<IMConversation> getConversationList() {
        return conversationList;
    }

    public IMConversation findConversation(String conversationId) {
        return conversationMap.get(conversationId);
    }

    public IMConversation createGroupConversation(String conversationId) {
        IMConversation conversation = findConversation(conversationId);
        if (conversation == null) {
            conversation = newConversation(conversationId, IMConversation.TYPE_GROUP, 0);
        }
        return conversation;
    }

    /**
     * The one-to-one conversation with the user, created (with no messages) when there is none.
     */
    public IMConversation openP2PConversation(int uid) {
        String conversationId = IMConversation.generateP2PConversationId(IMContactManager.getInstance().getSelfUid(), uid);
        IMConversation conversation = findConversation(conversationId);
        if (conversation == null) {
            conversation = newConversation(conversationId, IMConversation.TYPE_P2P, uid);
            loadTitle(conversation, uid);
        }
        return conversation;
    }

    private IMConversation newConversation(String conversationId, int type, int contactUid) {
        IMConversation conversation = new IMConversation();
        conversation.setId(conversationId);
        conversation.setType(type);
        conversation.setSpecial(SYSTEM_CONVERSATION_ID.equals(conversationId) ? 1 : 0);
        IMContact contact = contactUid == 0 ? null : IMContactManager.getInstance().findContact(contactUid);
        if (contact != null) {
            conversation.setTitle(contact.getNickname());
            conversation.setIcon(contact.getAvatar());
        }
        IMDatabase.getInstance().imDao().insertConversation(conversation);
        if (contactUid != 0) {
            conversation.addContactUid(contactUid);
        }
        conversationMap.put(conversationId, conversation);
        return conversation;
    }

    /**
     * Unread back to 0, stored, announced, and reported to the server when something new was
     * read.
     */
    public void clearUnread(IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        Integer marked = markedReadMap.get(conversation.getId());
        boolean changed = conversation.getUnread() > 0;
        if (!changed && marked != null && marked == conversation.getLastMsgLocalId()) {
            return;
        }
        conversation.setUnread(0);
        IMDatabase.getInstance().imDao().updateConversation(conversation);
        markedReadMap.put(conversation.getId(), conversation.getLastMsgLocalId());

        Map<String, Object> body = new HashMap<>();
        body.put("conv_id", conversation.getId());
        IMRetrofitManager.getClientApi().markRead(body)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<>());

        if (changed) {
            EventBus.getDefault().post(new IMUnreadChangedEvent());
            EventBus.getDefault().post(new ConversationChangedEvent(ConversationChangedEvent.TYPE_UNREAD));
        }
    }

    /**
     * Reads the user's conversations from the server and merges them into the cache: title,
     * icon, contacts, unread and last message. Emits the list on the main thread.
     */
    public Observable<List<IMConversation>> syncConversationList() {
        return IMRetrofitManager.getClientApi().getConversationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> {
                    JSONArray list = data.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        mergeConversation(list.optJSONObject(i));
                    }
                    refreshList(ConversationChangedEvent.TYPE_LIST);
                    EventBus.getDefault().post(new IMUnreadChangedEvent());
                    return conversationList;
                });
    }

    private void mergeConversation(JSONObject item) {
        if (item == null || TextUtils.isEmpty(item.optString("id"))) {
            return;
        }
        String conversationId = item.optString("id");
        JSONArray contactUids = item.optJSONArray("contact_uids");
        int firstUid = contactUids == null ? 0 : contactUids.optInt(0);

        IMConversation conversation = findConversation(conversationId);
        if (conversation == null) {
            conversation = newConversation(conversationId, IMConversation.getTypeCode(item.optString("type")), firstUid);
        }
        for (int i = 1; contactUids != null && i < contactUids.length(); i++) {
            conversation.addContactUid(contactUids.optInt(i));
        }
        conversation.setTitle(item.optString("title"));
        conversation.setIcon(item.optString("icon"));
        boolean inProgress = conversationId.equals(IMPushManager.getInstance().getInProgressConversation());
        conversation.setUnread(inProgress ? 0 : item.optInt("unread"));
        JSONObject lastMessage = item.optJSONObject("last_message");
        if (lastMessage != null) {
            IMMessage message = IMDatabase.getInstance().imDao().getMessageByRemoteId(lastMessage.optInt("id"));
            conversation.setLastMessage(message != null ? message : IMMessage.fromJSON(conversationId, lastMessage));
        }
        IMDatabase.getInstance().imDao().updateConversation(conversation);

        // A one-to-one row carries the peer's profile.
        if (conversation.getType() == IMConversation.TYPE_P2P && firstUid != 0 && !conversation.isSpecialConversation()) {
            IMContact contact = new IMContact();
            contact.setUid(firstUid);
            contact.setNickname(conversation.getTitle());
            contact.setAvatar(conversation.getIcon());
            contact.setGender(item.optInt("gender"));
            IMContactManager.getInstance().saveContact(contact);
        }
    }

    /**
     * Removes the conversation and its messages here, and unlinks it on the server.
     */
    public void deleteConversation(String conversationId) {
        IMConversation conversation = conversationMap.remove(conversationId);
        if (conversation == null) {
            return;
        }
        IMDatabase.getInstance().imDao().deleteConversation(conversation);
        IMDatabase.getInstance().imDao().clearMessages(conversationId);
        IMRetrofitManager.getClientApi().deleteConversation(conversationId)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<>());
        refreshList(ConversationChangedEvent.TYPE_DELETED);
        if (conversation.getUnread() > 0) {
            EventBus.getDefault().post(new IMUnreadChangedEvent());
        }
    }

    /**
     * Every message received, sent or changed: finds or creates its conversation, makes it the
     * last message when newer, and counts it unread when it comes from someone else into a
     * conversation that is not open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageReceiveEvent event) {
        IMMessage message = event.getMessage();
        String conversationId = message.getConversationId();
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        int selfUid = IMContactManager.getInstance().getSelfUid();
        IMConversation conversation = findConversation(conversationId);
        if (conversation == null) {
            int peerUid = message.getFromUid() == selfUid ? message.getToUid() : message.getFromUid();
            conversation = newConversation(conversationId, IMConversation.judgeConversationTypeById(conversationId), peerUid);
            loadTitle(conversation, peerUid);
        }

        IMMessage lastMessage = conversation.getLastMessage();
        boolean known = lastMessage != null && lastMessage.isSame(message);
        if (lastMessage == null || known || message.getTime() >= lastMessage.getTime()) {
            conversation.setLastMessage(message);
        }
        boolean unread = !known
                && message.getFromUid() != selfUid
                && !message.isLocalMessage()
                && !conversationId.equals(IMPushManager.getInstance().getInProgressConversation());
        if (unread) {
            conversation.setUnread(conversation.getUnread() + 1);
        }
        IMDatabase.getInstance().imDao().updateConversation(conversation);

        refreshList(ConversationChangedEvent.TYPE_LAST_MESSAGE);
        if (unread) {
            EventBus.getDefault().post(new IMUnreadChangedEvent());
        }
    }

    /**
     * Titles a new one-to-one conversation with the peer's nickname and avatar.
     */
    private void loadTitle(IMConversation conversation, int peerUid) {
        if (conversation.getType() != IMConversation.TYPE_P2P || peerUid == 0 || !TextUtils.isEmpty(conversation.getTitle())) {
            return;
        }
        IMContactManager.getInstance().loadContactInfo(peerUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<IMContact>() {
                    @Override
                    public void onNext(IMContact contact) {
                        conversation.setTitle(contact.getNickname());
                        conversation.setIcon(contact.getAvatar());
                        IMDatabase.getInstance().imDao().updateConversation(conversation);
                        refreshList(ConversationChangedEvent.TYPE_LIST);
                    }
                });
    }

    /**
     * Rebuilds the live list in place: pinned first, then by last message time, newest first.
     */
    private void refreshList(int changeType) {
        List<IMConversation> shown = new ArrayList<>();
        for (IMConversation conversation : conversationMap.values()) {
            if (conversation.getLastMessage() != null && !conversation.isSpecialConversation()) {
                shown.add(conversation);
            }
        }
        Collections.sort(shown, (o1, o2) -> {
            if (o1.isPinned() != o2.isPinned()) {
                return o1.isPinned() ? -1 : 1;
            }
            return Long.compare(o2.getLastMessage().getTime(), o1.getLastMessage().getTime());
        });
        conversationList.clear();
        conversationList.addAll(shown);
        EventBus.getDefault().post(new ConversationChangedEvent(changeType));
    }
}
