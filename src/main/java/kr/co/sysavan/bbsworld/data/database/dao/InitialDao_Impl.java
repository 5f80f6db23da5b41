/*
 * Stores and reads rows of the `initial` table, whose text columns hold splash, player-intro and
 * subscription-ad media values. insertInitial writes one Initial through a reusable INSERT OR
 * REPLACE adapter inside a transaction. selectInitial reads back only the row with the highest id,
 * or null when the table is empty. Both methods share the one RoomDatabase passed to the
 * constructor, and neither may run inside a suspending transaction.
 */
package kr.co.sysavan.bbsworld.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import kr.co.sysavan.bbsworld.data.database.entity.Initial;

/**
 * DAO for initial table
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InitialDao_Impl implements InitialDao {
  // Database handle shared by the insertion adapter and the query; it opens the transactions and
  // runs the SELECT.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<Initial> __insertionAdapterOfInitial;

  public InitialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInitial = new EntityInsertionAdapter<Initial>(__db) {
      @Override
      protected String createQuery() {
        // If a row clashes with this one on a uniqueness constraint, SQLite deletes the old row
        // and inserts the new one, so saving an existing key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `initial` (`id`,`splash_intro_video_landscape`,`splash_intro_video_portrait`,`splash_main_video_landscape`,`splash_main_video_portrait`,`player_intro_video`,`subscription_ad_video`,`subscription_ad_image_landscape`,`subscription_ad_image_portrait`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder index N is bound to the N-th column of the INSERT list above; reordering
      // either side would write values into the wrong columns.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Initial value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getSplashIntroVideoLandscape());
        stmt.bindString(3, value.getSplashIntroVideoPortrait());
        stmt.bindString(4, value.getSplashMainVideoLandscape());
        stmt.bindString(5, value.getSplashMainVideoPortrait());
        stmt.bindString(6, value.getPlayerIntroVideo());
        stmt.bindString(7, value.getSubscriptionAdVideo());
        stmt.bindString(8, value.getSubscriptionAdImageLandscape());
        stmt.bindString(9, value.getSubscriptionAdImagePortrait());
      }
    };
  }

  @Override
  public long insertInitial(final Initial initial) {
    // This is Room's guard against making this blocking call from inside a coroutine-based
    // (suspending) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the SQLite row ID of the inserted row.
      final long _result = __insertionAdapterOfInitial.insertAndReturnId(initial);
      // Marking success before endTransaction is what commits the insert; if insertAndReturnId
      // throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Initial selectInitial() {
    // Sorting by id in descending order and keeping one row picks the largest id: with ids 1, 3
    // and 7 stored, the row with id 7 is returned.
    final String _sql = "SELECT * FROM initial ORDER BY id DESC LIMIT 1";
    // The statement is borrowed from Room's pool with zero bind arguments and handed back in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument takes the cursor as-is rather than a copy, and the null argument means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before reading, so this code does not depend on the
      // table's column order; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSplashIntroVideoLandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_intro_video_landscape");
      final int _cursorIndexOfSplashIntroVideoPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_intro_video_portrait");
      final int _cursorIndexOfSplashMainVideoLandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_main_video_landscape");
      final int _cursorIndexOfSplashMainVideoPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_main_video_portrait");
      final int _cursorIndexOfPlayerIntroVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "player_intro_video");
      final int _cursorIndexOfSubscriptionAdVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_ad_video");
      final int _cursorIndexOfSubscriptionAdImageLandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_ad_image_landscape");
      final int _cursorIndexOfSubscriptionAdImagePortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_ad_image_portrait");
      final Initial _result;
      // On an empty table the cursor has no first row, so the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSplashIntroVideoLandscape;
        // Each text column is checked for SQL NULL so it reaches the Initial as a Java null.
        if (_cursor.isNull(_cursorIndexOfSplashIntroVideoLandscape)) {
          _tmpSplashIntroVideoLandscape = null;
        } else {
          _tmpSplashIntroVideoLandscape = _cursor.getString(_cursorIndexOfSplashIntroVideoLandscape);
        }
        final String _tmpSplashIntroVideoPortrait;
        if (_cursor.isNull(_cursorIndexOfSplashIntroVideoPortrait)) {
          _tmpSplashIntroVideoPortrait = null;
        } else {
          _tmpSplashIntroVideoPortrait = _cursor.getString(_cursorIndexOfSplashIntroVideoPortrait);
        }
        final String _tmpSplashMainVideoLandscape;
        if (_cursor.isNull(_cursorIndexOfSplashMainVideoLandscape)) {
          _tmpSplashMainVideoLandscape = null;
        } else {
          _tmpSplashMainVideoLandscape = _cursor.getString(_cursorIndexOfSplashMainVideoLandscape);
        }
        final String _tmpSplashMainVideoPortrait;
        if (_cursor.isNull(_cursorIndexOfSplashMainVideoPortrait)) {
          _tmpSplashMainVideoPortrait = null;
        } else {
          _tmpSplashMainVideoPortrait = _cursor.getString(_cursorIndexOfSplashMainVideoPortrait);
        }
        final String _tmpPlayerIntroVideo;
        if (_cursor.isNull(_cursorIndexOfPlayerIntroVideo)) {
          _tmpPlayerIntroVideo = null;
        } else {
          _tmpPlayerIntroVideo = _cursor.getString(_cursorIndexOfPlayerIntroVideo);
        }
        final String _tmpSubscriptionAdVideo;
        if (_cursor.isNull(_cursorIndexOfSubscriptionAdVideo)) {
          _tmpSubscriptionAdVideo = null;
        } else {
          _tmpSubscriptionAdVideo = _cursor.getString(_cursorIndexOfSubscriptionAdVideo);
        }
        final String _tmpSubscriptionAdImageLandscape;
        if (_cursor.isNull(_cursorIndexOfSubscriptionAdImageLandscape)) {
          _tmpSubscriptionAdImageLandscape = null;
        } else {
          _tmpSubscriptionAdImageLandscape = _cursor.getString(_cursorIndexOfSubscriptionAdImageLandscape);
        }
        final String _tmpSubscriptionAdImagePortrait;
        if (_cursor.isNull(_cursorIndexOfSubscriptionAdImagePortrait)) {
          _tmpSubscriptionAdImagePortrait = null;
        } else {
          _tmpSubscriptionAdImagePortrait = _cursor.getString(_cursorIndexOfSubscriptionAdImagePortrait);
        }
        // The arguments follow the same column order as the INSERT statement.
        _result = new Initial(_tmpId,_tmpSplashIntroVideoLandscape,_tmpSplashIntroVideoPortrait,_tmpSplashMainVideoLandscape,_tmpSplashMainVideoPortrait,_tmpPlayerIntroVideo,_tmpSubscriptionAdVideo,_tmpSubscriptionAdImageLandscape,_tmpSubscriptionAdImagePortrait);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps directly to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
