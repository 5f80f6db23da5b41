/*
 * Keeps download records keyed by a text id, each holding a url, a local path and a content
 * length. insertDownload writes or replaces a whole record, updateDownloadContentLength changes
 * only the length of one record, and deleteDownload removes one record by id. selectAllDownload
 * and selectDownload read records back. The update and delete statements are compiled once in the
 * constructor, borrowed per call and returned in finally blocks. Each write runs in its own
 * transaction, and no method may run inside a suspending transaction.
 */
package kr.co.sysavan.bbsworld.data.database.dao;

import android.database.Cursor;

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

import kr.co.sysavan.bbsworld.data.database.entity.InitialDownload;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InitialDownloadDao_Impl implements InitialDownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InitialDownload> __insertionAdapterOfInitialDownload;

  // This statement is compiled once and shared across calls; every acquire must be followed by
  // release so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadContentLength;

  // This delete statement follows the same acquire-and-release rule as the update statement above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

  public InitialDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInitialDownload = new EntityInsertionAdapter<InitialDownload>(__db) {
      @Override
      protected String createQuery() {
        // This is a replace-on-conflict insert: a record that clashes on a unique key replaces the
        // old row, including its content_length.
        return "INSERT OR REPLACE INTO `initial_download` (`id`,`url`,`local_path`,`content_length`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InitialDownload value) {
        // Unlike the other tables here, the id is bound as text.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUrl());
        stmt.bindString(3, value.getLocalPath());
        stmt.bindLong(4, value.getContentLength());
      }
    };
    this.__preparedStmtOfUpdateDownloadContentLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update initial_download set content_length = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM initial_download where id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertDownload(final InitialDownload download) {
    // Like the other writes, the insert runs alone in a transaction that commits only if
    // insertAndReturnId returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInitialDownload.insertAndReturnId(download);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadContentLength(final String id, final long contentLength) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens; the outer finally returns the statement to
    // the shared slot even if beginTransaction or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadContentLength.acquire();
    int _argIndex = 1;
    // Index 1 is the SET value and index 2 is the WHERE key, matching the placeholder order of the
    // update query.
    _stmt.bindLong(_argIndex, contentLength);
    _argIndex = 2;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is discarded, so an id with no record changes nothing and
        // reports no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDownloadContentLength.release(_stmt);
    }
  }

  @Override
  public int deleteDownload(final String id) {
    __db.assertNotSuspendingTransaction();
    // The delete statement is borrowed here and released in the outer finally, whether the delete
    // commits or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownload.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns 1 if the row existed and 0 otherwise.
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
  public List<InitialDownload> selectAllDownload() {
    final String _sql = "SELECT * FROM initial_download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<InitialDownload> _result = new ArrayList<InitialDownload>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the order
      // SQLite returns them.
      while(_cursor.moveToNext()) {
        final InitialDownload _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final long _tmpContentLength;
        // content_length is read as a long with no NULL check, unlike the three text columns
        // above.
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _item = new InitialDownload(_tmpId,_tmpUrl,_tmpLocalPath,_tmpContentLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InitialDownload selectDownload(final String id) {
    // LIMIT 1 keeps at most one row; when no record has this id, the method returns null.
    final String _sql = "SELECT * FROM initial_download where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      final InitialDownload _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _result = new InitialDownload(_tmpId,_tmpUrl,_tmpLocalPath,_tmpContentLength);
      } else {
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
