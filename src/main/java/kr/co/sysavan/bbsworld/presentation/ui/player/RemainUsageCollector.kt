package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting

internal class RemainUsageCollector(
    private val viewModel: BBSWPlayerViewModel
) : FlowCollector<KidsTimerSetting> {
    /**
     * Rechecks every second until the end time passes, and the next setting waits meanwhile. An
     * end time of 0 has a negative remainder, so it returns at once without pausing.
     */
    override suspend fun emit(value: KidsTimerSetting) {
        val usageEndTime = value.usageEndTime // value: 밀리초 단위 저장값
        do {
            val remainTime = usageEndTime - System.currentTimeMillis()
            // 0일날 (사용안함) -> 사용가능 가능
            // 사용중일 때 -> 음수가 아닌 시간
            // 사용 불가능 시간 -> 음수

            // 사용시간이 제한이 있고,
            // 남은시간이 -시간일 때, 즉 사용시간 종료 ----> 사용못함 (forcePause = true)
            viewModel.forcePause = (usageEndTime != 0L && remainTime < 0)
            if (remainTime <= 0) return
            delay(1000)
        } while (remainTime > 0)
    }
}
