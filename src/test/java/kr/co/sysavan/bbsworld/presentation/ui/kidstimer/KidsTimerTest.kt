/*
 * Builds KidsTimerSettingViewModel on the module's Room repository with Dispatchers.IO and a sound
 * player from the modules. The test sets a one-second limit, sleeps past it, calls the expiry
 * check and reads the mode and the player's stoppedByKidsTimer flag, then resets the timer with
 * the usage time the view model fell back to and expects it running with the music no longer
 * stopped.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule
import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * J29: the kids-timer screen's view model, built with the objects the app's modules provide. When the set time is up,
 * the mode the screen reads turns EXPIRED (its popup shows) and the music is stopped; the popup's reset runs it again.
 */
@RunWith(RobolectricTestRunner::class)
class KidsTimerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun `J29 when the kids timer runs out the popup's mode is up and the music stops, and reset runs it again`() {
        val database = SSDatabaseModule.provideDatabase(context)
        val soundPlayer = SSSoundPlayerModule.provideSSSoundPlayer(context, SSDataStoreModule.provideDataStore(context))
        val vm = KidsTimerSettingViewModel(SSDatabaseModule.provideKidsTimerSettingRepository(database, Dispatchers.IO), soundPlayer)
        // About half a second of idling the main looper and sleeping, so the view model's initial
        // loading settles before the limit is set.
        repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        runBlocking { vm.setUsageTimeMills(1, TimeUnit.SECONDS) }
        assertEquals(KidsTimerMode.RUNNING, vm.kidsTimerMode.value)
        assertFalse(soundPlayer.stoppedByKidsTimer)

        // 1,200 ms is 200 ms past the one-second limit, so the check below finds the time up.
        Thread.sleep(1_200)
        runBlocking { vm.checkRemainUsageEndTimeMills() }
        assertEquals(KidsTimerMode.EXPIRED, vm.kidsTimerMode.value)
        assertTrue(soundPlayer.stoppedByKidsTimer)
        // On expiry the usage time falls back to DEFAULT_TIME, which the reset below reuses.
        assertEquals(KidsTimerSettingViewModel.DEFAULT_TIME, vm.usageTime.value)

        runBlocking { vm.setUsageTimeMills(vm.usageTime.value) }
        assertEquals(KidsTimerMode.RUNNING, vm.kidsTimerMode.value)
        assertFalse(soundPlayer.stoppedByKidsTimer)
        // Closes the database this test opened.
        database.close()
    }
}
