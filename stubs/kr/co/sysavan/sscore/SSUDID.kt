// Stand-in for the maker's sscore library (not served): a device id made once and kept in the app's preferences.
package kr.co.sysavan.sscore

import java.util.UUID

object SSUDID {
    private const val PREFERENCE_NAME = "sscore_udid"
    private const val KEY = "ssudid"

    suspend fun getSSUDIDAsync(): String {
        val preference = SSShared.appctx.getSharedPreferences(PREFERENCE_NAME, 0)
        return preference.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            preference.edit().putString(KEY, it).apply()
        }
    }
}
