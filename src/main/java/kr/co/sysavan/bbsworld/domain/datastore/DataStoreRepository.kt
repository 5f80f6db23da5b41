/*
 * Declares suspending key-value storage for Boolean, Int, String and Long values, each type with a
 * put method and a get method that takes a caller-supplied default.
 */
package kr.co.sysavan.bbsworld.domain.datastore

/**
 * 내부저장소
 */
interface DataStoreRepository {
    suspend fun putBoolean(key: String, value: Boolean)
    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean
    suspend fun putInt(key: String, value: Int)
    suspend fun getInt(key: String, defaultValue: Int): Int
    suspend fun putString(key: String, value: String)
    suspend fun getString(key: String, defaultValue: String): String
    suspend fun putLong(key: String, value: Long)
    suspend fun getLong(key: String, defaultValue: Long): Long
}
