/*
 * Stores, updates and watches chat message rows in the SQLite table `messages` through Room, on
 * one RoomDatabase passed to the constructor. Every write goes through CoroutinesRoom.execute and
 * runs inside an explicit transaction on that database, using either the insertion adapter or one
 * of five reusable prepared statements that are acquired, bound, executed and released. Each read
 * binds its arguments once and returns a Flow from CoroutinesRoom.createFlow. That Flow re-runs
 * the query whenever the `messages` table is invalidated, so a write made through this class makes
 * every open read emit a fresh list. Each run maps the cursor rows into MessageEntity objects.
 */
package com.renlezo.messenger.data.local.dao;

import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.renlezo.messenger.data.local.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * The unchecked warning comes from building EntityInsertionAdapter as a raw type in the
 * constructor, which also forces the untyped bind overload.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The one database that every statement, cursor and transaction in this class runs against. Each
  // write brackets its work with beginTransaction, setTransactionSuccessful and endTransaction on
  // it.
  private final RoomDatabase __db;

  // Writes one entity or a list with INSERT OR REPLACE. A row that breaks a uniqueness or
  // primary-key constraint is removed and the new row is written in its place, instead of the
  // insert failing.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Soft delete: only the isDeleted flag is set, so the row stays in the table and the read
  // queries below still return it, with isDeleted true.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsDeleted;

  // Hard delete of every row whose conversationId equals the bound value, whatever its id, status
  // or deleted flag.
  private final SharedSQLiteStatement __preparedStmtOfClearChat;

  // Holds the compiled status update. Room keeps it and hands it out again through acquire, so it
  // is compiled once, not on every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

  // Removes only rows of one conversation whose id matches the LIKE pattern 'temp_%'. Other rows
  // of that conversation stay.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTempMessages;

  // Overwrites only the content column of one row. The reply preview fields and the other columns
  // are left as they were.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

  // Only the SQL text is supplied here. Each anonymous subclass returns its query from
  // createQuery, and Room compiles it against the same database when the statement is first used.
  public MessageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders follow this column order. Each bindString, bindLong and
        // bindNull index in bind below must match its column's position here, or the values land
        // in the wrong columns.
        return "INSERT OR REPLACE INTO `messages` (`id`,`conversationId`,`senderId`,`messageType`,`content`,`fileUrl`,`createdAt`,`isDeleted`,`replyToId`,`replyPreview`,`replySenderName`,`isForwarded`,`status`,`senderName`,`senderAvatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The adapter is raw, so Room calls this Object overload. It casts to MessageEntity and
      // passes the call to the typed overload; any other object type fails with a
      // ClassCastException.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (MessageEntity) entity);
      }

      // Each nullable String field is checked first and sent to bindNull when absent, so the
      // column stores SQL NULL rather than a text value.
      public void bind(final SupportSQLiteStatement statement, final MessageEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getConversationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConversationId());
        }
        if (entity.getSenderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSenderId());
        }
        if (entity.getMessageType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMessageType());
        }
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        if (entity.getFileUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileUrl());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreatedAt());
        }
        // Booleans are stored as integers, 1 for true and 0 for false. The readers turn any
        // nonzero value back into true.
        final int _tmp = entity.isDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.getReplyToId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getReplyToId());
        }
        if (entity.getReplyPreview() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReplyPreview());
        }
        if (entity.getReplySenderName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getReplySenderName());
        }
        // Same 1/0 encoding as isDeleted, bound to placeholder 12 (isForwarded).
        final int _tmp_1 = entity.isForwarded() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStatus());
        }
        if (entity.getSenderName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSenderName());
        }
        if (entity.getSenderAvatar() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSenderAvatar());
        }
      }
    };
    this.__preparedStmtOfMarkAsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET isDeleted = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET status = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTempMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE id LIKE 'temp_%' AND conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET content = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // The list is empty because every column maps straight to a String or a boolean, so no type
  // converter class has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The true argument makes CoroutinesRoom.execute run the callable on Room's transaction executor
  // rather than the caller's thread. The coroutine suspends until it finishes and then resumes
  // with Unit, or with the exception it threw.
  @Override
  public Object insertMessage(final MessageEntity message, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. If insert throws, the transaction is rolled back and the row is not written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list is written in one transaction, so rows are committed together or not at all: if
  // the third of five rows throws, the first two are rolled back too. An empty list commits
  // without writing anything.
  @Override
  public Object insertMessages(final List<MessageEntity> messages,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes the same compiled statement once per element, in list
          // order. If two elements share a conflicting key, the later element replaces the earlier
          // one.
          __insertionAdapterOfMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The argument is bound before the transaction opens, and the statement is released in the outer
  // finally. This returns it for reuse even when beginTransaction or the update throws.
  @Override
  public Object markAsDeleted(final String messageId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement for this query, so the bind below
        // overwrites any value left from an earlier call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsDeleted.acquire();
        // A null id binds SQL NULL. Since id = NULL is never true in SQL, the update then changes
        // no rows and raises no error.
        if (messageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            // The changed-row count returned here is discarded. An id with no matching row changes
            // nothing and still completes normally, so callers get no sign that nothing matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing hands the statement back so the next call to markAsDeleted can reuse it
          // instead of compiling a new one.
          __preparedStmtOfMarkAsDeleted.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same acquire, bind, transaction and release sequence as markAsDeleted, with the conversation
  // id as the only argument.
  @Override
  public Object deleteTempMessages(final String conversationId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTempMessages.acquire();
        // A null conversation id binds NULL, so the conversationId = ? condition matches no rows
        // and nothing is deleted.
        if (conversationId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, conversationId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released even when the delete throws, so the statement is not held by a failed call.
          __preparedStmtOfDeleteTempMessages.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes all of the conversation's rows in one statement and one transaction. Any Flow reading
  // this table then re-runs, and for this conversation it gets an empty list.
  @Override
  public Object clearChat(final String conversationId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearChat.acquire();
        if (conversationId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, conversationId);
        }
        try {
          __db.beginTransaction();
          try {
            // One DELETE covers every matching row, so the whole conversation is removed
            // atomically rather than row by row.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearChat.release(_stmt);
        }
      }
    }, continuation);
  }

  // The RoomSQLiteQuery is taken from Room's pool and bound once, when this method is called.
  // Every later re-run of the Flow reuses that same bound statement, so a Flow keeps its original
  // conversation id.
  @Override
  public Flow<List<MessageEntity>> getMessagesForConversation(final String conversationId) {
    // createdAt is read as text, so DESC sorts by string comparison. That gives newest first only
    // for formats that sort lexically, e.g. "2024-05-02T10:00" before "2024-05-01T23:59".
    final String _sql = "SELECT * FROM messages WHERE conversationId = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    // The false argument runs the query outside a transaction. The table array names `messages` as
    // the only table watched, so a write to that table, including any write in this class,
    // triggers a new run and a new emitted list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // The false flag tells DBUtil.query not to copy the cursor into memory first, and no
        // cancellation signal is passed. The cursor is therefore read in place and must be closed
        // in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the SELECT * column order does
          // not matter. getColumnIndexOrThrow throws if any of the fifteen columns is missing from
          // the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfReplyToId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToId");
          final int _cursorIndexOfReplyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "replyPreview");
          final int _cursorIndexOfReplySenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderName");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfSenderAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAvatar");
          // Sized from the row count, so the list does not grow while rows are added. A query with
          // no matches returns an empty list, not null.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpId;
            // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java
            // null rather than a string read from the cursor.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            // The flag column is read with getInt and no null check. Nonzero means true, e.g. a
            // stored 1 gives true and 0 gives false.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final String _tmpReplyToId;
            if (_cursor.isNull(_cursorIndexOfReplyToId)) {
              _tmpReplyToId = null;
            } else {
              _tmpReplyToId = _cursor.getString(_cursorIndexOfReplyToId);
            }
            final String _tmpReplyPreview;
            if (_cursor.isNull(_cursorIndexOfReplyPreview)) {
              _tmpReplyPreview = null;
            } else {
              _tmpReplyPreview = _cursor.getString(_cursorIndexOfReplyPreview);
            }
            final String _tmpReplySenderName;
            if (_cursor.isNull(_cursorIndexOfReplySenderName)) {
              _tmpReplySenderName = null;
            } else {
              _tmpReplySenderName = _cursor.getString(_cursorIndexOfReplySenderName);
            }
            final boolean _tmpIsForwarded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp_1 != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderAvatar;
            if (_cursor.isNull(_cursorIndexOfSenderAvatar)) {
              _tmpSenderAvatar = null;
            } else {
              _tmpSenderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
            }
            // The arguments are passed by position, so their order must match the MessageEntity
            // constructor parameters exactly. Swapping two String fields would still compile and
            // silently put values in the wrong fields.
            _item = new MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpMessageType,_tmpContent,_tmpFileUrl,_tmpCreatedAt,_tmpIsDeleted,_tmpReplyToId,_tmpReplyPreview,_tmpReplySenderName,_tmpIsForwarded,_tmpStatus,_tmpSenderName,_tmpSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws partway
          // through a run.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is garbage-collected, after the Flow
      // and its collectors no longer hold it. Until then each re-run reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Searches content across every conversation. The search text is bound as a parameter and
  // wrapped in '%' inside SQL, so it cannot change the statement itself. A '%' or '_' typed in the
  // search text still acts as a LIKE wildcard.
  @Override
  public Flow<List<MessageEntity>> searchMessages(final String query) {
    // For example, the search text "lo" becomes '%lo%' and matches "Hello" and "LOL", because
    // SQLite's LIKE ignores case for ASCII letters. An empty string gives '%%', which matches
    // every non-null content. A null search text makes the whole pattern NULL, which matches no
    // rows. Rows whose content is NULL never match.
    final String _sql = "SELECT * FROM messages WHERE content LIKE '%' || ? || '%' ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    // Watches the same `messages` table, so a new, edited or deleted message makes an open search
    // re-run with the same bound search text.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // Opened the same way as in getMessagesForConversation: a cursor read in place, without
        // copying or a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfReplyToId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToId");
          final int _cursorIndexOfReplyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "replyPreview");
          final int _cursorIndexOfReplySenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderName");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfSenderAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAvatar");
          // An empty result, such as a search text that matches nothing, gives an empty list.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Same nonzero-is-true decoding as in the conversation query. Soft-deleted rows are
            // not filtered out here, so they appear in search results with isDeleted true.
            _tmpIsDeleted = _tmp != 0;
            final String _tmpReplyToId;
            if (_cursor.isNull(_cursorIndexOfReplyToId)) {
              _tmpReplyToId = null;
            } else {
              _tmpReplyToId = _cursor.getString(_cursorIndexOfReplyToId);
            }
            final String _tmpReplyPreview;
            if (_cursor.isNull(_cursorIndexOfReplyPreview)) {
              _tmpReplyPreview = null;
            } else {
              _tmpReplyPreview = _cursor.getString(_cursorIndexOfReplyPreview);
            }
            final String _tmpReplySenderName;
            if (_cursor.isNull(_cursorIndexOfReplySenderName)) {
              _tmpReplySenderName = null;
            } else {
              _tmpReplySenderName = _cursor.getString(_cursorIndexOfReplySenderName);
            }
            final boolean _tmpIsForwarded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp_1 != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderAvatar;
            if (_cursor.isNull(_cursorIndexOfSenderAvatar)) {
              _tmpSenderAvatar = null;
            } else {
              _tmpSenderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
            }
            // Builds each row with the same positional argument order as the other two readers. A
            // change to MessageEntity's constructor must be made in all three places.
            _item = new MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpMessageType,_tmpContent,_tmpFileUrl,_tmpCreatedAt,_tmpIsDeleted,_tmpReplyToId,_tmpReplyPreview,_tmpReplySenderName,_tmpIsForwarded,_tmpStatus,_tmpSenderName,_tmpSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, including one that throws while mapping a row.
          _cursor.close();
        }
      }

      // Returns this search's pooled query once the Flow's callable is collected, just like the
      // conversation reader.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Combines the conversation filter with the substring match. Both conditions must hold, so a
  // null for either argument yields no rows.
  @Override
  public Flow<List<MessageEntity>> searchMessagesInConversation(final String conversationId,
      final String query) {
    // Placeholder 1 is the conversation id and placeholder 2 is the search text, matching the bind
    // order below. For example, conversation "c1" with search text "hi" matches only rows of "c1"
    // whose content contains "hi", in any ASCII case.
    final String _sql = "SELECT * FROM messages WHERE conversationId = ? AND content LIKE '%' || ? || '%' ORDER BY createdAt DESC";
    // The count of 2 sizes the pooled query's argument slots and must equal the number of '?' in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    if (query == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, query);
    }
    // Like the other readers, it re-runs on any change to `messages`, even changes in other
    // conversations. Each run then filters to this conversation again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfReplyToId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToId");
          final int _cursorIndexOfReplyPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "replyPreview");
          final int _cursorIndexOfReplySenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderName");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfSenderAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAvatar");
          // Capacity comes from the row count of this run's cursor, which holds only rows that
          // pass both conditions.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final String _tmpReplyToId;
            if (_cursor.isNull(_cursorIndexOfReplyToId)) {
              _tmpReplyToId = null;
            } else {
              _tmpReplyToId = _cursor.getString(_cursorIndexOfReplyToId);
            }
            final String _tmpReplyPreview;
            if (_cursor.isNull(_cursorIndexOfReplyPreview)) {
              _tmpReplyPreview = null;
            } else {
              _tmpReplyPreview = _cursor.getString(_cursorIndexOfReplyPreview);
            }
            final String _tmpReplySenderName;
            if (_cursor.isNull(_cursorIndexOfReplySenderName)) {
              _tmpReplySenderName = null;
            } else {
              _tmpReplySenderName = _cursor.getString(_cursorIndexOfReplySenderName);
            }
            final boolean _tmpIsForwarded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp_1 != 0;
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderAvatar;
            if (_cursor.isNull(_cursorIndexOfSenderAvatar)) {
              _tmpSenderAvatar = null;
            } else {
              _tmpSenderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
            }
            // Field order here is the same as in the other two readers.
            _item = new MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpMessageType,_tmpContent,_tmpFileUrl,_tmpCreatedAt,_tmpIsDeleted,_tmpReplyToId,_tmpReplyPreview,_tmpReplySenderName,_tmpIsForwarded,_tmpStatus,_tmpSenderName,_tmpSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block releases the cursor even if a column lookup fails.
          _cursor.close();
        }
      }

      // Returns this query to Room's pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The status is bound to placeholder 1 and the id to placeholder 2, the reverse of the parameter
  // order, because SET status = ? comes before WHERE id = ? in the SQL.
  @Override
  public Object updateMessageStatus(final String messageId, final String status,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        // A null status is written as SQL NULL into the status column of the matching row.
        if (status == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, status);
        }
        if (messageId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            // Changes at most the rows whose id matches. An unknown id changes nothing and still
            // returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so a failed update does not keep the shared statement
          // checked out.
          __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same binding order as updateMessageStatus: the new content first, then the id for the WHERE
  // clause.
  @Override
  public Object updateMessageContent(final String messageId, final String newContent,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContent.acquire();
        // A null newContent stores SQL NULL. The message then no longer matches either search
        // query, because LIKE against NULL is never true.
        if (newContent == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, newContent);
        }
        if (messageId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            // Runs inside its own transaction. Observers of `messages` see the edited content in
            // their next emitted list after the commit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement goes back for reuse whether the update succeeded or threw.
          __preparedStmtOfUpdateMessageContent.release(_stmt);
        }
      }
    }, continuation);
  }
}
