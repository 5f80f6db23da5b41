package kr.co.sysavan.sspush

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.SSLogger
import kr.co.sysavan.sscore.SSShared
import kr.co.sysavan.sscore.ktx.getPackageInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Registers a device's push token with the push server: a POST of the registration as JSON to
 * `{SSPushConfig.sspushApiUrl}/api/register`, made off the caller's thread. The registration carries the marketing
 * agreement (SSPushPref.adAllowed, which the app's push setting writes), so a changed agreement is sent with the next
 * registration.
 */
internal object SSPushRegisterTask {
    private val logger: SSLogger by lazy { createLogger() }

    private const val PATH = "/api/register"
    private const val PREF_LAST_REGISTRATION = "last_registration"

    /** An unchanged registration is sent again once this much time has passed. */
    private const val RESEND_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L

    private val client by lazy { OkHttpClient() }

    /**
     * Sends [token] of [pushType] ("fcm") unless it is empty, or unless the server already has this very registration
     * from the last day and neither [updateSessionTime] nor [force] asks for it.
     */
    fun sendToSSPushServer(pushType: String, token: String, updateSessionTime: Boolean, force: Boolean) {
        if (token.isEmpty()) {
            logger.debug("no $pushType token to register")
            return
        }
        val context = SSShared.appctx
        val config = SSPush.config
        val registration = JSONObject()
            .put("app_id", context.packageName)
            .put("push_type", pushType)
            .put("token", token)
            .put("os", "android")
            .put("os_version", Build.VERSION.SDK_INT)
            .put("app_version", context.getPackageInfo().versionName.orEmpty())
            .put("language", Locale.getDefault().language)
            .put("country", Locale.getDefault().country)
            .put("timezone", TimeZone.getDefault().id)
            .put("notifications_enabled", NotificationManagerCompat.from(context).areNotificationsEnabled())
            .put("ad_allowed", SSPushPref.adAllowed.get(true))
            .put("paid_user", SSPushPref.paidUser.get(false))
            .put("is_tester", config.isTester)
            .toString()

        val now = System.currentTimeMillis()
        val known = registration == SSPushPref.getPref(PREF_LAST_REGISTRATION) &&
                now - SSPushPref.lastFullSyncTime.get(0L) < RESEND_INTERVAL_MILLIS
        if (known && !updateSessionTime && !force) {
            return
        }
        val body = JSONObject(registration).apply {
            if (updateSessionTime) put("session_time", now)
        }.toString()

        SSShared.applicationScope.launch(Dispatchers.IO) {
            val request = Request.Builder()
                .url(config.sspushApiUrl.trimEnd('/') + PATH)
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            runCatching {
                client.newCall(request).execute().use { check(it.isSuccessful) { "HTTP ${it.code}" } }
            }.onSuccess {
                SSPushPref.setPref(PREF_LAST_REGISTRATION, registration)
                SSPushPref.lastFullSyncTime.set(now)
                if (updateSessionTime) SSPushPref.lastSyncTime.set(now)
                logger.debug("registered with ${config.sspushApiUrl}")
            }.onFailure {
                logger.warning("registration with ${config.sspushApiUrl} failed", it)
            }
        }
    }
}
