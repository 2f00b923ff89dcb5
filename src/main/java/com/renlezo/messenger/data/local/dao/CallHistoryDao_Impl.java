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

import com.renlezo.messenger.data.local.entity.CallHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import s0.e_2;

import z3.k_2;

/**
 * Room DAO for call_history; every write runs inside a transaction on the database passed in.
 */
public final class CallHistoryDao_Impl implements CallHistoryDao {
  private final s_2 __db;

  private final i __insertionAdapterOfCallHistoryEntity;

  private final x_2 __preparedStmtOfClearAllHistory;

  public CallHistoryDao_Impl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallHistoryEntity = new i(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; any other id
        // replaces the row with that key.
        return "INSERT OR REPLACE INTO `call_history` (`id`,`contactId`,`contactName`,`isVideo`,`isIncoming`,`isMissed`,`durationSeconds`,`timestamp`,`contactAvatar`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(e_2 statement, Object entity) {
        bind(statement, (CallHistoryEntity) entity);
      }

      // Bind indexes follow the column order in the INSERT text, 1 to 9; reordering either side
      // silently mixes up columns.
      public void bind(e_2 statement, CallHistoryEntity entity) {
        statement.p(1, entity.getId());
        if (entity.getContactId() == null) {
          statement.i(2);
        } else {
          statement.f(2, entity.getContactId());
        }
        if (entity.getContactName() == null) {
          statement.i(3);
        } else {
          statement.f(3, entity.getContactName());
        }
        // Booleans are stored as 1 or 0, since SQLite has no boolean type.
        final int _tmp = entity.isVideo() ? 1 : 0;
        statement.p(4, _tmp);
        final int _tmp_1 = entity.isIncoming() ? 1 : 0;
        statement.p(5, _tmp_1);
        final int _tmp_2 = entity.isMissed() ? 1 : 0;
        statement.p(6, _tmp_2);
        statement.p(7, entity.getDurationSeconds());
        if (entity.getTimestamp() == null) {
          statement.i(8);
        } else {
          statement.f(8, entity.getTimestamp());
        }
        if (entity.getContactAvatar() == null) {
          statement.i(9);
        } else {
          statement.f(9, entity.getContactAvatar());
        }
      }
    };
    // A single shared statement, acquired and released around each use.
    this.__preparedStmtOfClearAllHistory = new x_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_history";
        return _query;
      }
    };
  }

  @Override
  public Object insertCallHistory(final CallHistoryEntity call,
      final d_2<? super k_2> $completion) {
    // Runs the work off the caller's thread and resumes the continuation with Unit when done.
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        __db.beginTransaction();
        try {
          // endTransaction in finally rolls back if insert throws, because
          // setTransactionSuccessful is then never reached.
          __insertionAdapterOfCallHistoryEntity.insert(call);
          __db.setTransactionSuccessful();
          return k_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllHistory(final d_2<? super k_2> $completion) {
    return g_2.a(__db, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        // Release is in the outer finally so the statement is returned even if the transaction
        // fails.
        final e_2 _stmt = __preparedStmtOfClearAllHistory.acquire();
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
          __preparedStmtOfClearAllHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public h getAllCallHistory() {
    // Timestamps are text, so DESC order is string order; this matches time order only when every
    // stored value shares one sortable format.
    final String _sql = "SELECT * FROM call_history ORDER BY timestamp DESC";
    final v_2 _statement = v_2.a(0, _sql);
    // The callable is rerun whenever call_history is invalidated, so the list emitted always
    // reflects the latest writes.
    return new S_2(3, new androidx.room.e_2(__db, new String[] {"call_history"}, new Callable<List<CallHistoryEntity>>() {
      @Override
      public List<CallHistoryEntity> call() throws Exception {
        final Cursor _cursor = a_2.w(__db, _statement);
        try {
          // Column indexes are looked up by name once per query, not per row.
          final int _cursorIndexOfId = m4.d_2.u(_cursor, "id");
          final int _cursorIndexOfContactId = m4.d_2.u(_cursor, "contactId");
          final int _cursorIndexOfContactName = m4.d_2.u(_cursor, "contactName");
          final int _cursorIndexOfIsVideo = m4.d_2.u(_cursor, "isVideo");
          final int _cursorIndexOfIsIncoming = m4.d_2.u(_cursor, "isIncoming");
          final int _cursorIndexOfIsMissed = m4.d_2.u(_cursor, "isMissed");
          final int _cursorIndexOfDurationSeconds = m4.d_2.u(_cursor, "durationSeconds");
          final int _cursorIndexOfTimestamp = m4.d_2.u(_cursor, "timestamp");
          final int _cursorIndexOfContactAvatar = m4.d_2.u(_cursor, "contactAvatar");
          final List<CallHistoryEntity> _result = new ArrayList<CallHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallHistoryEntity _item;
            final int _tmpId;
            // Nullable text columns are checked with isNull first; getString on a NULL cell would
            // not give a clean null for every column type.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final boolean _tmpIsVideo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            // Any nonzero stored value reads as true, not just 1.
            _tmpIsVideo = _tmp != 0;
            final boolean _tmpIsIncoming;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsIncoming);
            _tmpIsIncoming = _tmp_1 != 0;
            final boolean _tmpIsMissed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsMissed);
            _tmpIsMissed = _tmp_2 != 0;
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpContactAvatar;
            if (_cursor.isNull(_cursorIndexOfContactAvatar)) {
              _tmpContactAvatar = null;
            } else {
              _tmpContactAvatar = _cursor.getString(_cursorIndexOfContactAvatar);
            }
            _item = new CallHistoryEntity(_tmpId,_tmpContactId,_tmpContactName,_tmpIsVideo,_tmpIsIncoming,_tmpIsMissed,_tmpDurationSeconds,_tmpTimestamp,_tmpContactAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is freed only when the callable is collected, since it is reused for every
      // re-query.
      @Override
      public void finalize() {
        _statement.b();
      }
    }, null));
  }

  /**
   * No type converters are needed because every column maps to int, boolean or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
