/*
 * Gets the Firebase Cloud Messaging device token, saves it in SSPushPref and registers it with the
 * push server through SSPushRegisterTask. initializeSSPushClient checks that Google Play services
 * are available and then asks Firebase for the current token. A token passed in directly skips
 * that request. Registration reads the token back from preferences, so it has to be saved before
 * registering, and a token that changed forces the registration.
 */
package kr.co.sysavan.sspush

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import kr.co.sysavan.sscore.SSLogger
import kr.co.sysavan.sscore.SSShared

internal class SSPush_FCM : ISSPushClient
{
    companion object {
        internal val logger: SSLogger           by lazy { createLogger() }

        private const val PREF_FCM_DEVICETOKEN = "fcm_device_token"

        /**
         * A null or empty token is dropped, so nothing is stored or sent.
         */
        private fun saveTokenAndSend(fcm: SSPush_FCM, s: String?) {
            if (s.isNullOrEmpty()) {
                return
            }
            val changed = SSPushPref.setPref(PREF_FCM_DEVICETOKEN, s)
            logger.debug("FCM Token: $s (changed: $changed)")

            // force takes the setPref result, so a token that has not changed still registers,
            // just without forcing.
            fcm.registerToSSPushServer(false, force = changed)
        }

        //Google Play Service 확인하기. google play 서비스가 깔려 있지 않으면 사용 불가
        private fun checkPlayServices(): Boolean {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SSShared.appctx) == ConnectionResult.SUCCESS
        }
    }

    // Interface -
    override fun initializeSSPushClient(conf: SSPushConfig?) {
        if (!checkPlayServices()) {
            logger.warning("Google Play Service not available")
            return
        }

        sendFCMTokenToSSPushServer(null)
    }

    @Synchronized
    internal fun sendFCMTokenToSSPushServer(newToken: String?) {
        if (!newToken.isNullOrEmpty()) {
            saveTokenAndSend(this, newToken)
        }
        else {
            // The token arrives later in the completion listener, which runs outside this method's
            // lock.
            FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            logger.warning("getInstanceId failed", task.exception)
                        } else {
                            saveTokenAndSend(this, task.result)
                        }
                    }
        }
    }

    override fun registerToSSPushServer(updateSessionTime: Boolean, force: Boolean) {
        if (!checkPlayServices()) {
            return
        }
        // This reads the saved token, which is an empty string until saveTokenAndSend has stored
        // one.
        SSPushRegisterTask.sendToSSPushServer("fcm", getFCMDeviceToken(), updateSessionTime, force)
    }

    private fun getFCMDeviceToken(): String {
        return SSPushPref.getPref(PREF_FCM_DEVICETOKEN)
    }
}
