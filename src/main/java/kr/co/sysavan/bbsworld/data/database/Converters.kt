/*
 * Lets Room store Long values as text and read them back; reading non-numeric text throws
 * NumberFormatException.
 */
package kr.co.sysavan.bbsworld.data.database

import androidx.room.TypeConverter

class Converters {
    @TypeConverter
    fun longToString(value: Long): String {
        return value.toString()
    }

    @TypeConverter
    fun longFromString(value: String): Long {
        return value.toLong()
    }
}
