/*
 * Declares the Room database at schema version 4 with six tables, and exposes one DAO per table.
 * Upgrades from versions 1, 2 and 3 run as chained automatic migrations, the last of which uses
 * MigrationSpec. Long values go through Converters.
 */
package kr.co.sysavan.bbsworld.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kr.co.sysavan.bbsworld.data.database.dao.InitialDao
import kr.co.sysavan.bbsworld.data.database.dao.InitialDownloadDao
import kr.co.sysavan.bbsworld.data.database.dao.KidsTimerSettingDao
import kr.co.sysavan.bbsworld.data.database.dao.PopupStatusDao
import kr.co.sysavan.bbsworld.data.database.dao.VideoDownloadDao
import kr.co.sysavan.bbsworld.data.database.dao.VideoPlayDao
import kr.co.sysavan.bbsworld.data.database.entity.Initial
import kr.co.sysavan.bbsworld.data.database.entity.InitialDownload
import kr.co.sysavan.bbsworld.data.database.entity.KidsTimerSetting
import kr.co.sysavan.bbsworld.data.database.entity.PopupStatus
import kr.co.sysavan.bbsworld.data.database.entity.VideoDownload
import kr.co.sysavan.bbsworld.data.database.entity.VideoPlay
import kr.co.sysavan.bbsworld.data.database.migration.MigrationSpec

/**
 * Raising the version needs a new AutoMigration entry from the previous version, and Room needs
 * the exported schemas of both versions to generate it.
 */
@Database(
    version = 4,
    entities = [
        VideoDownload::class,
        PopupStatus::class,
        Initial::class,
        InitialDownload::class,
        KidsTimerSetting::class,
        VideoPlay::class,
    ],
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4, spec = MigrationSpec::class),
    ],
)
@TypeConverters(
    Converters::class
)
/**
 * Room generates the implementation; each abstract method returns the DAO bound to the database
 * instance that was built.
 */
abstract class SSDatabase: RoomDatabase() {
    abstract fun videoDownloadDao(): VideoDownloadDao
    abstract fun popupEventStatusDao(): PopupStatusDao
    abstract fun initialDao(): InitialDao
    abstract fun initialDownloadDao(): InitialDownloadDao
    abstract fun kidsTimerSettingDao(): KidsTimerSettingDao
    abstract fun videoPlayDao(): VideoPlayDao
}
