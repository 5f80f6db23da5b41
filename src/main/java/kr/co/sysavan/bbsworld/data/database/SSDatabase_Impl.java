/*
 * Builds the concrete SSDatabase and opens its file at schema version 4. Opening goes through
 * RoomOpenHelper, which creates the six tables on a fresh file or applies the 1→2, 2→3 and 3→4
 * steps on an older one. It drops all tables when a destructive fallback applies, then checks
 * every table against its expected layout in onValidateSchema. The same object clears all tables
 * in one transaction, registers the tables for change tracking and hands out DAOs. Each DAO is
 * created lazily, at most once, using this object as the lock.
 */
package kr.co.sysavan.bbsworld.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.sysavan.bbsworld.data.database.dao.InitialDao;
import kr.co.sysavan.bbsworld.data.database.dao.InitialDao_Impl;
import kr.co.sysavan.bbsworld.data.database.dao.InitialDownloadDao;
import kr.co.sysavan.bbsworld.data.database.dao.InitialDownloadDao_Impl;
import kr.co.sysavan.bbsworld.data.database.dao.KidsTimerSettingDao;
import kr.co.sysavan.bbsworld.data.database.dao.KidsTimerSettingDao_Impl;
import kr.co.sysavan.bbsworld.data.database.dao.PopupStatusDao;
import kr.co.sysavan.bbsworld.data.database.dao.PopupStatusDao_Impl;
import kr.co.sysavan.bbsworld.data.database.dao.VideoDownloadDao;
import kr.co.sysavan.bbsworld.data.database.dao.VideoDownloadDao_Impl;
import kr.co.sysavan.bbsworld.data.database.dao.VideoPlayDao;
import kr.co.sysavan.bbsworld.data.database.dao.VideoPlayDao_Impl;

@SuppressWarnings("unused")
public final class SSDatabase_Impl extends SSDatabase {
  /**
   * These six cached DAOs are written under the lock and read without it. volatile makes a DAO
   * stored by one thread visible to the others' unlocked reads.
   */
  private volatile InitialDao _initialDao;

  private volatile InitialDownloadDao _initialDownloadDao;

  private volatile KidsTimerSettingDao _kidsTimerSettingDao;

  private volatile VideoDownloadDao _videoDownloadDao;

  private volatile VideoPlayDao _videoPlayDao;

  private volatile PopupStatusDao _popupStatusDao;

  /**
   * Wraps the delegate below in a RoomOpenHelper and makes it the SQLite helper's callback. Every
   * open of the file then runs creation or migration, then validation, before any DAO can query
   * it.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 4 is the schema version this class expects. A file at a lower version is carried up by the
    // migrations from getAutoMigrations, one step at a time.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Lays out a fresh file directly at version 4. The column lists here must match
      // onValidateSchema and the migrated layout. For example, initial has the same nine columns
      // and '' defaults that the 3→4 step builds.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `initial` (`id` INTEGER NOT NULL, `splash_intro_video_landscape` TEXT NOT NULL DEFAULT '', `splash_intro_video_portrait` TEXT NOT NULL DEFAULT '', `splash_main_video_landscape` TEXT NOT NULL DEFAULT '', `splash_main_video_portrait` TEXT NOT NULL DEFAULT '', `player_intro_video` TEXT NOT NULL DEFAULT '', `subscription_ad_video` TEXT NOT NULL DEFAULT '', `subscription_ad_image_landscape` TEXT NOT NULL DEFAULT '', `subscription_ad_image_portrait` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `initial_download` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `local_path` TEXT NOT NULL, `content_length` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `kidstimer_setting` (`id` INTEGER NOT NULL, `usage_time` INTEGER NOT NULL, `usage_start_time` INTEGER NOT NULL, `usage_end_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_download` (`id` INTEGER NOT NULL, `info` TEXT NOT NULL, `url` TEXT NOT NULL, `content_locale` TEXT NOT NULL, `play_position` INTEGER NOT NULL, `play_at` TEXT NOT NULL, `download_status` INTEGER NOT NULL, `update_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_play` (`id` INTEGER NOT NULL, `play_position` INTEGER NOT NULL, `update_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `popup_status` (`id` INTEGER NOT NULL, `expose_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Row 42 stores the schema identity string. It matches the first string passed to
        // RoomOpenHelper below, and later opens compare against it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '577cf4e3bcfe0b4e4318725ac97d1cb4')");
      }

      // Removes the six app tables but leaves room_master_table, then tells the registered
      // callbacks about the destructive migration. The loop is skipped when mCallbacks is null.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `initial`");
        db.execSQL("DROP TABLE IF EXISTS `initial_download`");
        db.execSQL("DROP TABLE IF EXISTS `kidstimer_setting`");
        db.execSQL("DROP TABLE IF EXISTS `video_download`");
        db.execSQL("DROP TABLE IF EXISTS `video_play`");
        db.execSQL("DROP TABLE IF EXISTS `popup_status`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs for a newly created file and only forwards the event to the callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection and sets up change tracking on it before any callback runs, so a
        // callback that queries through the database already has both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the migration steps and first removes any FTS sync triggers from the file.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no shared work follows the migrations; the 3→4 step calls its own
      // MigrationSpec hook.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each of the six tables, builds the expected TableInfo, reads the actual one with
      // TableInfo.read and compares them. The first mismatch returns a failure that names that
      // table. Checks run in this order: initial, initial_download, kidstimer_setting,
      // video_download, video_play, popup_status.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsInitial = new HashMap<String, TableInfo.Column>(9);
        // Arguments are column name, SQL type, not-null, position in the primary key (1 for id, 0
        // otherwise), default value text and source. The "''" default must match DEFAULT '' in
        // createAllTables and in the 3→4 step, or a migrated file fails here.
        _columnsInitial.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("splash_intro_video_landscape", new TableInfo.Column("splash_intro_video_landscape", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("splash_intro_video_portrait", new TableInfo.Column("splash_intro_video_portrait", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("splash_main_video_landscape", new TableInfo.Column("splash_main_video_landscape", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("splash_main_video_portrait", new TableInfo.Column("splash_main_video_portrait", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("player_intro_video", new TableInfo.Column("player_intro_video", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("subscription_ad_video", new TableInfo.Column("subscription_ad_video", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("subscription_ad_image_landscape", new TableInfo.Column("subscription_ad_image_landscape", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsInitial.put("subscription_ad_image_portrait", new TableInfo.Column("subscription_ad_image_portrait", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // The expected sets are empty, so a table in the file that carries any foreign key breaks
        // the equals check below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInitial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInitial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInitial = new TableInfo("initial", _columnsInitial, _foreignKeysInitial, _indicesInitial);
        final TableInfo _existingInitial = TableInfo.read(db, "initial");
        if (!_infoInitial.equals(_existingInitial)) {
          // The message holds the table name, the entity class and both layouts, so the differing
          // column can be read straight from it.
          return new RoomOpenHelper.ValidationResult(false, "initial(kr.co.sysavan.bbsworld.data.database.entity.Initial).\n"
                  + " Expected:\n" + _infoInitial + "\n"
                  + " Found:\n" + _existingInitial);
        }
        final HashMap<String, TableInfo.Column> _columnsInitialDownload = new HashMap<String, TableInfo.Column>(4);
        // This key is TEXT, unlike the INTEGER ids of the other tables, so initial_download rows
        // are looked up by string.
        _columnsInitialDownload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInitialDownload.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInitialDownload.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInitialDownload.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInitialDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInitialDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInitialDownload = new TableInfo("initial_download", _columnsInitialDownload, _foreignKeysInitialDownload, _indicesInitialDownload);
        final TableInfo _existingInitialDownload = TableInfo.read(db, "initial_download");
        if (!_infoInitialDownload.equals(_existingInitialDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "initial_download(kr.co.sysavan.bbsworld.data.database.entity.InitialDownload).\n"
                  + " Expected:\n" + _infoInitialDownload + "\n"
                  + " Found:\n" + _existingInitialDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsKidstimerSetting = new HashMap<String, TableInfo.Column>(4);
        _columnsKidstimerSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKidstimerSetting.put("usage_time", new TableInfo.Column("usage_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKidstimerSetting.put("usage_start_time", new TableInfo.Column("usage_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKidstimerSetting.put("usage_end_time", new TableInfo.Column("usage_end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKidstimerSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKidstimerSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKidstimerSetting = new TableInfo("kidstimer_setting", _columnsKidstimerSetting, _foreignKeysKidstimerSetting, _indicesKidstimerSetting);
        final TableInfo _existingKidstimerSetting = TableInfo.read(db, "kidstimer_setting");
        if (!_infoKidstimerSetting.equals(_existingKidstimerSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "kidstimer_setting(kr.co.sysavan.bbsworld.data.database.entity.KidsTimerSetting).\n"
                  + " Expected:\n" + _infoKidstimerSetting + "\n"
                  + " Found:\n" + _existingKidstimerSetting);
        }
        // Must match the layout left by the 3→4 step: eight columns, with url in place of
        // signed_url and no defaults.
        final HashMap<String, TableInfo.Column> _columnsVideoDownload = new HashMap<String, TableInfo.Column>(8);
        _columnsVideoDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("content_locale", new TableInfo.Column("content_locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("play_position", new TableInfo.Column("play_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("play_at", new TableInfo.Column("play_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoDownload.put("update_at", new TableInfo.Column("update_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoDownload = new TableInfo("video_download", _columnsVideoDownload, _foreignKeysVideoDownload, _indicesVideoDownload);
        final TableInfo _existingVideoDownload = TableInfo.read(db, "video_download");
        if (!_infoVideoDownload.equals(_existingVideoDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "video_download(kr.co.sysavan.bbsworld.data.database.entity.VideoDownload).\n"
                  + " Expected:\n" + _infoVideoDownload + "\n"
                  + " Found:\n" + _existingVideoDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoPlay = new HashMap<String, TableInfo.Column>(3);
        _columnsVideoPlay.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPlay.put("play_position", new TableInfo.Column("play_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPlay.put("update_at", new TableInfo.Column("update_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoPlay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoPlay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoPlay = new TableInfo("video_play", _columnsVideoPlay, _foreignKeysVideoPlay, _indicesVideoPlay);
        final TableInfo _existingVideoPlay = TableInfo.read(db, "video_play");
        if (!_infoVideoPlay.equals(_existingVideoPlay)) {
          return new RoomOpenHelper.ValidationResult(false, "video_play(kr.co.sysavan.bbsworld.data.database.entity.VideoPlay).\n"
                  + " Expected:\n" + _infoVideoPlay + "\n"
                  + " Found:\n" + _existingVideoPlay);
        }
        final HashMap<String, TableInfo.Column> _columnsPopupStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsPopupStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupStatus.put("expose_count", new TableInfo.Column("expose_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopupStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopupStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopupStatus = new TableInfo("popup_status", _columnsPopupStatus, _foreignKeysPopupStatus, _indicesPopupStatus);
        final TableInfo _existingPopupStatus = TableInfo.read(db, "popup_status");
        if (!_infoPopupStatus.equals(_existingPopupStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "popup_status(kr.co.sysavan.bbsworld.data.database.entity.PopupStatus).\n"
                  + " Expected:\n" + _infoPopupStatus + "\n"
                  + " Found:\n" + _existingPopupStatus);
        }
        // Reached only after all six comparisons have passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "577cf4e3bcfe0b4e4318725ac97d1cb4", "715c5d08e776c3f3275475d940183654");
    // Uses the file name and the helper factory from config, so the configuration decides both
    // which file opens and which SQLite helper opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the six table names for change notifications. The two empty maps mean there are no
   * FTS shadow tables and no views whose writes need mapping to base tables.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "initial","initial_download","kidstimer_setting","video_download","video_play","popup_status");
  }

  /**
   * Deletes every row from all six tables but keeps the tables, then reclaims disk space when it
   * can.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction makes the six deletes all-or-nothing. If one throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `initial`");
      _db.execSQL("DELETE FROM `initial_download`");
      _db.execSQL("DELETE FROM `kidstimer_setting`");
      _db.execSQL("DELETE FROM `video_download`");
      _db.execSQL("DELETE FROM `video_play`");
      _db.execSQL("DELETE FROM `popup_status`");
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally, so the transaction ends, and the cleanup after it runs, whether or not
      // the deletes succeeded.
      super.endTransaction();
      // A full WAL checkpoint writes pending pages into the main file before VACUUM. The query's
      // cursor is closed at once, because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open, for example when this method is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so the base class
   * can match them against the converters given to the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InitialDao.class, InitialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InitialDownloadDao.class, InitialDownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KidsTimerSettingDao.class, KidsTimerSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoDownloadDao.class, VideoDownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoPlayDao.class, VideoPlayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopupStatusDao.class, PopupStatusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set, so the builder needs no auto-migration spec; the 3→4 step creates its
   * own MigrationSpec.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Lists the steps in version order and never reads autoMigrationSpecs. A version-1 file runs all
   * three steps in turn; a version-3 file runs only 3→4.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new SSDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new SSDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new SSDatabase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  /**
   * Uses double-checked locking. The unlocked read returns an existing DAO at once. Otherwise the
   * null check repeats under this database's lock, so two racing threads build only one
   * InitialDao_Impl.
   */
  @Override
  public InitialDao initialDao() {
    if (_initialDao != null) {
      return _initialDao;
    } else {
      synchronized(this) {
        // Checked again because another thread may have created the DAO while this one waited for
        // the lock.
        if(_initialDao == null) {
          _initialDao = new InitialDao_Impl(this);
        }
        return _initialDao;
      }
    }
  }

  /**
   * Same lazy, create-once pattern as initialDao, here for the initial_download table's DAO.
   */
  @Override
  public InitialDownloadDao initialDownloadDao() {
    if (_initialDownloadDao != null) {
      return _initialDownloadDao;
    } else {
      synchronized(this) {
        if(_initialDownloadDao == null) {
          _initialDownloadDao = new InitialDownloadDao_Impl(this);
        }
        return _initialDownloadDao;
      }
    }
  }

  /**
   * Same lazy, create-once pattern, returning one KidsTimerSettingDao_Impl per database instance.
   */
  @Override
  public KidsTimerSettingDao kidsTimerSettingDao() {
    if (_kidsTimerSettingDao != null) {
      return _kidsTimerSettingDao;
    } else {
      synchronized(this) {
        if(_kidsTimerSettingDao == null) {
          _kidsTimerSettingDao = new KidsTimerSettingDao_Impl(this);
        }
        return _kidsTimerSettingDao;
      }
    }
  }

  /**
   * Same lazy, create-once pattern, returning one VideoDownloadDao_Impl per database instance.
   */
  @Override
  public VideoDownloadDao videoDownloadDao() {
    if (_videoDownloadDao != null) {
      return _videoDownloadDao;
    } else {
      synchronized(this) {
        if(_videoDownloadDao == null) {
          _videoDownloadDao = new VideoDownloadDao_Impl(this);
        }
        return _videoDownloadDao;
      }
    }
  }

  /**
   * Same lazy, create-once pattern, returning one VideoPlayDao_Impl per database instance.
   */
  @Override
  public VideoPlayDao videoPlayDao() {
    if (_videoPlayDao != null) {
      return _videoPlayDao;
    } else {
      synchronized(this) {
        if(_videoPlayDao == null) {
          _videoPlayDao = new VideoPlayDao_Impl(this);
        }
        return _videoPlayDao;
      }
    }
  }

  /**
   * Creates the single PopupStatusDao_Impl lazily, under the same lock, and returns it under this
   * method name.
   */
  @Override
  public PopupStatusDao popupEventStatusDao() {
    if (_popupStatusDao != null) {
      return _popupStatusDao;
    } else {
      synchronized(this) {
        if(_popupStatusDao == null) {
          _popupStatusDao = new PopupStatusDao_Impl(this);
        }
        return _popupStatusDao;
      }
    }
  }
}
