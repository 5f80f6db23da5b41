/*
 * Tracks how often each popup has been shown, as rows of an int id and an int expose_count.
 * insertPopupEvent writes or replaces a row inside a transaction. selectPopupEvent looks up one
 * row by id, and selectAllPopupEvent returns every row whose count has reached a threshold.
 */
package kr.co.sysavan.bbsworld.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.sysavan.bbsworld.data.database.entity.PopupStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupStatusDao_Impl implements PopupStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PopupStatus> __insertionAdapterOfPopupStatus;

  public PopupStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopupStatus = new EntityInsertionAdapter<PopupStatus>(__db) {
      @Override
      protected String createQuery() {
        // A PopupStatus that clashes on a unique key replaces the stored row, so the new count
        // overwrites the old one instead of adding to it.
        return "INSERT OR REPLACE INTO `popup_status` (`id`,`expose_count`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PopupStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getExposeCount());
      }
    };
  }

  @Override
  public long insertPopupEvent(final PopupStatus popupStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert commits only when this call returns normally; if it throws, endTransaction in
      // the finally block rolls it back.
      final long _result = __insertionAdapterOfPopupStatus.insertAndReturnId(popupStatus);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PopupStatus> selectAllPopupEvent(final int exposeCount) {
    // The comparison is inclusive: with stored counts 0, 2 and 5 and an exposeCount of 2, the rows
    // with counts 2 and 5 are returned.
    final String _sql = "SELECT * FROM popup_status where expose_count >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exposeCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExposeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_count");
      // If no row matches, the method returns an empty list, never null.
      final List<PopupStatus> _result = new ArrayList<PopupStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopupStatus _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpExposeCount;
        _tmpExposeCount = _cursor.getInt(_cursorIndexOfExposeCount);
        _item = new PopupStatus(_tmpId,_tmpExposeCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PopupStatus selectPopupEvent(final int id) {
    // There is no LIMIT here; moveToFirst below reads only the first matching row the cursor
    // yields.
    final String _sql = "SELECT * FROM popup_status where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExposeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_count");
      final PopupStatus _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpExposeCount;
        _tmpExposeCount = _cursor.getInt(_cursorIndexOfExposeCount);
        _result = new PopupStatus(_tmpId,_tmpExposeCount);
      } else {
        // If no row has this id, the method returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
