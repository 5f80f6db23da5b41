/*
 * Upgrades the schema from version 2 to 3 by adding the kidstimer_setting table: one row per
 * integer id, each holding a usage time and a usage start and end time, all non-null integers.
 */
package kr.co.sysavan.bbsworld.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unused")
final class SSDatabase_AutoMigration_2_3_Impl extends Migration {
  public SSDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `kidstimer_setting` (`id` INTEGER NOT NULL, `usage_time` INTEGER NOT NULL, `usage_start_time` INTEGER NOT NULL, `usage_end_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
