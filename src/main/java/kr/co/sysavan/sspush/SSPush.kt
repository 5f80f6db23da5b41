package kr.co.sysavan.sspush

import android.Manifest
import android.os.Build
import kr.co.sysavan.sscore.SSCoreUtils
import kr.co.sysavan.sscore.SSLogger
import kr.co.sysavan.sscore.SSTestMode
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

/** The push log; every push class but the local one writes here. */
internal fun createLogger(): SSLogger = SSLogger("SSPush")

/**
 * Push notifications: asks for the notification permission and registers the device's FCM token with the push
 * server (SSPushRegisterTask).
 */
object SSPush {
    internal val logger: SSLogger by lazy { createLogger() }

    /**
     * On this machine, the system property of this name replaces the push server's URL (e.g. the stand-in's
     * `http://127.0.0.1:8090`); without it the URL is [SSPushConfig.SSPUSH_PROD_API_URL].
     */
    const val API_URL_PROPERTY = "sspush.api.url"

    /** Told when [registerPushNotification] has finished. */
    interface RegisterPushNotificationAsyncCallback {
        fun onRegisterPushNotificationAsyncComplete()
    }

    /** How often the notification permission may be asked for. */
    enum class RequestNotificationPermissionRepeatMode {
        /** At most once while the app runs; the next launch may ask again. */
        OnceAtAppLaunch,
    }

    private var permissionRequested = false

    /** The client's settings, the push server's URL chosen as [API_URL_PROPERTY] says. */
    internal val config: SSPushConfig
        get() = SSPushConfig(
            System.getProperty(API_URL_PROPERTY) ?: SSPushConfig.SSPUSH_PROD_API_URL,
            SSTestMode.isActivated()
        )

    /**
     * Asks for the notification permission (Android 13 and later, as [repeatMode] allows), then starts the FCM client,
     * which registers its token with the push server. Returns once the permission is answered.
     */
    suspend fun registerPushNotification(
        permissionDelegate: SSPermissionActivityResultDelegate,
        repeatMode: RequestNotificationPermissionRepeatMode,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !SSCoreUtils.hasPermission(Manifest.permission.POST_NOTIFICATIONS) &&
            !(repeatMode == RequestNotificationPermissionRepeatMode.OnceAtAppLaunch && permissionRequested)
        ) {
            permissionRequested = true
            val granted = permissionDelegate.requestPermissions(Manifest.permission.POST_NOTIFICATIONS)
            logger.debug("notification permission: $granted")
        }

        // Without Play services or a FirebaseApp there is no token: the app goes on without remote pushes.
        runCatching { SSPush_FCM().initializeSSPushClient(config) }
            .onFailure { logger.warning("push client not started", it) }
    }
}
