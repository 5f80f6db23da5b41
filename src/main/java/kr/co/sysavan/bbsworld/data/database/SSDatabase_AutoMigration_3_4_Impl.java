/*
 * Upgrades the schema from version 3 to 4. It renames the popup table, then rebuilds initial and
 * video_download through temporary tables, since SQLite cannot change their columns in place. Each
 * rebuild copies the rows, drops the old table and renames the new one into its place. Once both
 * are done, the MigrationSpec gets the database.
 */
package kr.co.sysavan.bbsworld.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kr.co.sysavan.bbsworld.data.database.migration.MigrationSpec;

@SuppressWarnings("unused")
final class SSDatabase_AutoMigration_3_4_Impl extends Migration {
  /**
   * Called only after every table rewrite, so it sees the finished version-4 layout.
   */
  private final AutoMigrationSpec callback = new MigrationSpec();

  public SSDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `marketing_popup_status` RENAME TO `popup_status`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_initial` (`id` INTEGER NOT NULL, `splash_intro_video_landscape` TEXT NOT NULL DEFAULT '', `splash_intro_video_portrait` TEXT NOT NULL DEFAULT '', `splash_main_video_landscape` TEXT NOT NULL DEFAULT '', `splash_main_video_portrait` TEXT NOT NULL DEFAULT '', `player_intro_video` TEXT NOT NULL DEFAULT '', `subscription_ad_video` TEXT NOT NULL DEFAULT '', `subscription_ad_image_landscape` TEXT NOT NULL DEFAULT '', `subscription_ad_image_portrait` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
    // Only id and player_intro_video carry over. The seven other columns take their '' defaults,
    // so an old row with id 1 comes out with empty splash and subscription fields.
    db.execSQL("INSERT INTO `_new_initial` (`id`,`player_intro_video`) SELECT `id`,`player_intro_video` FROM `initial`");
    db.execSQL("DROP TABLE `initial`");
    db.execSQL("ALTER TABLE `_new_initial` RENAME TO `initial`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_video_download` (`id` INTEGER NOT NULL, `info` TEXT NOT NULL, `url` TEXT NOT NULL, `content_locale` TEXT NOT NULL, `play_position` INTEGER NOT NULL, `play_at` TEXT NOT NULL, `download_status` INTEGER NOT NULL, `update_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // Old signed_url values land in the new url column; every other column keeps its name.
    db.execSQL("INSERT INTO `_new_video_download` (`id`,`info`,`url`,`content_locale`,`play_position`,`play_at`,`download_status`,`update_at`) SELECT `id`,`info`,`signed_url`,`content_locale`,`play_position`,`play_at`,`download_status`,`update_at` FROM `video_download`");
    db.execSQL("DROP TABLE `video_download`");
    db.execSQL("ALTER TABLE `_new_video_download` RENAME TO `video_download`");
    callback.onPostMigrate(db);
  }
}
