/*
 * Implements CallHistoryDao on top of a Room database: it writes calls as rows of the call_history
 * table, wipes the whole table, and lets callers watch all rows as a Flow. The two write methods
 * take a Continuation and run their work inside a Room transaction through CoroutinesRoom.execute.
 * The read path builds each CallHistoryEntity column by column from a cursor. The Flow re-runs
 * that query whenever Room reports that call_history changed, so inserts and clears made here are
 * pushed to observers.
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

import com.renlezo.messenger.data.local.entity.CallHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class CallHistoryDao_Impl implements CallHistoryDao {
  /**
   * Every statement and transaction in this class runs against this database; it is passed in by
   * the caller and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert helper: the INSERT OR REPLACE statement is prepared by Room, and one entity is
   * bound per call.
   */
  private final EntityInsertionAdapter<CallHistoryEntity> __insertionAdapterOfCallHistoryEntity;

  /**
   * Pooled DELETE statement; each acquire must be paired with a release, which clearAllHistory
   * does in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllHistory;

  public CallHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallHistoryEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database can assign the key, while a
        // nonzero id such as 5 is written as given, and OR REPLACE swaps out any row it conflicts
        // with. Placeholders 1 to 9 follow the column list order, which bind below must match.
        return "INSERT OR REPLACE INTO `call_history` (`id`,`contactId`,`contactName`,`isVideo`,`isIncoming`,`isMissed`,`durationSeconds`,`timestamp`,`contactAvatar`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bind(statement, (CallHistoryEntity) entity);
      }

      public void bind(SupportSQLiteStatement statement, CallHistoryEntity entity) {
        statement.bindLong(1, entity.getId());
        // Nullable strings get bindNull, because bindString does not accept null.
        if (entity.getContactId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactId());
        }
        if (entity.getContactName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContactName());
        }
        // Booleans are stored as 1 or 0, and getAllCallHistory reads any nonzero value back as
        // true.
        final int _tmp = entity.isVideo() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isIncoming() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isMissed() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindLong(7, entity.getDurationSeconds());
        if (entity.getTimestamp() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTimestamp());
        }
        if (entity.getContactAvatar() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getContactAvatar());
        }
      }
    };
    this.__preparedStmtOfClearAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_history";
        return _query;
      }
    };
  }

  @Override
  public Object insertCallHistory(final CallHistoryEntity call,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the block as a transaction on Room's transaction dispatcher. The explicit
    // begin/end below commits the insert only if it returns without throwing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCallHistoryEntity.insert(call);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction without a prior setTransactionSuccessful rolls back, so an exception
          // from insert leaves the table unchanged.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllHistory(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in the outer
        // finally, so the pooled statement goes back even if the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllHistory.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every row. The affected count is ignored, so the method returns Unit even
            // when the table was already empty.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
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
  public Flow<List<CallHistoryEntity>> getAllCallHistory() {
    // The order follows SQLite's comparison of the stored timestamp values, which the insert
    // adapter writes as strings.
    final String _sql = "SELECT * FROM call_history ORDER BY timestamp DESC";
    // The query has no arguments, hence 0 bindings. This same pooled query is reused on every
    // re-run of the Flow and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction; the table-name array is what Room
    // watches to trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"call_history"}, new Callable<List<CallHistoryEntity>>() {
      @Override
      public List<CallHistoryEntity> call() throws Exception {
        // false skips copying the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, and a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
          final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
          final int _cursorIndexOfIsMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isMissed");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfContactAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAvatar");
          // Sizing the list from getCount avoids regrowth; an empty table yields an empty list,
          // not null.
          final List<CallHistoryEntity> _result = new ArrayList<CallHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallHistoryEntity _item;
            final int _tmpId;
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
            // The argument order must match the CallHistoryEntity constructor, since every value
            // is passed positionally.
            _item = new CallHistoryEntity(_tmpId,_tmpContactId,_tmpContactName,_tmpIsVideo,_tmpIsIncoming,_tmpIsMissed,_tmpDurationSeconds,_tmpTimestamp,_tmpContactAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally means an exception while mapping rows does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the query to Room's pool once the callable is collected, because the Flow may
        // re-run it any number of times before then.
        _statement.release();
      }
    });
  }

  /**
   * The list is empty because every column maps to a primitive or String without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
