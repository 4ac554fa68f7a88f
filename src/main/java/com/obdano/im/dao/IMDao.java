/*
 * Declares the data access operations on the message, conversation and contact tables.
 * IMDatabase.imDao() returns the implementation, and the varargs methods take one or many rows per
 * call.
 */
package com.obdano.im.dao;

import java.util.List;

public interface IMDao {
    void insertMessage(IMMessage... messages);

    void updateMessage(IMMessage... messages);

    List<IMMessage> getMessageList(String conversationId);

    List<IMMessage> pageLoadMessageList(String conversationId, int count, long toMessageId);

    List<IMMessage> loadNewInsertedMessages(String conversationId, long fromMessageId);

    IMMessage findLatestMessage(String conversationId);

    void clearMessages(String conversationId);

    /**
     * localId is the IMMessage primary key; remoteId is a separate column that defaults to 0.
     */
    IMMessage getMessageByLocalId(int localId);

    IMMessage getMessageByRemoteId(int remoteId);

    /**
     * The largest stored localId, or 0 when no message is stored.
     */
    int getMaxLocalId();

    void deleteMessage(IMMessage... messages);

    void insertConversation(IMConversation... conversations);

    void insertConversationList(List<IMConversation> conversationList);

    /**
     * IMConversation.addContactUid and removeContactUid call this after each change to the contact
     * list.
     */
    void updateConversation(IMConversation... conversations);

    List<IMConversation> getAllConversations();

    void deleteConversation(IMConversation... conversations);

    void insertContact(IMContact... contacts);

    void updateContact(IMContact... contacts);

    IMContact getContact(int uid);

    List<IMContact> getAllContacts();

    void deleteContact(IMContact... contacts);
}
