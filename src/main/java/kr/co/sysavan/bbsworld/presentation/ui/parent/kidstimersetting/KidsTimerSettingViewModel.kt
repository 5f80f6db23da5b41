/*
 * Runs a daily usage timer whose length, start and end instants are stored in the kids timer
 * setting record. The current mode and chosen minutes are exposed to the UI as StateFlows. On
 * creation, the saved length is loaded and checkRemainUsageEndTimeMills works out the mode by
 * comparing the stored end time with the current time and midnight today. setUsageTimeMills and
 * stopUsageTimeMills write the record and then refresh that state. Each private setter reads the
 * record, changes one field and inserts it again.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer

@HiltViewModel
class KidsTimerSettingViewModel @Inject constructor(
    private val kidsTimerSettingRepository: KidsTimerSettingRepository,
    private val soundPlayer: SSSoundPlayer
) : ViewModel() {

    companion object {
        /**
         * Read as minutes when it is passed to setUsageTimeMills with that method's default unit.
         */
        const val DEFAULT_TIME = 30L
    }

    private val _kidsTimerMode = MutableStateFlow(KidsTimerMode.IDLE)
    val kidsTimerMode: StateFlow<KidsTimerMode> = _kidsTimerMode

    private val _usageTime = MutableStateFlow(DEFAULT_TIME)
    val usageTime: StateFlow<Long> = _usageTime

    /**
     * The saved length is emitted before the check, but the check may replace it with DEFAULT_TIME
     * when the timer is idle or expired.
     */
    init {
        viewModelScope.launch {
            _usageTime.emit(getUsageSettingTimeMills())
            checkRemainUsageEndTimeMills()
        }
    }

    /**
     * Midnight of the current day in the device's default time zone, used to tell whether a stored
     * end time belongs to an earlier day.
     */
    private fun startOfTodayTimeMills(): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    // KidsTimer 사용시간
    private suspend fun getUsageSettingTimeMills(): Long {
        val kidsTimerSetting = kidsTimerSettingRepository.selectKidsTimerSetting()
        return kidsTimerSetting.usageTime
    }

    private suspend fun setUsageSettingTimeMills(timeMills: Long) {
        val kidsTimerSetting = kidsTimerSettingRepository.selectKidsTimerSetting()
        kidsTimerSetting.usageTime = timeMills
        kidsTimerSettingRepository.insertKidsTimerSetting(kidsTimerSetting)
    }

    // KidsTimer 사용 시작시간
    suspend fun getUsageStartTimeMills(): Long {
        val kidsTimerSetting = kidsTimerSettingRepository.selectKidsTimerSetting()
        return kidsTimerSetting.usageStartTime
    }

    private suspend fun setUsageStartTimeMills(timeMills: Long) {
        val kidsTimerSetting = kidsTimerSettingRepository.selectKidsTimerSetting()
        kidsTimerSetting.usageStartTime = timeMills
        kidsTimerSettingRepository.insertKidsTimerSetting(kidsTimerSetting)
    }

    // KidsTimer 사용 종료시간
    suspend fun getUsageEndTimeMills(): Long {
        val kidsTimerSetting = kidsTimerSettingRepository.selectKidsTimerSetting()
        return kidsTimerSetting.usageEndTime
    }

    private suspend fun setUsageEndTimeMills(timeMills: Long) {
        val kidsTimerSetting = kidsTimerSettingRepository.selectKidsTimerSetting()
        kidsTimerSetting.usageEndTime = timeMills
        kidsTimerSettingRepository.insertKidsTimerSetting(kidsTimerSetting)
    }

    suspend fun checkRemainUsageEndTimeMills(
        skipSetUsageSettingTimeMills: Boolean = true,
        skipUpdateMediaPlayerEnable: Boolean = true
    ) {
        val timeMills = startOfTodayTimeMills()

        // 오늘 아직 사용 설정 안된 경우 체크
        var endTimeMills = getUsageEndTimeMills()
        // An end time from an earlier day resets everything to idle. For example, an end at 23:00
        // yesterday is less than today's midnight, so the stored values are cleared.
        if (endTimeMills < timeMills) {
            // 초기 State 로 변경
            stopUsageTimeMills()
            endTimeMills = 0L
        }

        // A zero end time means no timer has been started. That is either the stored value or the
        // reset just above.
        if(endTimeMills != 0L) {
            val remainUsageTimeMills = endTimeMills - System.currentTimeMillis()
            if (remainUsageTimeMills > 0L) {
                // 설정된 시간이 남은 경우 중지 상태
                updateMediaPlayerEnable(false)
                _kidsTimerMode.emit(KidsTimerMode.RUNNING)
            } else {
                // 설정된 시간 만료
                // 만료시 초기 시간값 설정
                if (skipUpdateMediaPlayerEnable) {
                    updateMediaPlayerEnable(true)
                }
                // When this flag is true, which is also the default, the stored and displayed
                // length go back to DEFAULT_TIME after expiry.
                if (skipSetUsageSettingTimeMills) {
                    setUsageSettingTimeMills(DEFAULT_TIME)
                    _usageTime.emit(DEFAULT_TIME)
                }
                _kidsTimerMode.emit(KidsTimerMode.EXPIRED)
            }
        } else {
            // 사용전 초기 UI 노출
            updateMediaPlayerEnable(false)

            _usageTime.emit(DEFAULT_TIME)
            _kidsTimerMode.emit(KidsTimerMode.IDLE)
        }
    }

    suspend fun setUsageTimeMills(timeMills: Long, timeUnit: TimeUnit = TimeUnit.MINUTES) {
        setUsageSettingTimeMills(timeMills)
        val startTime = System.currentTimeMillis()
        // With 30 and the MINUTES unit, 1,800,000 ms is added to the start time.
        val endTime = TimeUnit.MILLISECONDS.convert(timeMills, timeUnit) + startTime
        setUsageStartTimeMills(startTime)
        setUsageEndTimeMills(endTime)
        checkRemainUsageEndTimeMills()
    }

    /**
     * Clears the start and end time to zero. A later check then takes the idle branch and starts
     * music again.
     */
    suspend fun stopUsageTimeMills() {
        updateMediaPlayerEnable(false)

        setUsageSettingTimeMills(DEFAULT_TIME)
        setUsageStartTimeMills(0L)
        setUsageEndTimeMills(0L)

        _usageTime.emit(DEFAULT_TIME)
        _kidsTimerMode.emit(KidsTimerMode.IDLE)
    }

    suspend fun snapToNearestTime(
        time: Float,
        step: Long = 1,
        direction: KidsTimerSnapDirection = KidsTimerSnapDirection.UP
    ) {
        // A step below 1 becomes 1, so the division never divides by zero or by a negative number.
        val validStep = step.coerceAtLeast(1)

        // step 에 따라 나누어 계산하여 근사 정수를 구한 후 다시 step 곱하여 보정..
        val result = time / validStep

        // 방향에 따라 floor 또는 ceil 적용
        val snappedValue = when (direction) {
            // UP takes the floor and DOWN takes the ceiling. For example, time 7.5 with step 5
            // gives 1.5, so UP yields 5 and DOWN yields 10.
            KidsTimerSnapDirection.UP -> floor(result.toDouble())
            KidsTimerSnapDirection.DOWN -> ceil(result.toDouble())
        }
        var ret = 0L
        // Any time at or below 1 becomes 1, whatever the step.
        if (time <= 1) {
            ret = 1L
        } else {
            ret = snappedValue.toFloat().toLong() * validStep
        }

        // The result is kept within 1 to 60 and only emitted to the UI; nothing is persisted until
        // setUsageTimeMills is called.
        val coerceIn = ret.coerceIn(1, 60)  // 최대 60분
        _usageTime.emit(coerceIn)
    }

    /**
     * true marks the player as stopped by the timer and stops background music; false clears the
     * mark and starts it.
     */
    fun updateMediaPlayerEnable(status: Boolean) {
        soundPlayer.stoppedByKidsTimer = status
        if (status) soundPlayer.stopBackGroundMusic() else soundPlayer.startBackGroundMusic()
    }

    /**
     * Forwards the resource id to the sound player's own playSoundPool.
     */
    fun playSoundPool(resource: Int) {
        soundPlayer.apply {
            playSoundPool(resource)
        }
    }
}
