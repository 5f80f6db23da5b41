package kr.co.sysavan.sspush

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** J5: the cover's first-week local pushes become exact alarms kept in the store, and the later ones can be taken back. */
@RunWith(RobolectricTestRunner::class)
class LocalPushScheduleTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After
    fun tearDown() = SSLocalPush.cancelAllLocalPushes()

    /** As CoverViewModel.registerLocalPush: [days] after the install, at [hour]:[minute]. */
    private fun at(install: Long, days: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        timeInMillis = install
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    @Test
    fun `reserved pushes set exact alarms at their times, are kept, and cancelling removes both`() {
        shadowOf(app).grantPermissions(Manifest.permission.SCHEDULE_EXACT_ALARM)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val install = System.currentTimeMillis()
        val items = listOf(
            SSLocalPushItem(1001, at(install, 1, 9, 30), "day 1", ""),
            SSLocalPushItem(1002, at(install, 2, 13, 0), "day 2", ""),
            SSLocalPushItem(1004, at(install, 7, 9, 30), "week 1", ""),
            SSLocalPushItem(1006, at(install, 14, 9, 30), "week 2", ""),
        )
        items.forEach { SSLocalPush.reserveLocalPush(it) }

        assertEquals(items.map { it.firetime.timeInMillis }, alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
        assertEquals(listOf(ShadowAlarmManager.WINDOW_EXACT), alarms.scheduledAlarms.map { it.windowLengthMs }.distinct())
        assertEquals(items, SSLocalPush.getReservedLocalPushes().sortedBy { it.reqcode })

        SSLocalPush.cancelLocalPush(1004)
        SSLocalPush.cancelLocalPush(1006)

        assertEquals(items.take(2).map { it.firetime.timeInMillis }, alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
        assertEquals(listOf(1001, 1002), SSLocalPush.getReservedLocalPushes().map { it.reqcode }.sorted())
    }
}
