/*
 * Persists kids timer settings, each holding an int id plus a usage time and a usage start and end
 * time stored as longs. insertKidsTimerSetting writes one setting with INSERT OR REPLACE inside a
 * transaction. selectKidsTimerSetting reads the row with the largest id once.
 * selectLatestKidsTimerSetting returns a Flow that runs the same query again whenever the
 * kidstimer_setting table changes, so the Flow keeps producing the current latest setting.
 */
package kr.co.sysavan.bbsworld.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kr.co.sysavan.bbsworld.data.database.entity.KidsTimerSetting;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KidsTimerSettingDao_Impl implements KidsTimerSettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KidsTimerSetting> __insertionAdapterOfKidsTimerSetting;

  public KidsTimerSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKidsTimerSetting = new EntityInsertionAdapter<KidsTimerSetting>(__db) {
      @Override
      protected String createQuery() {
        // A setting that clashes on a unique key replaces the stored row rather than failing.
        return "INSERT OR REPLACE INTO `kidstimer_setting` (`id`,`usage_time`,`usage_start_time`,`usage_end_time`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KidsTimerSetting value) {
        // All four values are bound as integers, in the column order of the INSERT list.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUsageTime());
        stmt.bindLong(3, value.getUsageStartTime());
        stmt.bindLong(4, value.getUsageEndTime());
      }
    };
  }

  @Override
  public long insertKidsTimerSetting(final KidsTimerSetting kidsTimerSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert commits only if insertAndReturnId returns normally; an exception leaves the
      // transaction unmarked and endTransaction rolls it back.
      final long _result = __insertionAdapterOfKidsTimerSetting.insertAndReturnId(kidsTimerSetting);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KidsTimerSetting selectKidsTimerSetting() {
    // The latest-row rule is the same as in the Flow query below: with ids 2 and 5 stored, the row
    // with id 5 is returned.
    final String _sql = "SELECT * FROM kidstimer_setting ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_time");
      final int _cursorIndexOfUsageStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_start_time");
      final int _cursorIndexOfUsageEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_end_time");
      final KidsTimerSetting _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUsageTime;
        _tmpUsageTime = _cursor.getLong(_cursorIndexOfUsageTime);
        final long _tmpUsageStartTime;
        _tmpUsageStartTime = _cursor.getLong(_cursorIndexOfUsageStartTime);
        final long _tmpUsageEndTime;
        _tmpUsageEndTime = _cursor.getLong(_cursorIndexOfUsageEndTime);
        _result = new KidsTimerSetting(_tmpId,_tmpUsageTime,_tmpUsageStartTime,_tmpUsageEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<KidsTimerSetting> selectLatestKidsTimerSetting() {
    final String _sql = "SELECT * FROM kidstimer_setting ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the kidstimer_setting table named here and runs call() again after writes to
    // it, passing each new result to the collector; the false argument means the query is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"kidstimer_setting"}, new Callable<KidsTimerSetting>() {
      @Override
      public KidsTimerSetting call() throws Exception {
        // The statement is shared by every run of this Callable, so only the cursor is closed
        // after each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUsageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_time");
          final int _cursorIndexOfUsageStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_start_time");
          final int _cursorIndexOfUsageEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_end_time");
          final KidsTimerSetting _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpUsageTime;
            _tmpUsageTime = _cursor.getLong(_cursorIndexOfUsageTime);
            final long _tmpUsageStartTime;
            _tmpUsageStartTime = _cursor.getLong(_cursorIndexOfUsageStartTime);
            final long _tmpUsageEndTime;
            _tmpUsageEndTime = _cursor.getLong(_cursorIndexOfUsageEndTime);
            _result = new KidsTimerSetting(_tmpId,_tmpUsageTime,_tmpUsageStartTime,_tmpUsageEndTime);
          } else {
            // An empty table makes call() return null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, because the Flow
      // may run the query any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
