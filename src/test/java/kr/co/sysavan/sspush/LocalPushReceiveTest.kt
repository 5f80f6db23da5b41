/*
 * Reserves a local push five minutes ahead, fires its alarm through Robolectric's AlarmManager
 * shadow and waits for the notification. It then checks the notification's text and channel, that
 * the channel exists, and that reqcode 1003 is gone from the reserved pushes.
 */
package kr.co.sysavan.sspush

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** E6: when a local push's alarm fires, SSLocalPush posts its notification. */
@RunWith(RobolectricTestRunner::class)
class LocalPushReceiveTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `the fired alarm posts the notification with the message and leaves the store`() {
        shadowOf(app).grantPermissions(Manifest.permission.SCHEDULE_EXACT_ALARM, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val fireTime = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1003, fireTime, "Your friends are waiting!", ""))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // single() fails the test unless the reservation scheduled exactly one alarm.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        val deadline = System.currentTimeMillis() + 10_000
        // The loop idles the main looper and sleeps 20 ms on each turn, for at most 10 s, until a
        // notification is posted; if none is posted, single() below fails.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val notification = notifications.allNotifications.single()
        assertEquals("Your friends are waiting!", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(SSLocalPushOnReceive.CHANNEL_ID, notification.channelId)
        assertTrue(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(SSLocalPushOnReceive.CHANNEL_ID) != null)
        // Once the push has fired, it must be removed from the store, so no reserved item may keep
        // reqcode 1003.
        assertTrue(SSLocalPush.getReservedLocalPushes().none { it.reqcode == 1003 })
    }
}
