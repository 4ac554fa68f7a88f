/*
 * Stores and reads chat messages, conversations and contacts in SQLite through a RoomDatabase. The
 * constructor builds one insert, delete and update adapter per table. Each write method wraps its
 * adapter in a transaction, so a batch is committed whole or rolled back when any row throws. Read
 * methods acquire a pooled RoomSQLiteQuery and bind parameters by 1-based index. queryMessages or
 * queryContacts then map the rows to new entity objects, close the cursor and release the query.
 * The bindMessage, bindConversation and bindContact helpers fix the column order that the insert
 * and update statements share.
 */
package com.obdano.im.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IMDao written by hand against the three tables IMDatabase_Impl creates, in the shape Room
 * 2.4.2 generates. Inserts replace a row with the same primary key; updates and deletes match by
 * primary key only.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDao_Impl implements IMDao {
  // Every public method checks that it is not running inside a suspending transaction before using
  // this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IMMessage> __insertionAdapterOfIMMessage;

  private final EntityInsertionAdapter<IMConversation> __insertionAdapterOfIMConversation;

  private final EntityInsertionAdapter<IMContact> __insertionAdapterOfIMContact;

  private final EntityDeletionOrUpdateAdapter<IMMessage> __deletionAdapterOfIMMessage;

  private final EntityDeletionOrUpdateAdapter<IMConversation> __deletionAdapterOfIMConversation;

  private final EntityDeletionOrUpdateAdapter<IMContact> __deletionAdapterOfIMContact;

  private final EntityDeletionOrUpdateAdapter<IMMessage> __updateAdapterOfIMMessage;

  private final EntityDeletionOrUpdateAdapter<IMConversation> __updateAdapterOfIMConversation;

  private final EntityDeletionOrUpdateAdapter<IMContact> __updateAdapterOfIMContact;

  private final SharedSQLiteStatement __preparedStmtOfClearMessages;

  public IMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row whose localId already exists is deleted and written again with the
    // new values rather than failing.
    this.__insertionAdapterOfIMMessage = new EntityInsertionAdapter<IMMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IMMessage` (`localId`,`remoteId`,`conversationId`,`fromUid`,`toUid`,`time`,`type`,`localSign`,`status`,`content`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessage value) {
        // Placeholders 1 to 11 follow the column list above, and bindMessage must keep the same
        // order.
        bindMessage(stmt, value);
      }
    };
    this.__insertionAdapterOfIMConversation = new EntityInsertionAdapter<IMConversation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IMConversation` (`id`,`type`,`title`,`icon`,`contactUidArr`,`extraAttr`,`lastMsgLocalId`,`unread`,`mute`,`pinned`,`special`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMConversation value) {
        bindConversation(stmt, value);
      }
    };
    this.__insertionAdapterOfIMContact = new EntityInsertionAdapter<IMContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IMContact` (`uid`,`type`,`nickname`,`avatar`,`gender`,`blocked`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMContact value) {
        bindContact(stmt, value);
      }
    };
    // Deletes bind only the key, so the other fields of the passed object are ignored.
    this.__deletionAdapterOfIMMessage = new EntityDeletionOrUpdateAdapter<IMMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IMMessage` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessage value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__deletionAdapterOfIMConversation = new EntityDeletionOrUpdateAdapter<IMConversation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IMConversation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMConversation value) {
        // A null id binds NULL, and "id = NULL" is never true in SQL, so such a conversation
        // deletes nothing.
        bindText(stmt, 1, value.getId());
      }
    };
    this.__deletionAdapterOfIMContact = new EntityDeletionOrUpdateAdapter<IMContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IMContact` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMContact value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // With OR ABORT, a constraint error aborts the statement and throws, and the surrounding
    // transaction then rolls back.
    this.__updateAdapterOfIMMessage = new EntityDeletionOrUpdateAdapter<IMMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `IMMessage` SET `localId` = ?,`remoteId` = ?,`conversationId` = ?,`fromUid` = ?,`toUid` = ?,`time` = ?,`type` = ?,`localSign` = ?,`status` = ?,`content` = ?,`ext` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessage value) {
        bindMessage(stmt, value);
        // Placeholder 12 is the WHERE key. It comes from the same object as placeholder 1, so the
        // key column is rewritten with its own value and only the other columns change. A message
        // with no stored row updates nothing.
        stmt.bindLong(12, value.getLocalId());
      }
    };
    this.__updateAdapterOfIMConversation = new EntityDeletionOrUpdateAdapter<IMConversation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `IMConversation` SET `id` = ?,`type` = ?,`title` = ?,`icon` = ?,`contactUidArr` = ?,`extraAttr` = ?,`lastMsgLocalId` = ?,`unread` = ?,`mute` = ?,`pinned` = ?,`special` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMConversation value) {
        bindConversation(stmt, value);
        // The WHERE id also comes from the object itself, so an update cannot move a conversation
        // to a different id.
        bindText(stmt, 12, value.getId());
      }
    };
    this.__updateAdapterOfIMContact = new EntityDeletionOrUpdateAdapter<IMContact>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `IMContact` SET `uid` = ?,`type` = ?,`nickname` = ?,`avatar` = ?,`gender` = ?,`blocked` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMContact value) {
        bindContact(stmt, value);
        // Placeholder 7 is the WHERE uid, after the six SET columns.
        stmt.bindLong(7, value.getUid());
      }
    };
    // This statement is compiled once and reused, so clearMessages must release it after each use.
    this.__preparedStmtOfClearMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM IMMessage WHERE conversationId = ?";
      }
    };
  }

  // Maps a null string to SQL NULL; any other value binds as text.
  private static void bindText(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Fills placeholders 1 to 11 in the column order of both the IMMessage insert and the IMMessage
  // update.
  private static void bindMessage(SupportSQLiteStatement stmt, IMMessage value) {
    stmt.bindLong(1, value.getLocalId());
    stmt.bindLong(2, value.getRemoteId());
    bindText(stmt, 3, value.getConversationId());
    stmt.bindLong(4, value.getFromUid());
    stmt.bindLong(5, value.getToUid());
    stmt.bindLong(6, value.getTime());
    bindText(stmt, 7, value.getType());
    stmt.bindLong(8, value.getLocalSign());
    stmt.bindLong(9, value.getStatus());
    bindText(stmt, 10, value.getContent());
    bindText(stmt, 11, value.getExt());
  }

  // Fills placeholders 1 to 11 for IMConversation in table column order, ending with special.
  private static void bindConversation(SupportSQLiteStatement stmt, IMConversation value) {
    bindText(stmt, 1, value.getId());
    stmt.bindLong(2, value.getType());
    bindText(stmt, 3, value.getTitle());
    bindText(stmt, 4, value.getIcon());
    bindText(stmt, 5, value.getContactUidArr());
    bindText(stmt, 6, value.getExtraAttr());
    stmt.bindLong(7, value.getLastMsgLocalId());
    stmt.bindLong(8, value.getUnread());
    stmt.bindLong(9, value.getMute());
    stmt.bindLong(10, value.getPinned());
    stmt.bindLong(11, value.getSpecial());
  }

  // Fills placeholders 1 to 6 for IMContact; gender and blocked are stored as their raw integers.
  private static void bindContact(SupportSQLiteStatement stmt, IMContact value) {
    stmt.bindLong(1, value.getUid());
    stmt.bindLong(2, value.getType());
    bindText(stmt, 3, value.getNickname());
    bindText(stmt, 4, value.getAvatar());
    stmt.bindLong(5, value.getGender());
    stmt.bindLong(6, value.getBlocked());
  }

  @Override
  public void insertMessage(final IMMessage... messages) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes a batch atomic. If one insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final IMMessage... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per message; a message whose localId matches no row
      // changes nothing.
      __updateAdapterOfIMMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IMMessage> getMessageList(final String conversationId) {
    // Ordering is by time only, so messages from the same second come back in whatever order
    // SQLite yields.
    final String _sql = "SELECT * FROM IMMessage WHERE conversationId = ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindText(_statement, 1, conversationId);
    return queryMessages(_statement);
  }

  /**
   * The newest count messages up to and including the given time (seconds), newest first;
   * messages of the same second in the server's order.
   */
  @Override
  public List<IMMessage> pageLoadMessageList(final String conversationId, final int count, final long toMessageId) {
    // Example: with times 100, 100 and 99, count 2 and toMessageId 100, both messages at second
    // 100 are returned, the one with the higher remoteId first. localId breaks ties between
    // messages that share a remoteId.
    final String _sql = "SELECT * FROM IMMessage WHERE conversationId = ? AND time <= ? ORDER BY time DESC, remoteId DESC, localId DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    bindText(_statement, 1, conversationId);
    _statement.bindLong(2, toMessageId);
    _statement.bindLong(3, count);
    return queryMessages(_statement);
  }

  /**
   * Messages newer than the given time (seconds), oldest first.
   */
  @Override
  public List<IMMessage> loadNewInsertedMessages(final String conversationId, final long fromMessageId) {
    // The bound is strict, so a message stored with exactly the given time is not returned.
    final String _sql = "SELECT * FROM IMMessage WHERE conversationId = ? AND time > ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindText(_statement, 1, conversationId);
    _statement.bindLong(2, fromMessageId);
    return queryMessages(_statement);
  }

  @Override
  public IMMessage findLatestMessage(final String conversationId) {
    // When several messages share the newest time, this query does not fix which of them is
    // returned.
    final String _sql = "SELECT * FROM IMMessage WHERE conversationId = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindText(_statement, 1, conversationId);
    // An empty result gives null rather than throwing.
    return firstOrNull(queryMessages(_statement));
  }

  @Override
  public void clearMessages(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and released in finally, so the shared
    // instance is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessages.acquire();
    bindText(_stmt, 1, conversationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMessages.release(_stmt);
    }
  }

  @Override
  public IMMessage getMessageByLocalId(final int localId) {
    // LIMIT 1 together with firstOrNull gives null when no message has this localId.
    final String _sql = "SELECT * FROM IMMessage WHERE localId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localId);
    return firstOrNull(queryMessages(_statement));
  }

  @Override
  public IMMessage getMessageByRemoteId(final int remoteId) {
    // remoteId is not the key, so if several rows share it, only one of them is returned.
    final String _sql = "SELECT * FROM IMMessage WHERE remoteId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, remoteId);
    return firstOrNull(queryMessages(_statement));
  }

  @Override
  public int getMaxLocalId() {
    // The query selects a single aggregate column, so its value is read at index 0 with no lookup
    // by column name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(localId) FROM IMMessage", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // MAX of an empty table is NULL, which getInt reads as 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMessage(final IMMessage... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each message is deleted by its localId alone.
      __deletionAdapterOfIMMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConversation(final IMConversation... conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conversation with an existing id is replaced whole, so unread, mute and pinned take the
      // passed values.
      __insertionAdapterOfIMConversation.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConversationList(final List<IMConversation> conversationList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like insertConversation but takes a List, and the whole list is one transaction.
      __insertionAdapterOfIMConversation.insert(conversationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversation(final IMConversation... conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each conversation is matched by its id, as described at the update adapter.
      __updateAdapterOfIMConversation.handleMultiple(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IMConversation> getAllConversations() {
    final String _sql = "SELECT * FROM IMConversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfContactUidArr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUidArr");
      final int _cursorIndexOfExtraAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttr");
      final int _cursorIndexOfLastMsgLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgLocalId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
      // getCount sizes the list up front; an empty table gives an empty list, never null.
      final List<IMConversation> _result = new ArrayList<IMConversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversation _item = new IMConversation();
        // Text columns are checked with isNull so that NULL stays null, while integer columns read
        // NULL as 0 through getInt.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setIcon(_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon));
        _item.setContactUidArr(_cursor.isNull(_cursorIndexOfContactUidArr) ? null : _cursor.getString(_cursorIndexOfContactUidArr));
        _item.setExtraAttr(_cursor.isNull(_cursorIndexOfExtraAttr) ? null : _cursor.getString(_cursorIndexOfExtraAttr));
        _item.setLastMsgLocalId(_cursor.getInt(_cursorIndexOfLastMsgLocalId));
        _item.setUnread(_cursor.getInt(_cursorIndexOfUnread));
        _item.setMute(_cursor.getInt(_cursorIndexOfMute));
        _item.setPinned(_cursor.getInt(_cursorIndexOfPinned));
        _item.setSpecial(_cursor.getInt(_cursorIndexOfSpecial));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteConversation(final IMConversation... conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conversations are deleted by id only; their rows in IMMessage stay until clearMessages
      // deletes them by conversationId.
      __deletionAdapterOfIMConversation.handleMultiple(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContact(final IMContact... contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A contact with an existing uid is replaced, including its blocked value.
      __insertionAdapterOfIMContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContact(final IMContact... contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfIMContact.handleMultiple(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public IMContact getContact(final int uid) {
    final String _sql = "SELECT * FROM IMContact WHERE uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, uid);
    // Reuses the shared contact mapper; an empty result gives null.
    final List<IMContact> _result = queryContacts(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<IMContact> getAllContacts() {
    final String _sql = "SELECT * FROM IMContact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No ORDER BY is given, so contacts come back in whatever order SQLite yields.
    return queryContacts(_statement);
  }

  @Override
  public void deleteContact(final IMContact... contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIMContact.handleMultiple(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the query and maps each row to a new IMMessage. It closes the cursor and returns the
  // statement to the pool even if mapping throws, so callers must not reuse the statement
  // afterwards.
  private List<IMMessage> queryMessages(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "localSign");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final List<IMMessage> _result = new ArrayList<IMMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMMessage _item = new IMMessage();
        _item.setLocalId(_cursor.getInt(_cursorIndexOfLocalId));
        _item.setRemoteId(_cursor.getInt(_cursorIndexOfRemoteId));
        _item.setConversationId(_cursor.isNull(_cursorIndexOfConversationId) ? null : _cursor.getString(_cursorIndexOfConversationId));
        _item.setFromUid(_cursor.getInt(_cursorIndexOfFromUid));
        _item.setToUid(_cursor.getInt(_cursorIndexOfToUid));
        // time is the only message column read with getLong; the others are read with getInt or
        // getString.
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        _item.setLocalSign(_cursor.getInt(_cursorIndexOfLocalSign));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        _item.setExt(_cursor.isNull(_cursorIndexOfExt) ? null : _cursor.getString(_cursorIndexOfExt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Does the same cursor-to-object mapping as queryMessages, but for IMContact rows.
  private List<IMContact> queryContacts(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
      final List<IMContact> _result = new ArrayList<IMContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMContact _item = new IMContact();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setNickname(_cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname));
        _item.setAvatar(_cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
        _item.setGender(_cursor.getInt(_cursorIndexOfGender));
        // blocked is copied as stored, and isBlocked treats only the value 1 as blocked.
        _item.setBlocked(_cursor.getInt(_cursorIndexOfBlocked));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Used by the single-message lookups to turn an empty list into null.
  private static IMMessage firstOrNull(List<IMMessage> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  // No type converters are needed, since every column maps to an int, a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
