// Stand-in for the maker's sign-in SDK (not served): the access token of the signed-in account, kept in the app's
// preferences; an empty token means a guest.
package kr.co.sysavan.pinkfongid

import kr.co.sysavan.sscore.SSShared

object PinkfongID {
    internal const val PREFERENCE_NAME = "pinkfongid"
    internal const val KEY_ACCESS_TOKEN = "access_token"

    class AccessTokenResult(val accessToken: String)

    suspend fun fetchAccessToken(): AccessTokenResult = AccessTokenResult(
        SSShared.appctx.getSharedPreferences(PREFERENCE_NAME, 0).getString(KEY_ACCESS_TOKEN, "").orEmpty()
    )
}
