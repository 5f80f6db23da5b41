/*
 * Upgrades the schema from version 1 to 2 by adding the marketing_popup_status table, with one row
 * per integer id and a non-null exposure count; IF NOT EXISTS lets an existing table pass.
 */
package kr.co.sysavan.bbsworld.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unused")
final class SSDatabase_AutoMigration_1_2_Impl extends Migration {
  public SSDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `marketing_popup_status` (`id` INTEGER NOT NULL, `expose_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
