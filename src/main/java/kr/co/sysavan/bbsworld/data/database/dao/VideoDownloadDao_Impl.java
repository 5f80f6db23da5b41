/*
 * Maps VideoDownload objects to and from the video_download table through Room. Writes go through
 * an insert adapter, a whole-row update adapter or six reusable single-purpose statements, and
 * reads rebuild each cursor row into a VideoDownload by looking columns up by name. Each write
 * method runs in its own transaction, which commits only if setTransactionSuccessful is reached,
 * so an exception rolls the write back. Each shared statement is acquired, bound, executed and
 * released within one call, so the next caller can reuse the same compiled statement. A read that
 * matches nothing returns null or an empty list rather than throwing.
 */
package kr.co.sysavan.bbsworld.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.sysavan.bbsworld.data.database.entity.VideoDownload;

public final class VideoDownloadDao_Impl implements VideoDownloadDao {
  /**
   * Database that every adapter and statement is built against; it also opens and closes the
   * transaction around each write and runs each query.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement replaces a conflicting row instead of failing, so inserting an
   * id that already exists overwrites that row's columns.
   */
  private final EntityInsertionAdapter<VideoDownload> __insertionAdapterOfVideoDownload;

  private final EntityDeletionOrUpdateAdapter<VideoDownload> __updateAdapterOfVideoDownload;

  /**
   * Each SharedSQLiteStatement holds one SQL string and reuses its compiled statement while no
   * other caller holds it, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadLocalPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDownload;

  /**
   * Nothing is compiled here; each adapter and statement calls its createQuery only when it first
   * needs a statement.
   */
  public VideoDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoDownload = new EntityInsertionAdapter<VideoDownload>(__db) {
      @Override
      protected String createQuery() {
        // The eight placeholders follow the column list, and bind below must fill them in the same
        // order, so adding a column means changing both the list and the indices.
        return "INSERT OR REPLACE INTO `video_download` (`id`,`info`,`url`,`content_locale`,`play_position`,`play_at`,`download_status`,`update_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoDownload value) {
        // The strings are bound without a null check, so getInfo, getUrl, getContentLocale,
        // getPlayAt and getUpdateAt must return non-null values here.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getInfo());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getContentLocale());
        stmt.bindLong(5, value.getPlayPosition());
        stmt.bindString(6, value.getPlayAt());
        stmt.bindLong(7, value.getDownloadStatus());
        stmt.bindString(8, value.getUpdateAt());
      }
    };
    // UPDATE OR ABORT writes every column of the row whose id matches; the id is bound twice, as a
    // column value (?1) and in the WHERE clause (?9).
    this.__updateAdapterOfVideoDownload = new EntityDeletionOrUpdateAdapter<VideoDownload>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure end the statement with an error instead of skipping
        // or replacing the row, and updateDownload's transaction then rolls back.
        return "UPDATE OR ABORT `video_download` SET `id` = ?,`info` = ?,`url` = ?,`content_locale` = ?,`play_position` = ?,`play_at` = ?,`download_status` = ?,`update_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoDownload value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getInfo());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getContentLocale());
        stmt.bindLong(5, value.getPlayPosition());
        stmt.bindString(6, value.getPlayAt());
        stmt.bindLong(7, value.getDownloadStatus());
        stmt.bindString(8, value.getUpdateAt());
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDownloadInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only info, leaving url, play state and status as they are.
        final String _query = "Update video_download set info = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update video_download set url = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ?1 is the position, ?2 the play time string and ?3 the id; updatePlayStatus binds them
        // in that order.
        final String _query = "Update video_download set play_position = ?, play_at = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because update_at is written together with the status, a status change also sets the
        // value that selectAllDownload sorts by within each status.
        final String _query = "Update video_download set download_status = ?, update_at = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_download where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM video_download";
        return _query;
      }
    };
  }

  @Override
  public long insertDownload(final VideoDownload videoDownload) {
    // Room check that throws if this blocking call comes from a context that inherited a
    // suspending transaction it does not hold.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the written row; the write is kept only because
      // setTransactionSuccessful runs before endTransaction.
      final long _result = __insertionAdapterOfVideoDownload.insertAndReturnId(videoDownload);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction in finally commits the write, or rolls it back if an exception skipped
      // setTransactionSuccessful.
      __db.endTransaction();
    }
  }

  @Override
  public int updateDownloadInfo(final int id, final String info) {
    __db.assertNotSuspendingTransaction();
    // The shared statement must go back through release in the outer finally, or later callers
    // cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadInfo.acquire();
    int _argIndex = 1;
    // Binding follows the SQL: info fills ?1 and id fills ?2.
    _stmt.bindString(_argIndex, info);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows changed. Because the update adapter keys rows by id, this is
        // 1 for an existing id and 0 when no row has that id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDownloadInfo.release(_stmt);
    }
  }

  @Override
  public int updateDownload(final VideoDownload videoDownload) {
    __db.assertNotSuspendingTransaction();
    // _total starts at 0 and takes the adapter's count for this one entity.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so 0 means no row has that id.
      _total += __updateAdapterOfVideoDownload.handle(videoDownload);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDownloadLocalPath(final int id, final String localPath) {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, bind, execute and release sequence as updateDownloadInfo, with
    // localPath written into url.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadLocalPath.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, localPath);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDownloadLocalPath.release(_stmt);
    }
  }

  @Override
  public int updatePlayStatus(final int id, final long playPosition, final String playAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayStatus.acquire();
    int _argIndex = 1;
    // The position is bound first to match ?1 in the SQL; swapping the order would write the time
    // string into play_position.
    _stmt.bindLong(_argIndex, playPosition);
    _argIndex = 2;
    _stmt.bindString(_argIndex, playAt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePlayStatus.release(_stmt);
    }
  }

  @Override
  public int updateDownloadStatus(final int id, final int downloadStatus, final String updateAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
    int _argIndex = 1;
    // The int status is widened to long for bindLong; updateAt fills ?2 and id fills ?3.
    _stmt.bindLong(_argIndex, downloadStatus);
    _argIndex = 2;
    _stmt.bindString(_argIndex, updateAt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDownloadStatus.release(_stmt);
    }
  }

  @Override
  public int deleteDownload(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownload.acquire();
    int _argIndex = 1;
    // The count returned is 1 when the id existed and 0 otherwise, so a repeated delete of the
    // same id returns 0.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDownload.release(_stmt);
    }
  }

  @Override
  public int deleteAllDownload() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound; the count returned is the number of rows removed, which is 0 for an empty
    // table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDownload.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllDownload.release(_stmt);
    }
  }

  @Override
  public VideoDownload selectDownload(final int id) {
    // limit 1 stops at the first match; an unknown id gives an empty cursor and a null result.
    final String _sql = "SELECT * FROM video_download where id = ? limit 1";
    // Pooled query object sized for one argument; it returns to the pool through release in the
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor first, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfContentLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "content_locale");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "play_position");
      final int _cursorIndexOfPlayAt = CursorUtil.getColumnIndexOrThrow(_cursor, "play_at");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final VideoDownload _result;
      // moveToFirst is false on an empty cursor, which is how the null result arises.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpContentLocale;
        _tmpContentLocale = _cursor.getString(_cursorIndexOfContentLocale);
        final long _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
        final String _tmpPlayAt;
        _tmpPlayAt = _cursor.getString(_cursorIndexOfPlayAt);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final String _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getString(_cursorIndexOfUpdateAt);
        // The arguments must stay in VideoDownload's constructor order: id, info, url, locale,
        // position, play time, status, update time.
        _result = new VideoDownload(_tmpId,_tmpInfo,_tmpUrl,_tmpContentLocale,_tmpPlayPosition,_tmpPlayAt,_tmpDownloadStatus,_tmpUpdateAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both calls sit in finally, so the cursor and the pooled query are given back even when
      // mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoDownload selectDownloaded(final int id) {
    // Runs exactly the same query and mapping as selectDownload, so both return equal results for
    // the same id.
    final String _sql = "SELECT * FROM video_download where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfContentLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "content_locale");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "play_position");
      final int _cursorIndexOfPlayAt = CursorUtil.getColumnIndexOrThrow(_cursor, "play_at");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final VideoDownload _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpContentLocale;
        _tmpContentLocale = _cursor.getString(_cursorIndexOfContentLocale);
        final long _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
        final String _tmpPlayAt;
        _tmpPlayAt = _cursor.getString(_cursorIndexOfPlayAt);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final String _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getString(_cursorIndexOfUpdateAt);
        _result = new VideoDownload(_tmpId,_tmpInfo,_tmpUrl,_tmpContentLocale,_tmpPlayPosition,_tmpPlayAt,_tmpDownloadStatus,_tmpUpdateAt);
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
  public List<VideoDownload> selectAllDownload() {
    // Lower download_status values come first, and within one status the largest update_at comes
    // first, up to 300 rows. For example, every status-0 row is listed before any status-1 row.
    final String _sql = "SELECT * FROM video_download order by download_status asc, update_at desc limit 300";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfContentLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "content_locale");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "play_position");
      final int _cursorIndexOfPlayAt = CursorUtil.getColumnIndexOrThrow(_cursor, "play_at");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      // getCount presizes the list; on an empty table the loop never runs and an empty list is
      // returned.
      final List<VideoDownload> _result = new ArrayList<VideoDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoDownload _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpContentLocale;
        _tmpContentLocale = _cursor.getString(_cursorIndexOfContentLocale);
        final long _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
        final String _tmpPlayAt;
        _tmpPlayAt = _cursor.getString(_cursorIndexOfPlayAt);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final String _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getString(_cursorIndexOfUpdateAt);
        // Each row gets a new VideoDownload built in the same argument order as selectDownload.
        _item = new VideoDownload(_tmpId,_tmpInfo,_tmpUrl,_tmpContentLocale,_tmpPlayPosition,_tmpPlayAt,_tmpDownloadStatus,_tmpUpdateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to an int, long or String, which need no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
