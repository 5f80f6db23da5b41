// Stand-in for the maker's sign-in SDK (not served). The account lives on this device: signing in (or up) on the local
// sign-in page makes a free account, whose access token is kept in the app's preferences; an empty token means a
// guest. The content server stand-in takes any non-empty bearer token as a signed-in free member.
package kr.co.sysavan.pinkfongid

import android.app.Activity
import java.util.UUID
import kr.co.sysavan.sscore.SSShared

object PinkfongID {
    internal const val PREFERENCE_NAME = "pinkfongid"
    internal const val KEY_ACCESS_TOKEN = "access_token"

    class AccessTokenResult(val accessToken: String)

    private val preferences
        get() = SSShared.appctx.getSharedPreferences(PREFERENCE_NAME, 0)

    suspend fun fetchAccessToken(): AccessTokenResult = AccessTokenResult(
        preferences.getString(KEY_ACCESS_TOKEN, "").orEmpty()
    )

    /** Opens the sign-up page; [activity] gets [requestCode] back, RESULT_OK once an account is made. */
    fun signup(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(PIDLocalWebBrowserActivity.intent(activity, PIDPage.SIGN_IN), requestCode)
    }

    /** Opens the profile page of the signed-in account (or says that no one is signed in). */
    fun showProfilePage(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(PIDLocalWebBrowserActivity.intent(activity, PIDPage.PROFILE), requestCode)
    }

    /** Signs out, then calls [callback]. */
    fun logoutAsync(callback: () -> Unit) {
        signOut()
        callback()
    }

    internal val isSignedIn: Boolean
        get() = !preferences.getString(KEY_ACCESS_TOKEN, "").isNullOrEmpty()

    /** Makes a new free account and keeps its token. */
    internal fun signIn() {
        preferences.edit().putString(KEY_ACCESS_TOKEN, "pid-local-${UUID.randomUUID()}").commit()
    }

    internal fun signOut() {
        preferences.edit().remove(KEY_ACCESS_TOKEN).commit()
    }
}
