package com.renlezo.messenger.data.local.dao;

import D3.d_2;

import K1.a_2;

import Y.S_2;

import a4.h;

import android.database.Cursor;

import androidx.room.g_2;
import androidx.room.i;
import androidx.room.s_2;
import androidx.room.v_2;
import androidx.room.x_2;

import com.renlezo.messenger.data.local.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import s0.e_2;

import z3.k_2;

/**
 * Room data access for the messages table. Every write runs in its own transaction, and the three
 * read queries return results that are rebuilt whenever the messages table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final s_2 __db;

  private final i __insertionAdapterOfMessageEntity;

  private final x_2 __preparedStmtOfMarkAsDeleted;

  private final x_2 __preparedStmtOfClearChat;

  private final x_2 __preparedStmtOfUpdateMessageStatus;

  private final x_2 __preparedStmtOfDeleteTempMessages;

  private final x_2 __preparedStmtOfUpdateMessageContent;

  public MessageDao_Impl(final s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new i(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is dropped and replaced by the
        // whole new row, not merged. Columns left null in the entity overwrite stored values.
        return "INSERT OR REPLACE INTO `messages` (`id`,`conversationId`,`senderId`,`messageType`,`content`,`fileUrl`,`createdAt`,`isDeleted`,`replyToId`,`replyPreview`,`replySenderName`,`isForwarded`,`status`,`senderName`,`senderAvatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final e_2 statement, final Object entity) {
        bind(statement, (MessageEntity) entity);
      }

      // The placeholder indexes 1 to 15 follow the column order in the INSERT text. If a column is
      // added, removed or reordered there, every index below must shift with it, or values land in
      // the wrong columns.
      public void bind(final e_2 statement, final MessageEntity entity) {
        if (entity.getId() == null) {
          statement.i(1);
        } else {
          statement.f(1, entity.getId());
        }
        if (entity.getConversationId() == null) {
          statement.i(2);
        } else {
          statement.f(2, entity.getConversationId());
        }
        if (entity.getSenderId() == null) {
          statement.i(3);
        } else {
          statement.f(3, entity.getSenderId());
        }
        if (entity.getMessageType() == null) {
          statement.i(4);
        } else {
          statement.f(4, entity.getMessageType());
        }
        if (entity.getContent() == null) {
          statement.i(5);
        } else {
          statement.f(5, entity.getContent());
        }
        if (entity.getFileUrl() == null) {
          statement.i(6);
        } else {
          statement.f(6, entity.getFileUrl());
        }
        if (entity.getCreatedAt() == null) {
          statement.i(7);
        } else {
          statement.f(7, entity.getCreatedAt());
        }
        // Booleans are stored as the integer 1 or 0. They are read back as true for any nonzero
        // value.
        final int _tmp = entity.isDeleted() ? 1 : 0;
        statement.p(8, _tmp);
        if (entity.getReplyToId() == null) {
          statement.i(9);
        } else {
          statement.f(9, entity.getReplyToId());
        }
        if (entity.getReplyPreview() == null) {
          statement.i(10);
        } else {
          statement.f(10, entity.getReplyPreview());
        }
        if (entity.getReplySenderName() == null) {
          statement.i(11);
        } else {
          statement.f(11, entity.getReplySenderName());
        }
        final int _tmp_1 = entity.isForwarded() ? 1 : 0;
        statement.p(12, _tmp_1);
        if (entity.getStatus() == null) {
          statement.i(13);
        } else {
          statement.f(13, entity.getStatus());
        }
        if (entity.getSenderName() == null) {
          statement.i(14);
        } else {
          statement.f(14, entity.getSenderName());
        }
        if (entity.getSenderAvatar() == null) {
          statement.i(15);
        } else {
          statement.f(15, entity.getSenderAvatar());
        }
      }
    };
    this.__preparedStmtOfMarkAsDeleted = new x_2(__db) {
      @Override
      public String createQuery() {
        // This is a soft delete: the row stays and only the flag changes. None of the read queries
        // here filter on isDeleted, so these messages are still returned, and a caller must hide
        // them itself.
        final String _query = "UPDATE messages SET isDeleted = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearChat = new x_2(__db) {
      @Override
      public String createQuery() {
        // This is a hard delete of every row in the conversation, including ones still carrying a
        // temp_ id.
        final String _query = "DELETE FROM messages WHERE conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatus = new x_2(__db) {
      @Override
      public String createQuery() {
        // The status value is placeholder 1 and the id is placeholder 2, matching SET before
        // WHERE. Callers bind them in that order, not in the order of the method's parameters.
        final String _query = "UPDATE messages SET status = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTempMessages = new x_2(__db) {
      @Override
      public String createQuery() {
        // In LIKE, the underscore matches any single character, not just a literal underscore. So
        // 'tempa1' matches as well as 'temp_1'. SQLite's LIKE also ignores ASCII case by default,
        // so 'TEMP_1' matches too.
        final String _query = "DELETE FROM messages WHERE id LIKE 'temp_%' AND conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageContent = new x_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET content = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column maps to a String or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertMessage(final MessageEntity message, final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        // If anything throws before setTransactionSuccessful, endTransaction in the finally block
        // rolls the work back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return k_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertMessages(final List<MessageEntity> messages,
      final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          return k_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object markAsDeleted(final String messageId, final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        // The prepared statement is shared by calls to this method. It is released in the outer
        // finally, so it comes back even when the transaction throws.
        final e_2 _stmt = __preparedStmtOfMarkAsDeleted.acquire();
        if (messageId == null) {
          _stmt.i(1);
        } else {
          _stmt.f(1, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.g();
            __db.setTransactionSuccessful();
            return k_2.a;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAsDeleted.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTempMessages(final String conversationId,
      final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        final e_2 _stmt = __preparedStmtOfDeleteTempMessages.acquire();
        if (conversationId == null) {
          _stmt.i(1);
        } else {
          _stmt.f(1, conversationId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.g();
            __db.setTransactionSuccessful();
            return k_2.a;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTempMessages.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clearChat(final String conversationId, final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        final e_2 _stmt = __preparedStmtOfClearChat.acquire();
        if (conversationId == null) {
          _stmt.i(1);
        } else {
          _stmt.f(1, conversationId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.g();
            __db.setTransactionSuccessful();
            return k_2.a;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearChat.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public h getMessagesForConversation(final String conversationId) {
    // createdAt is a text column, so DESC sorts by string order. This is chronological only if
    // every stored timestamp uses a format that sorts the same way as text. In SQLite, rows with a
    // NULL createdAt come last in DESC order.
    final String _sql = "SELECT * FROM messages WHERE conversationId = ? ORDER BY createdAt DESC";
    final v_2 _statement = v_2.a(1, _sql);
    if (conversationId == null) {
      _statement.i(1);
    } else {
      _statement.f(1, conversationId);
    }
    // Only the messages table is listed, matching the single table the query reads. A write to it
    // causes the list to be queried again.
    return new S_2(3, new androidx.room.e_2(__db, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = a_2.w(__db, _statement);
        try {
          // Column positions are looked up by name, so the mapping below does not depend on the
          // column order that SELECT * returns.
          final int _cursorIndexOfId = m4.d_2.u(_cursor, "id");
          final int _cursorIndexOfConversationId = m4.d_2.u(_cursor, "conversationId");
          final int _cursorIndexOfSenderId = m4.d_2.u(_cursor, "senderId");
          final int _cursorIndexOfMessageType = m4.d_2.u(_cursor, "messageType");
          final int _cursorIndexOfContent = m4.d_2.u(_cursor, "content");
          final int _cursorIndexOfFileUrl = m4.d_2.u(_cursor, "fileUrl");
          final int _cursorIndexOfCreatedAt = m4.d_2.u(_cursor, "createdAt");
          final int _cursorIndexOfIsDeleted = m4.d_2.u(_cursor, "isDeleted");
          final int _cursorIndexOfReplyToId = m4.d_2.u(_cursor, "replyToId");
          final int _cursorIndexOfReplyPreview = m4.d_2.u(_cursor, "replyPreview");
          final int _cursorIndexOfReplySenderName = m4.d_2.u(_cursor, "replySenderName");
          final int _cursorIndexOfIsForwarded = m4.d_2.u(_cursor, "isForwarded");
          final int _cursorIndexOfStatus = m4.d_2.u(_cursor, "status");
          final int _cursorIndexOfSenderName = m4.d_2.u(_cursor, "senderName");
          final int _cursorIndexOfSenderAvatar = m4.d_2.u(_cursor, "senderAvatar");
          // The list is sized to the row count up front, so it never grows while the cursor is
          // read.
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
            // isDeleted and isForwarded are read without a null check, unlike the text columns.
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
            // The constructor arguments follow the entity's field order, which is the same order
            // as the INSERT column list.
            _item = new MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpMessageType,_tmpContent,_tmpFileUrl,_tmpCreatedAt,_tmpIsDeleted,_tmpReplyToId,_tmpReplyPreview,_tmpReplySenderName,_tmpIsForwarded,_tmpStatus,_tmpSenderName,_tmpSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws.
          _cursor.close();
        }
      }

      // This runs only when the callable is garbage collected, not when a query ends. The
      // statement therefore outlives every re-run of the query.
      @Override
      protected void finalize() {
        _statement.b();
      }
    }, null));
  }

  @Override
  public h searchMessages(final String query) {
    // The search term is joined between two % signs, so it matches anywhere in content. An empty
    // term gives '%%', which matches every row with non-null content. A % or _ typed by the user
    // acts as a wildcard, not a literal character. A null term makes the whole pattern NULL, so
    // nothing matches. Rows whose content is NULL never match.
    final String _sql = "SELECT * FROM messages WHERE content LIKE '%' || ? || '%' ORDER BY createdAt DESC";
    // The search covers every conversation, with no filter on conversationId.
    final v_2 _statement = v_2.a(1, _sql);
    if (query == null) {
      _statement.i(1);
    } else {
      _statement.f(1, query);
    }
    return new S_2(3, new androidx.room.e_2(__db, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = a_2.w(__db, _statement);
        try {
          final int _cursorIndexOfId = m4.d_2.u(_cursor, "id");
          final int _cursorIndexOfConversationId = m4.d_2.u(_cursor, "conversationId");
          final int _cursorIndexOfSenderId = m4.d_2.u(_cursor, "senderId");
          final int _cursorIndexOfMessageType = m4.d_2.u(_cursor, "messageType");
          final int _cursorIndexOfContent = m4.d_2.u(_cursor, "content");
          final int _cursorIndexOfFileUrl = m4.d_2.u(_cursor, "fileUrl");
          final int _cursorIndexOfCreatedAt = m4.d_2.u(_cursor, "createdAt");
          final int _cursorIndexOfIsDeleted = m4.d_2.u(_cursor, "isDeleted");
          final int _cursorIndexOfReplyToId = m4.d_2.u(_cursor, "replyToId");
          final int _cursorIndexOfReplyPreview = m4.d_2.u(_cursor, "replyPreview");
          final int _cursorIndexOfReplySenderName = m4.d_2.u(_cursor, "replySenderName");
          final int _cursorIndexOfIsForwarded = m4.d_2.u(_cursor, "isForwarded");
          final int _cursorIndexOfStatus = m4.d_2.u(_cursor, "status");
          final int _cursorIndexOfSenderName = m4.d_2.u(_cursor, "senderName");
          final int _cursorIndexOfSenderAvatar = m4.d_2.u(_cursor, "senderAvatar");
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
            _item = new MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpMessageType,_tmpContent,_tmpFileUrl,_tmpCreatedAt,_tmpIsDeleted,_tmpReplyToId,_tmpReplyPreview,_tmpReplySenderName,_tmpIsForwarded,_tmpStatus,_tmpSenderName,_tmpSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.b();
      }
    }, null));
  }

  @Override
  public h searchMessagesInConversation(final String conversationId,
      final String query) {
    // conversationId is placeholder 1 and the search term is placeholder 2, in the order they
    // appear in the SQL. Both follow the same null and wildcard rules as searchMessages.
    final String _sql = "SELECT * FROM messages WHERE conversationId = ? AND content LIKE '%' || ? || '%' ORDER BY createdAt DESC";
    // The 2 is the number of placeholders in the SQL and must change if a ? is added or removed.
    final v_2 _statement = v_2.a(2, _sql);
    if (conversationId == null) {
      _statement.i(1);
    } else {
      _statement.f(1, conversationId);
    }
    if (query == null) {
      _statement.i(2);
    } else {
      _statement.f(2, query);
    }
    return new S_2(3, new androidx.room.e_2(__db, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = a_2.w(__db, _statement);
        try {
          final int _cursorIndexOfId = m4.d_2.u(_cursor, "id");
          final int _cursorIndexOfConversationId = m4.d_2.u(_cursor, "conversationId");
          final int _cursorIndexOfSenderId = m4.d_2.u(_cursor, "senderId");
          final int _cursorIndexOfMessageType = m4.d_2.u(_cursor, "messageType");
          final int _cursorIndexOfContent = m4.d_2.u(_cursor, "content");
          final int _cursorIndexOfFileUrl = m4.d_2.u(_cursor, "fileUrl");
          final int _cursorIndexOfCreatedAt = m4.d_2.u(_cursor, "createdAt");
          final int _cursorIndexOfIsDeleted = m4.d_2.u(_cursor, "isDeleted");
          final int _cursorIndexOfReplyToId = m4.d_2.u(_cursor, "replyToId");
          final int _cursorIndexOfReplyPreview = m4.d_2.u(_cursor, "replyPreview");
          final int _cursorIndexOfReplySenderName = m4.d_2.u(_cursor, "replySenderName");
          final int _cursorIndexOfIsForwarded = m4.d_2.u(_cursor, "isForwarded");
          final int _cursorIndexOfStatus = m4.d_2.u(_cursor, "status");
          final int _cursorIndexOfSenderName = m4.d_2.u(_cursor, "senderName");
          final int _cursorIndexOfSenderAvatar = m4.d_2.u(_cursor, "senderAvatar");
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
            _item = new MessageEntity(_tmpId,_tmpConversationId,_tmpSenderId,_tmpMessageType,_tmpContent,_tmpFileUrl,_tmpCreatedAt,_tmpIsDeleted,_tmpReplyToId,_tmpReplyPreview,_tmpReplySenderName,_tmpIsForwarded,_tmpStatus,_tmpSenderName,_tmpSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.b();
      }
    }, null));
  }

  @Override
  public Object updateMessageStatus(final String messageId, final String status,
      final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        // As with the other writes, the statement is bound outside the transaction and released in
        // the outer finally.
        final e_2 _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        if (status == null) {
          _stmt.i(1);
        } else {
          _stmt.f(1, status);
        }
        if (messageId == null) {
          _stmt.i(2);
        } else {
          _stmt.f(2, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.g();
            __db.setTransactionSuccessful();
            return k_2.a;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateMessageContent(final String messageId, final String newContent,
      final d_2<? super k_2> continuation) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        final e_2 _stmt = __preparedStmtOfUpdateMessageContent.acquire();
        if (newContent == null) {
          _stmt.i(1);
        } else {
          _stmt.f(1, newContent);
        }
        if (messageId == null) {
          _stmt.i(2);
        } else {
          _stmt.f(2, messageId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.g();
            __db.setTransactionSuccessful();
            return k_2.a;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessageContent.release(_stmt);
        }
      }
    }, continuation);
  }
}
