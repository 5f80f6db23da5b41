/*
 * Persists typed key-value settings in a single Preferences DataStore file: each public method
 * turns its string key into a typed Preferences key and delegates to one generic put or get.
 * Writes suspend until the edit is committed, and reads take one snapshot of the current data
 * rather than observing changes.
 */
package kr.co.sysavan.bbsworld.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository

private const val DATASTORE_NAME = "bbsworld_datastore"

/**
 * Top-level delegate, so one DataStore instance per process serves this file name; opening the
 * same file twice is not allowed.
 */
private val Context.dataStore by preferencesDataStore(name = DATASTORE_NAME)

/**
 * Keeps each value in the app's Preferences DataStore under its key.
 */
class DataStoreRepositoryImpl(private val context: Context) : DataStoreRepository {

    private suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        context.dataStore.edit { it[key] = value }
    }

    // A missing key yields defaultValue, which is not written back; for example getInt("x", 5) on
    // empty data returns 5 and leaves the store empty.
    private suspend fun <T> get(key: Preferences.Key<T>, defaultValue: T): T =
        context.dataStore.data.first()[key] ?: defaultValue

    override suspend fun putBoolean(key: String, value: Boolean) = put(booleanPreferencesKey(key), value)
    override suspend fun getBoolean(key: String, defaultValue: Boolean) = get(booleanPreferencesKey(key), defaultValue)
    override suspend fun putInt(key: String, value: Int) = put(intPreferencesKey(key), value)
    override suspend fun getInt(key: String, defaultValue: Int) = get(intPreferencesKey(key), defaultValue)
    override suspend fun putString(key: String, value: String) = put(stringPreferencesKey(key), value)
    override suspend fun getString(key: String, defaultValue: String) = get(stringPreferencesKey(key), defaultValue)
    override suspend fun putLong(key: String, value: Long) = put(longPreferencesKey(key), value)
    override suspend fun getLong(key: String, defaultValue: Long) = get(longPreferencesKey(key), defaultValue)
}
