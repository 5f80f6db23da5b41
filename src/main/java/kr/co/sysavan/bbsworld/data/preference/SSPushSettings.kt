/*
 * Persists one consent flag in its own private SharedPreferences file: pushAgree reads as true
 * until a value is stored, and writes are committed asynchronously with apply.
 */
package kr.co.sysavan.bbsworld.data.preference

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class SSPushSettings @Inject constructor(
    @ApplicationContext context: Context
) {
    companion object {
        /**
         * A file separate from SSMembershipConfig, so resetUser there leaves this flag untouched.
         */
        private const val PREFRENCE_NAME = "kr.co.sysavan.sspush"
        private const val PUSH_AGREE = "is_ad_allowed"
    }

    private val preference: SharedPreferences = context.getSharedPreferences(PREFRENCE_NAME, Context.MODE_PRIVATE)

    var pushAgree: Boolean
        get() {
            return preference.getBoolean(PUSH_AGREE, true)
        }
        set(token) {
            val editor = preference.edit()
            editor.putBoolean(PUSH_AGREE, token)
            editor.apply()
        }

}
