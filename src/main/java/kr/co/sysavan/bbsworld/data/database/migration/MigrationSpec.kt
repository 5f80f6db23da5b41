/*
 * Hooks into a Room auto-migration: the annotations declare renames so existing data carries over,
 * and onPostMigrate then rewrites the JSON in the info column of each convertible video_download
 * row from the legacy format to the new one through DownloadMapper.
 */
package kr.co.sysavan.bbsworld.data.database.migration

import androidx.room.RenameColumn
import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import kr.co.sysavan.bbsworld.data.database.mapper.DownloadMapper

/**
 * Tells Room the table and column were renamed, so their rows and values are kept under the new
 * names.
 */
@RenameTable(fromTableName = "marketing_popup_status", toTableName = "popup_status")
@RenameColumn(tableName = "video_download", fromColumnName = "signed_url", toColumnName = "url")
class MigrationSpec : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        val downloadList = db.query("SELECT id, info FROM video_download")
        db.beginTransaction()
        try {
            while (downloadList.moveToNext()) {
                val id = downloadList.getLong(0)
                val infoString = downloadList.getString(1)
                // Rows whose info the mapper turns into null are skipped and keep their old JSON.
                val info = DownloadMapper.convertToLegacyObject(infoString) ?: continue

                val newInfo = DownloadMapper.migrateLegacyVideoDownloadInfoToNewVideoDownloadInfo(
                    info
                )
                db.execSQL(
                    "UPDATE video_download SET info = ? WHERE id = ?",
                    arrayOf(DownloadMapper.convertToJson(newInfo), id)
                )
            }
            // Reached only if every row was updated; any exception skips it, so endTransaction
            // rolls all the updates back.
            db.setTransactionSuccessful()
        } finally {
            // The cursor is closed before the transaction ends, even when an update throws.
            downloadList.close()
            db.endTransaction()
        }
    }
}
