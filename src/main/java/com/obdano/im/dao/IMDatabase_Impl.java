/*
 * Room's concrete implementation of IMDatabase. It creates the IMConversation, IMMessage and
 * IMContact tables at schema version 2, checks an existing file's columns against the expected
 * ones on open, and passes lifecycle events on to registered callbacks. It also connects the
 * invalidation tracker to the three tables, clears them in one transaction, and hands out a single
 * lazily created IMDao_Impl. The column definitions in createAllTables and onValidateSchema must
 * stay in step, or opening fails validation.
 */
package com.obdano.im.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked","deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
  // Volatile so that the unlocked null check in imDao sees a fully built IMDao_Impl that another
  // thread published.
  private volatile IMDao _iMDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version Room compares with the file's stored version when it decides
    // whether to create, migrate or fall back to destructive recreation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Defaults here, such as '[]' for contactUidArr and 0 for the flag columns, must match the
        // default values listed in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IMConversation` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `title` TEXT DEFAULT '', `icon` TEXT DEFAULT '', `contactUidArr` TEXT DEFAULT '[]', `extraAttr` TEXT DEFAULT '', `lastMsgLocalId` INTEGER NOT NULL DEFAULT 0, `unread` INTEGER NOT NULL DEFAULT 0, `mute` INTEGER NOT NULL DEFAULT 0, `pinned` INTEGER NOT NULL DEFAULT 0, `special` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IMMessage` (`localId` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL DEFAULT 0, `conversationId` TEXT DEFAULT '', `fromUid` INTEGER NOT NULL, `toUid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` TEXT, `localSign` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `content` TEXT DEFAULT '{}', `ext` TEXT, PRIMARY KEY(`localId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IMContact` (`uid` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `nickname` TEXT, `avatar` TEXT, `gender` INTEGER NOT NULL DEFAULT 0, `blocked` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`))");
        // Room's bookkeeping table; row 42 records the identity hash, which must equal the first
        // hash passed to RoomOpenHelper for the file to be accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '895fb495a86239e7a63851827a052493')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped without keeping their rows; the destructive fallback set in
        // IMDatabase comes here when no migration applies.
        _db.execSQL("DROP TABLE IF EXISTS `IMConversation`");
        _db.execSQL("DROP TABLE IF EXISTS `IMMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `IMContact`");
        // After the drops, each registered callback is told that a destructive migration happened.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the base class holds the open connection before tracker
        // setup and the callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 11 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsIMConversation = new HashMap<String, TableInfo.Column>(11);
        // The column arguments are name, SQL type, not-null flag, primary-key position (1 for the
        // key, 0 otherwise), default as SQL text, and origin.
        _columnsIMConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("title", new TableInfo.Column("title", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as the literal SQL text '[]', quotes included.
        _columnsIMConversation.put("contactUidArr", new TableInfo.Column("contactUidArr", "TEXT", false, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("extraAttr", new TableInfo.Column("extraAttr", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("lastMsgLocalId", new TableInfo.Column("lastMsgLocalId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("mute", new TableInfo.Column("mute", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("special", new TableInfo.Column("special", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIMConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIMConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIMConversation = new TableInfo("IMConversation", _columnsIMConversation, _foreignKeysIMConversation, _indicesIMConversation);
        // Reads the table's actual columns, foreign keys and indices from the opened file.
        final TableInfo _existingIMConversation = TableInfo.read(_db, "IMConversation");
        // The first table that differs returns a failed result holding the expected and found
        // definitions, so later tables are not checked.
        if (! _infoIMConversation.equals(_existingIMConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "IMConversation(com.obdano.im.dao.IMConversation).\n"
                  + " Expected:\n" + _infoIMConversation + "\n"
                  + " Found:\n" + _existingIMConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsIMMessage = new HashMap<String, TableInfo.Column>(11);
        // IMMessage is keyed by localId, and remoteId defaults to 0 when an insert leaves that
        // column out.
        _columnsIMMessage.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("fromUid", new TableInfo.Column("fromUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("toUid", new TableInfo.Column("toUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("localSign", new TableInfo.Column("localSign", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMMessage.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIMMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIMMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIMMessage = new TableInfo("IMMessage", _columnsIMMessage, _foreignKeysIMMessage, _indicesIMMessage);
        final TableInfo _existingIMMessage = TableInfo.read(_db, "IMMessage");
        if (! _infoIMMessage.equals(_existingIMMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "IMMessage(com.obdano.im.dao.IMMessage).\n"
                  + " Expected:\n" + _infoIMMessage + "\n"
                  + " Found:\n" + _existingIMMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsIMContact = new HashMap<String, TableInfo.Column>(6);
        // IMContact is keyed by uid, so there is one row per user id.
        _columnsIMContact.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMContact.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMContact.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMContact.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMContact.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIMContact.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIMContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIMContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIMContact = new TableInfo("IMContact", _columnsIMContact, _foreignKeysIMContact, _indicesIMContact);
        final TableInfo _existingIMContact = TableInfo.read(_db, "IMContact");
        if (! _infoIMContact.equals(_existingIMContact)) {
          return new RoomOpenHelper.ValidationResult(false, "IMContact(com.obdano.im.dao.IMContact).\n"
                  + " Expected:\n" + _infoIMContact + "\n"
                  + " Found:\n" + _existingIMContact);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "895fb495a86239e7a63851827a052493", "f7cf90ddf1870243a3d7abb8647ddd4b");
    // The file name comes from the Room configuration, here "im.db" as set in IMDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper that runs this callback's create, migrate and
    // validate steps when the file is opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only the three entity tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tables listed here are the ones observers can subscribe to for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "IMConversation","IMMessage","IMContact");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard runs first; IMDatabase.clear calls this method directly.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `IMConversation`");
      _db.execSQL("DELETE FROM `IMMessage`");
      _db.execSQL("DELETE FROM `IMContact`");
      super.setTransactionSuccessful();
    } finally {
      // Calling endTransaction in finally ends the transaction even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint moves pending pages into the main file before VACUUM rewrites it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction is
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes that IMDao_Impl declares it needs.
    _typeConvertersMap.put(IMDao.class, IMDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public IMDao imDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the locked
    // re-check keeps two threads from creating two instances.
    if (_iMDao != null) {
      return _iMDao;
    } else {
      synchronized(this) {
        if(_iMDao == null) {
          _iMDao = new IMDao_Impl(this);
        }
        return _iMDao;
      }
    }
  }
}
