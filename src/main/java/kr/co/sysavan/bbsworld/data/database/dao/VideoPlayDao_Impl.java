/*
 * Stores and reads play positions in the video_play table. insertVideoPlay writes a row inside its
 * own transaction and replaces any row whose key conflicts, and the two queries rebuild rows into
 * VideoPlay objects by looking columns up by name. Asking for an unknown id returns null, and
 * reading an empty table returns an empty list.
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

import kr.co.sysavan.bbsworld.data.database.entity.VideoPlay;

public final class VideoPlayDao_Impl implements VideoPlayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoPlay> __insertionAdapterOfVideoPlay;

  public VideoPlayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A write that conflicts with an existing row's key replaces that row instead of failing.
    this.__insertionAdapterOfVideoPlay = new EntityInsertionAdapter<VideoPlay>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `video_play` (`id`,`play_position`,`update_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoPlay value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPlayPosition());
        // update_at is bound without a null check, so getUpdateAt must return a non-null string.
        stmt.bindString(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public long insertVideoPlay(final VideoPlay videoPlay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. The write commits only if this line returns, because
      // an exception skips setTransactionSuccessful and endTransaction then rolls back.
      final long _result = __insertionAdapterOfVideoPlay.insertAndReturnId(videoPlay);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoPlay> selectAllVideoPlay() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them, and callers
    // should not rely on it.
    final String _sql = "SELECT * FROM video_play";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "play_position");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      // getCount presizes the list; with no rows the loop is skipped and an empty list is
      // returned.
      final List<VideoPlay> _result = new ArrayList<VideoPlay>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoPlay _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
        final String _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getString(_cursorIndexOfUpdateAt);
        _item = new VideoPlay(_tmpId,_tmpPlayPosition,_tmpUpdateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoPlay selectVideoPlay(final int id) {
    // limit 1 stops at the first match; an id with no row gives an empty cursor, so moveToFirst
    // fails and null is returned.
    final String _sql = "SELECT * FROM video_play where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "play_position");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final VideoPlay _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
        final String _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getString(_cursorIndexOfUpdateAt);
        _result = new VideoPlay(_tmpId,_tmpPlayPosition,_tmpUpdateAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the id, position and time columns are int, long and String,
   * which need no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
