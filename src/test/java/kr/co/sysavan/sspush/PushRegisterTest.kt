package kr.co.sysavan.sspush

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import kr.co.sysavan.bbsworld.data.preference.SSPushSettings
import kr.co.sysavan.sspush.server.PushServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E7: the FCM token is registered with the push server (the stand-in), with the push agreement the settings hold. */
@RunWith(RobolectricTestRunner::class)
class PushRegisterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: PushServer

    @Before
    fun setUp() {
        server = PushServer.start()
        System.setProperty(SSPush.API_URL_PROPERTY, server.url)
        installPlayServices()
    }

    @After
    fun tearDown() {
        System.clearProperty(SSPush.API_URL_PROPERTY)
        server.stop()
    }

    /** Play services and the Play Store as GoogleApiAvailability accepts them: signed with the certificate it checks first. */
    @Suppress("DEPRECATION")
    private fun installPlayServices() {
        // GMS reads the manifest's meta-data once per process and keeps it; an earlier test's application, read while
        // being torn down, leaves it empty. Read it again from this test's application.
        Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        com.google.android.gms.common.wrappers.Wrappers::class.java.getDeclaredField("zza").apply { isAccessible = true }.get(null)
            .let { w -> w.javaClass.getDeclaredField("zzb").apply { isAccessible = true }.set(w, null) }
        val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        val bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(certs[0]) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionCode = 12451000
                signatures = arrayOf(Signature(bytes))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
    }

    private fun registered(token: String, adAllowed: Boolean): Map<String, Any?> {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.registrations[token]?.get("ad_allowed") != adAllowed && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return server.registrations.getValue(token)
    }

    @Test
    fun `a new token reaches the push server, and a changed push agreement follows it`() {
        val fcm = SSPush_FCM()
        fcm.sendFCMTokenToSSPushServer("fcm-token-1")

        val first = registered("fcm-token-1", adAllowed = true)
        assertEquals("fcm", first["push_type"])
        assertEquals(app.packageName, first["app_id"])

        SSPushSettings(app).pushAgree = false
        fcm.registerToSSPushServer(updateSessionTime = false, force = false)

        assertEquals(false, registered("fcm-token-1", adAllowed = false)["ad_allowed"])
    }
}
