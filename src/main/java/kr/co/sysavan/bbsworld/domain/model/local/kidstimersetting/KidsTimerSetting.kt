package kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting

/**
 * All fields are var; without arguments, usageTime is 30 and both daily bounds are 0.
 */
data class KidsTimerSetting(
    var id: Int = 1,
    var usageTime: Long = 30,        // 기기 총 사용 시간
    var usageStartTime: Long = 0,    // 당일 앱 사용 시작 시간
    var usageEndTime: Long = 0      // 당일 앱 사용 종료 시간
)
